/*
 * Searches the doctor's patients by part of a phone number. "0000000" matches 9 seeded patients.
 * After 12 copies are added, "137" matches 25, shown 10 per page, with one failed load-more in
 * between. Clearing the field empties both the input and the list, and a new search starts again
 * from the first page.
 */
package com.elrivia.points;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.ui.me.ProjectLibraryActivity;
import com.elrivia.ui.me.ProjectMePatientsSearchActivity;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SearchMyPatientsTest extends PointsTestBase {

    @Test
    public void searchesByPhonePagedAndClearingEmptiesTheList() {
        loginAs(DOCTOR);
        ProjectLibraryActivity library = open(ProjectLibraryActivity.class, intent(ProjectLibraryActivity.class));
        click(library, R.id.iv_search);
        ProjectMePatientsSearchActivity search = next(library, ProjectMePatientsSearchActivity.class);
        RecyclerView list = list(search.getWindow().getDecorView(), R.id.rv_patients_search);

        // Typing alone does not search; the search runs on the iv_service click.
        type(search, R.id.et_home_search, "0000000");
        click(search, R.id.iv_service);
        assertEquals(9, rows(list));
        assertEquals("李华", text(row(list, 0), R.id.tv_name));
        assertEquals("已推荐3个项目", text(row(list, 0), R.id.tv_projectCount));
        assertEquals("身份认证中", text(row(list, 3), R.id.tv_projectCount));

        for (int i = 0; i < 12; i++) {
            // Copies patient 13 with ids 60 to 71 and phones 13799990010 to 13799990021, all of
            // which contain "137".
            JSONObject patient = (JSONObject) backend.state().find("patients", "id", "13").clone();
            backend.state().list("patients").add(patient.fluentPut("id", "" + (60 + i)).fluentPut("phone", "137999900" + (10 + i)));
        }
        type(search, R.id.et_home_search, "137");
        click(search, R.id.iv_service);
        assertEquals(10, rows(list));
        BGARefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        refresh.beginLoadingMore();
        // This load-more brings the second page, giving 20 rows.
        settle();
        // a failed load more ends, and the next one asks for the same page again
        offline();
        refresh.beginLoadingMore();
        settle();
        assertFalse(loading(refresh));
        online();
        refresh.beginLoadingMore();
        settle();
        // 25 is three pages of 10, 10 and 5. The retry after the failure fetched the third page
        // rather than skipping it.
        assertEquals(25, rows(list));
        refresh.beginLoadingMore();
        // No page is left, so load-more ends at once.
        assertFalse(loading(refresh));

        click(search, R.id.iv_del);
        assertEquals("", text(search.getWindow().getDecorView(), R.id.et_home_search));
        assertEquals(0, rows(list));
        type(search, R.id.et_home_search, "137");
        click(search, R.id.iv_service);
        // After clearing, the same query shows 10 rows again, starting from the first page rather
        // than continuing from the third.
        assertEquals(10, rows(list));
    }
}
