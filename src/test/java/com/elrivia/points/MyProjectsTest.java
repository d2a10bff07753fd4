/*
 * Follows the doctor's joined-projects tab in the project library. It covers the single page of
 * projects, a failed refresh, and how many patient avatars a card shows. It also checks that a
 * rebound holder resets those avatars, that a card opens project details or patient choosing, and
 * that the patient progress list pages. The paging check adds five copies of one registration to
 * the six seeded, so 11 patients show as 10 and then 1.
 */
package com.elrivia.points;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.fragment.ProjectMeProjectFragment;
import com.elrivia.ui.ChoosePatientActivity;
import com.elrivia.ui.me.PatientProjectProgressActivity;
import com.elrivia.ui.me.ProjectLibraryActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyProjectsTest extends PointsTestBase {

    @SuppressWarnings("unchecked")
    @Test
    public void aJoinedProjectLeadsToItsPatientsDetailsAndChoosingAPatient() {
        loginAs(DOCTOR);
        ProjectLibraryActivity library = open(ProjectLibraryActivity.class, intent(ProjectLibraryActivity.class));
        // rl_me_project switches the library to the projects fragment, which is then looked up by
        // its class.
        click(library, R.id.rl_me_project);
        View projects = fragment(library, ProjectMeProjectFragment.class).getView();
        RecyclerView list = list(projects, R.id.rv_me_patients_item);
        // Five projects fit in one page, so load-more ends without a request.
        assertEquals(5, rows(list));
        BGARefreshLayout refresh = projects.findViewById(R.id.refreshLayout);
        refresh.beginLoadingMore();
        assertFalse(loading(refresh));
        offline();
        // The offline refresh ends its indicator, and row 2 still renders from the data loaded
        // earlier.
        refresh.beginRefreshing();
        settle();
        assertFalse(loading(refresh));
        online();
        View card = row(list, 2);
        assertEquals("已推荐2名患者,您推荐2个", text(card, R.id.number));
        // The card for project 3 has two patients, so c2 is shown and c3 is hidden.
        assertEquals(View.VISIBLE, card.findViewById(R.id.c2).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.c3).getVisibility());
        // the same card shown for a project with more patients, then again for this one
        RecyclerView.Adapter adapter = list.getAdapter();
        // Row 0 has more patients and shows c3. Binding row 2 into the same holder afterwards
        // checks that c3 is set back to GONE and not left VISIBLE.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.c3).getVisibility());
        adapter.bindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.c3).getVisibility());

        // Both starts carry project id "3", but under different extra names: "id" for details and
        // "projectId" for choosing a patient.
        card.findViewById(R.id.ll_title).performClick();
        assertStarted(library, NewProjectDetailsActivity.class, "id", "3");
        card.findViewById(R.id.submit).performClick();
        assertStarted(library, ChoosePatientActivity.class, "projectId", "3");

        row(list, 0).findViewById(R.id.rl_patients).performClick();
        PatientProjectProgressActivity progress = next(library, PatientProjectProgressActivity.class);
        RecyclerView patients = list(progress.getWindow().getDecorView(), R.id.rv_patient_list);
        // Project row 0 has six registrations. Their states appear as text: under review,
        // succeeded and failed.
        assertEquals(6, rows(patients));
        assertEquals("王芳", text(row(patients, 0), R.id.tv_patient_name));
        assertEquals("审核中", text(row(patients, 0), R.id.tv_patient_type));
        assertEquals("推荐成功", text(row(patients, 1), R.id.tv_patient_type));
        assertEquals("推荐失败", text(row(patients, 4), R.id.tv_patient_type));

        // Five more patients in the project: a pull-down shows the first 10, loading more the 11th.
        for (String patientId : new String[]{"3", "5", "7", "9", "10"}) {
            // clone() gives each added registration its own object, so setting patientId changes
            // only that copy. Without it the same object would be added five times, all ending
            // with patientId "10".
            JSONObject registration = (JSONObject) backend.state().find("registrations", "id", "6").clone();
            backend.state().list("registrations").add(registration.fluentPut("patientId", patientId));
        }
        refresh = progress.findViewById(R.id.refreshLayout);
        refresh.beginRefreshing();
        settle();
        assertFalse(loading(refresh));
        // The pull-down shows the first 10 of the 11 registrations.
        assertEquals(10, rows(patients));
        offline();
        refresh.beginLoadingMore();
        settle();
        online();
        // online() runs before the check, and the failed load-more has already ended its
        // indicator.
        assertFalse(loading(refresh));
        refresh.beginLoadingMore();
        settle();
        // The retry brings exactly the 11th, so the failed attempt did not use up the second page.
        assertEquals(11, rows(patients));
        refresh.beginLoadingMore();
        assertFalse(loading(refresh));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls check consecutive
     * starts in order; if nothing was started the intent is null and the next line throws.
     */
    private static void assertStarted(ProjectLibraryActivity from, Class<?> screen, String extra, String value) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }
}
