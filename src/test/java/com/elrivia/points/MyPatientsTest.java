/*
 * Follows a doctor's patient list in the project library through several steps. It checks the
 * add-patient entry, the row labels for each patient status, and rebinding of a reused view
 * holder. It then pages with one failed attempt, and goes from one patient to their details and
 * registrations, ending in a rejected registration's reason dialog. Every count checked (10 and 13
 * patients, 3 registrations) comes from the backend data the base classes seed. Each offline() is
 * paired with online() before the next step that needs data.
 */
package com.elrivia.points;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrivia.R;
import com.elrivia.fragment.ProjectMePatientsFragment;
import com.elrivia.ui.addpatients.AddPatientsActivity;
import com.elrivia.ui.me.PatientMessageActivity;
import com.elrivia.ui.me.PatientRegistrationActivity;
import com.elrivia.ui.me.ProjectLibraryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyPatientsTest extends PointsTestBase {

    @SuppressWarnings("unchecked")
    @Test
    public void aPatientLeadsToItsRegistrationsAndTheReasonOfAFailedOne() {
        loginAs(DOCTOR);
        ProjectLibraryActivity library = open(ProjectLibraryActivity.class, intent(ProjectLibraryActivity.class));
        // The add-patient entry only starts AddPatientsActivity, and the test checks this through
        // the next started intent.
        click(library, R.id.ll_addpatient);
        assertEquals(AddPatientsActivity.class.getName(),
                shadowOf(library).getNextStartedActivity().getComponent().getClassName());
        View patients = fragment(library, ProjectMePatientsFragment.class).getView();
        RecyclerView list = list(patients, R.id.rv_me_patients_item);
        // The first page holds 10 rows; rows() counts adapter items, not laid-out views.
        assertEquals(10, rows(list));
        assertEquals("已推荐1个项目", text(row(list, 0), R.id.tv_projectCount));
        assertEquals("身份认证中", text(row(list, 1), R.id.tv_projectCount));
        assertEquals("待推荐", text(row(list, 5), R.id.tv_projectCount));
        // a row without projects, shown where one with projects was, opens nothing
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates a single holder and binds it to row 0 and then row 1, the way a recycled holder
        // would be. The click that follows must not reach a listener left over from row 0.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.tv_projectCount).performClick();
        assertNull(shadowOf(library).getNextStartedActivity());
        // a failed load more ends, and the next one asks for the same page again
        BGARefreshLayout refresh = patients.findViewById(R.id.refreshLayout);
        offline();
        refresh.beginLoadingMore();
        settle();
        // loading() false right after the failed request shows the load-more indicator was ended,
        // not left spinning.
        assertFalse(loading(refresh));
        online();
        refresh.beginLoadingMore();
        settle();
        // 13 is the 10 rows already shown plus the 3 remaining patients. This is only reached if
        // the retry asks for the page the failed attempt wanted.
        assertEquals(13, rows(list));
        refresh.beginLoadingMore();
        // With all 13 loaded, a further load-more ends at once without settle(), so there is no
        // page left to ask for.
        assertFalse(loading(refresh));
        View li = row(list, 12);
        assertEquals("已推荐3个项目", text(li, R.id.tv_projectCount));

        li.findViewById(R.id.civ_photo).performClick();
        Intent details = shadowOf(library).getNextStartedActivity();
        assertEquals(PatientMessageActivity.class.getName(), details.getComponent().getClassName());
        // The photo opens the details screen keyed by the patient's phone under "patientPhone".
        assertEquals("13700000001", details.getStringExtra("patientPhone"));

        li.findViewById(R.id.tv_projectCount).performClick();
        PatientRegistrationActivity registrations = next(library, PatientRegistrationActivity.class);
        RecyclerView projects = list(registrations.getWindow().getDecorView(), R.id.recyclerView);
        assertEquals(3, rows(projects));
        refresh = registrations.findViewById(R.id.refreshLayout);
        // Three registrations fit in one page, so load-more ends immediately. The offline refresh
        // that follows also ends, and the rows read afterwards still show the earlier data.
        refresh.beginLoadingMore();
        assertFalse(loading(refresh));
        offline();
        refresh.beginRefreshing();
        settle();
        assertFalse(loading(refresh));
        online();
        assertEquals("推荐成功", text(row(projects, 0), R.id.tv_state));
        assertEquals("CTR20190012", text(row(projects, 0), R.id.details_number));
        assertEquals("正在招募", text(row(projects, 0), R.id.recruiting_state));
        assertEquals("正在处理中", text(row(projects, 2), R.id.tv_state));

        View rejected = row(projects, 1);
        // Only the rejected registration's state text asks to be clicked; clicking it shows a
        // dialog holding the rejection reason from the backend.
        assertEquals("推荐失败,点击查看原因", text(rejected, R.id.tv_state));
        rejected.findViewById(R.id.tv_state).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("患者ECOG评分不符合入组标准", text(reason.getWindow().getDecorView(), R.id.tv_dialog));
    }
}
