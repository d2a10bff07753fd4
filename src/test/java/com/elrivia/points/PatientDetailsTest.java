/*
 * Opens the first patient's details from the project library and checks the shown fields. It then
 * switches to editing and picks a hospital and a department through screens started for a result.
 * It also picks an ECOG score in a dialog and ticks a condition in the tree, then saves and checks
 * both the backend record and the redisplayed screen. Region data is stored in SpUtils and later
 * answers are reset before any screen opens. withText finds tree rows by their visible label.
 */
package com.elrivia.points;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.fragment.ProjectMePatientsFragment;
import com.elrivia.respone.HospitalDate;
import com.elrivia.respone.OfficeDate;
import com.elrivia.ui.me.PatientMessageActivity;
import com.elrivia.ui.me.ProjectLibraryActivity;
import com.telvivel.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PatientDetailsTest extends PointsTestBase {

    @Test
    public void editedHospitalDepartmentEcogAndAnswersAreSavedAndComeBack() {
        loginAs(DOCTOR);
        // Stores the seeded regions under "RegionJsonData" wrapped as {"list": [...]}, before the
        // details screen opens.
        SpUtils.saveJson("RegionJsonData", new JSONObject().fluentPut("list", backend.state().list("regions")).toJSONString());
        // as for a patient added through the app: only the first part (病情信息) is answered
        for (Object answer : backend.state().list("answers")) {
            // getIntValue compares ids as numbers, so answers 1011 and up are set to "0" while
            // 1010 and below keep their seeded values.
            if (((JSONObject) answer).getIntValue("id") > 1010) {
                ((JSONObject) answer).put("answer", "0");
            }
        }
        ProjectLibraryActivity library = open(ProjectLibraryActivity.class, intent(ProjectLibraryActivity.class));
        RecyclerView list = list(fragment(library, ProjectMePatientsFragment.class).getView(), R.id.rv_me_patients_item);
        View wang = row(list, 0);
        assertEquals("王芳", text(wang, R.id.tv_name));
        wang.findViewById(R.id.civ_photo).performClick();
        PatientMessageActivity screen = next(library, PatientMessageActivity.class);

        assertEquals("13700137000", text(screen.getWindow().getDecorView(), R.id.tv_phone));
        assertEquals("中山大学附属第一医院", text(screen.getWindow().getDecorView(), R.id.tv_hospital));
        // The seeded ECOG value 1 shows as "1分"; after the edit below it shows as "3分".
        assertEquals("1分", text(screen.getWindow().getDecorView(), R.id.tv_ECOG));
        assertEquals("是", text(screen.getWindow().getDecorView(), R.id.tv1));
        // The two grids hold 2 and 1 items from the seeded data.
        assertEquals(2, ((AdapterView<?>) screen.findViewById(R.id.grid_view)).getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) screen.findViewById(R.id.gridview)).getAdapter().getCount());
        assertNotNull(withText(screen.findViewById(R.id.big_tree), "晚期（IV期）"));

        click(screen, R.id.tv_submit);
        // In edit mode the button reads "确定", and the editable condition tree cc_tree appears.
        assertEquals("确定", text(screen.getWindow().getDecorView(), R.id.tv_submit));
        assertNotNull(withText(screen.findViewById(R.id.cc_tree), "治疗情况"));
        screen.findViewById(R.id.hi_hospital).findViewById(R.id.tv_value).performClick();
        HospitalDate.GetHospitalListInfoBean.RecordsBean hospital = new HospitalDate.GetHospitalListInfoBean.RecordsBean();
        hospital.setId("2");
        hospital.setName("广东省人民医院");
        // The hospital chooser is never run. The test takes the intent the screen started for a
        // result and sends back RESULT_OK with a RecordsBean under "result" for that same intent.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("result", hospital));
        screen.findViewById(R.id.oi_office).findViewById(R.id.tv_value).performClick();
        OfficeDate.ListBean office = new OfficeDate.ListBean();
        office.setId("3");
        office.setName("呼吸内科");
        chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("result", office));
        screen.findViewById(R.id.ri_power).findViewById(R.id.tv_value).performClick();
        Dialog ecog = ShadowDialog.getLatestDialog();
        ((RadioGroup) ecog.findViewById(R.id.radio_control)).getChildAt(3).performClick();
        ecog.findViewById(R.id.tv_ok).performClick();
        settle();
        // withText returns null when no view has the label, so this click throws if "肝转移" is not
        // in the tree.
        withText(screen.findViewById(R.id.cc_tree), "肝转移").performClick();

        click(screen, R.id.tv_submit);
        JSONObject patient = backend.state().find("patients", "phone", "13700137000");
        // The patient record stores the chosen ids ("2" and "3"), not the names.
        assertEquals("2", patient.getString("hospitalId"));
        assertEquals(3, patient.getIntValue("power"));
        assertEquals("3", patient.getString("offices"));
        assertEquals("编辑", text(screen.getWindow().getDecorView(), R.id.tv_submit));
        // The expected hospital name is read from the backend rather than from the bean, so the
        // screen must show the backend's name after saving.
        assertEquals(backend.state().find("hospitals", "id", "2").getString("name"),
                text(screen.getWindow().getDecorView(), R.id.tv_hospital));
        assertEquals("3分", text(screen.getWindow().getDecorView(), R.id.tv_ECOG));
        assertEquals("呼吸内科", text(screen.getWindow().getDecorView(), R.id.tv_office));
        JSONObject liverMetastases = null;
        for (Object item : backend.state().list("answers")) {
            // getString lets the id match whether it is stored as text or as a number. If no
            // answer has id "1008", liverMetastases stays null and the next assertion throws.
            if ("1008".equals(((JSONObject) item).getString("id"))) {
                liverMetastases = (JSONObject) item;
            }
        }
        assertEquals("1", liverMetastases.getString("answer"));
    }

    /** The first view under root showing that text. */
    private static View withText(View root, String text) {
        // Checks the view itself first, then searches children in order, depth first. The label
        // must match the whole text exactly, and null comes back when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
