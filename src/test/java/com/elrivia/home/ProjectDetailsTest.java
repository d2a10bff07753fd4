/*
 * Drives the project details screen against the test backend: its fields and tabs, collecting, the
 * pinyin-sorted patient list with its letter bar and filter box, choosing and recommending a
 * patient, and the search dialog that leads to registration. Most tests first rewrite the
 * backend's patients with patients() and only then call openDetails(), so the screen loads that
 * data. They act through choosePatient() and recommend(). Results are read from toasts, the latest
 * dialog, the next started intent and the backend's stored lists such as registrations.
 */
package com.elrivia.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.respone.SortModel;
import com.elrivia.ui.me.PerfectInformationActivity;
import com.elrivia.ui.me.UnAuditMessageActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;
import com.elrivia.ui.project.SetInfo1Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectDetailsTest extends HomeTestBase {

    /**
     * Goes through the splash login first, so the screen opens with the doctor's session; the
     * project id travels as the "id" extra.
     */
    private NewProjectDetailsActivity openDetails(String projectId) {
        startLoggedIn();
        return open(NewProjectDetailsActivity.class, new Intent().putExtra("id", projectId));
    }

    /**
     * Works only for ids whose view is a TextView; the cast fails otherwise.
     */
    private static String text(NewProjectDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /**
     * Holds a clone of a patient of doctor "1", kept across calls. After patients() empties the
     * list, as patients() with no arguments does, that lookup would have nothing left to copy.
     */
    private JSONObject template;

    /** The doctor's patients are only these, newest last: name, phone, state. */
    private void patients(String... patients) {
        if (template == null) {
            template = (JSONObject) backend.state().find("patients", "doctorId", "1").clone();
        }
        backend.state().list("patients").clear();
        // Arguments come in triples of name, phone and state. Each id is 50 plus the triple's
        // start index, so the first patient gets "50", the second "53" and the third "56"; later
        // tests expect exactly these ids.
        for (int i = 0; i < patients.length; i += 3) {
            JSONObject patient = (JSONObject) template.clone();
            patient.put("id", String.valueOf(50 + i));
            patient.put("name", patients[i]);
            patient.put("phone", patients[i + 1]);
            // The state is stored as a number, parsed from the string given in the triple.
            patient.put("state", Integer.parseInt(patients[i + 2]));
            backend.state().list("patients").add(patient);
        }
    }

    /**
     * Reads names from the adapter's SortModel items rather than row views, so it needs no layout
     * and returns the adapter's current order after sorting or filtering.
     */
    private static List<String> shownPatients(NewProjectDetailsActivity details) {
        ListView list = details.findViewById(R.id.listview);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((SortModel) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void choosePatient(NewProjectDetailsActivity details, int position) {
        ListView list = details.findViewById(R.id.listview);
        // Builds a fresh row for that position and clicks it; the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void recommend(NewProjectDetailsActivity details) {
        click(details, R.id.bt_recommended);
    }

    @Test
    public void showsTheDetailsAndEachTab() {
        NewProjectDetailsActivity details = openDetails("1");
        assertEquals("HR-A01片对比吉非替尼一线治疗EGFR突变晚期非小细胞肺癌的III期研究", text(details, R.id.tv_details_title));
        assertEquals("推荐受试者成功入组奖励¥800元/人", text(details, R.id.tv_integral));
        assertEquals("CTR20190012", text(details, R.id.details_number));
        assertEquals("3期", text(details, R.id.details_installment));
        assertEquals("化学药物", text(details, R.id.details_drug_type));
        assertEquals("300人", text(details, R.id.details_recruitment));
        assertEquals("入组成功", text(details, R.id.details_recommendation));

        // The tabs ll2, ll3 and ll5 fill one shared text view, while ll4 hides it and shows the
        // hospital list instead.
        click(details, R.id.ll2);
        assertTrue(text(details, R.id.textview).startsWith("1. 年龄18-75岁"));
        click(details, R.id.ll3);
        assertTrue(text(details, R.id.textview).startsWith("入选标准"));
        click(details, R.id.ll4);
        assertEquals(View.GONE, details.findViewById(R.id.textview).getVisibility());
        RecyclerView hospitals = details.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("中山大学附属第一医院", "浙江大学医学院附属第一医院", "四川大学华西医院"),
                texts(hospitals, R.id.tv_hospitalName));
        assertEquals("广东省", texts(hospitals, R.id.tv_provinceName).get(0));
        click(details, R.id.ll5);
        assertTrue(text(details, R.id.textview).startsWith("1. 免费获得研究药物"));
    }

    @Test
    public void collectTheProjectFromItsDetails() {
        NewProjectDetailsActivity details = openDetails("1");
        // Project 1 starts out collected by this doctor.
        assertTrue(((android.widget.CheckBox) details.findViewById(R.id.cb_collection)).isChecked());
        // without a network nothing is saved, and the box shows the project still collected
        offline();
        click(details, R.id.cb_collection);
        online();
        assertEquals("网络连接失败，请稍后重试", lastToast());
        assertTrue(((android.widget.CheckBox) details.findViewById(R.id.cb_collection)).isChecked());
        // Back online, the tap uncollects the project: the toast confirms it and the backend's
        // collects no longer hold "1".
        click(details, R.id.cb_collection);
        assertEquals("取消收藏", lastToast());
        assertFalse(collects().contains("1"));
    }

    @Test
    public void patientsAreSortedByPinyinWithTheLetterBarAndTheFilterBox() {
        // Ten patients, but the list shows nine. 钱多, with state 3, is left out, while 安娜, with
        // state 4, is shown first.
        patients("赵雷", "13700000001", "2", "安娜", "13700000002", "4", "钱多", "13700000003", "3", "白云",
                "13700000004", "2", "陈晨", "13700000005", "2", "丁一", "13700000006", "2", "方芳", "13700000007", "2",
                "高山", "13700000008", "2", "黄河", "13700000009", "2", "李明", "13800000010", "2");
        backend.state().find("patients", "name", "白云").remove("labels");
        NewProjectDetailsActivity details = openDetails("1");
        assertEquals(Arrays.asList("安娜", "白云", "陈晨", "丁一", "方芳", "高山", "黄河", "李明", "赵雷"), shownPatients(details));
        // 白云 has no labels: her row shows none, also in a row view that showed 安娜's
        ListView rows = details.findViewById(R.id.listview);
        // Row 0, 安娜, has two labels. Passing her view back in as the recycled view for row 1, 白云,
        // must empty the label grid.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.grid_view)).getChildCount());
        row = rows.getAdapter().getView(1, row, rows);
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.grid_view)).getChildCount());
        BGARefreshLayout refresh = details.findViewById(R.id.refreshLayout);
        // Loading more on this screen ends at once, with no further page.
        refresh.beginLoadingMore();
        assertFalse(loading(refresh));

        ListView list = details.findViewById(R.id.listview);
        assertTrue(list.getLastVisiblePosition() < 8);
        View bar = details.findViewById(R.id.sidrbar);
        // The bar's height is split into 27 equal slots. 25.5/27 lands in the middle of slot 25,
        // which the bar reports as "Z" in the dialog.
        float z = bar.getHeight() * 25.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, z, 0));
        assertEquals("Z", text(details, R.id.dialog));
        settle();
        // The jump scrolls the list so that row 8 is visible; that is 赵雷, the last of the nine
        // rows.
        assertEquals(8, list.getLastVisiblePosition());

        choosePatient(details, 0);
        // The filter matches pinyin: "zhao" leaves only 赵雷.
        type(details, R.id.ClearEditText, "zhao");
        assertEquals(Arrays.asList("赵雷"), shownPatients(details));
        // the filter moved the rows: the patient chosen before is no longer chosen
        recommend(details);
        assertEquals("请选择患者", lastToast());
        // Digits match phone numbers: "1380" leaves only 李明, whose phone is 13800000010.
        type(details, R.id.ClearEditText, "1380");
        assertEquals(Arrays.asList("李明"), shownPatients(details));
    }

    @Test
    public void recommendTheChosenPatientAfterConfirming() {
        patients("赵雷", "13700000001", "2", "安娜", "13700000002", "2");
        NewProjectDetailsActivity details = openDetails("4");
        // Baseline count, so the check below proves exactly one registration was added.
        int recorded = backend.state().list("registrations").size();
        recommend(details);
        assertEquals("请选择患者", lastToast());

        // Sorted by pinyin, row 0 is 安娜 (id 53) and row 1 is 赵雷 (id 50). Choosing row 1 after row
        // 0 leaves a single chosen patient, as the one-patient toast and the stored patientId "50"
        // show.
        choosePatient(details, 0);
        choosePatient(details, 1);
        recommend(details);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定为患者推荐项目", ((TextView) confirm.findViewById(R.id.tv_tip_message)).getText().toString());
        confirm.findViewById(R.id.btn_right).performClick();
        settle();
        assertEquals("您已推荐1位患者", lastToast());
        JSONArray registrations = backend.state().list("registrations");
        JSONObject last = registrations.getJSONObject(registrations.size() - 1);
        assertEquals(Arrays.asList("50", "4", "1"), Arrays.asList(last.getString("patientId"),
                last.getString("projectId"), last.getString("doctorId")));
        assertEquals(recorded + 1, registrations.size());
        RecyclerView reviews = open(UnAuditMessageActivity.class, new Intent()).findViewById(R.id.rv_unaudit_list);
        assertEquals("赵雷", ((TextView) reviews.getChildAt(0).findViewById(R.id.tv_unaudit_name)).getText().toString());

        // Recommending the same patient again is refused with the backend's message.
        recommend(details);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        settle();
        assertEquals("所选患者已推荐过此项目", lastToast());

        ((BGARefreshLayout) details.findViewById(R.id.refreshLayout)).beginRefreshing();
        // After a refresh the earlier choice is gone.
        settle();
        recommend(details);
        assertEquals("请选择患者", lastToast());
    }

    @Test
    public void loadingMorePatientsDropsTheChoiceAsTheListIsShownAgain() {
        // Eleven patients, so the last of them shows only after a load-more.
        patients("赵雷", "13700000001", "2", "安娜", "13700000002", "2", "白云", "13700000004", "2", "陈晨",
                "13700000005", "2", "丁一", "13700000006", "2", "方芳", "13700000007", "2", "高山", "13700000008", "2",
                "黄河", "13700000009", "2", "李明", "13800000010", "2", "钱多", "13700000003", "2", "孙悦", "13700000011", "2");
        NewProjectDetailsActivity details = openDetails("4");
        choosePatient(details, 0);
        BGARefreshLayout refresh = details.findViewById(R.id.refreshLayout);
        // The offline load-more must end the loading state. The next load-more, back online,
        // brings the full eleven.
        offline();
        refresh.beginLoadingMore();
        settle();
        online();
        assertFalse(loading(refresh));
        refresh.beginLoadingMore();
        settle();
        assertEquals(11, shownPatients(details).size());
        recommend(details);
        assertEquals("请选择患者", lastToast());
    }

    @Test
    public void withoutTheDetailsOrThePatientsTheTabsAndRecommendDoNotFail() {
        startLoggedIn();
        // With the patients reply failing and project "99" opened, recommending reports that no
        // patients exist, and the tabs show empty text instead of failing.
        backend.onLogin("/samples/patient/myList", r -> Backend.fail(500, "服务器错误"));
        NewProjectDetailsActivity details = open(NewProjectDetailsActivity.class, new Intent().putExtra("id", "99"));
        recommend(details);
        assertEquals("请添加新患者", lastToast());
        click(details, R.id.ll2);
        click(details, R.id.ll3);
        click(details, R.id.ll5);
        assertEquals("", text(details, R.id.textview));

        // A details reply with empty project and hospital arrays leaves the collect box unchecked.
        backend.onLogin("/samples/project/getListById", r -> Backend.ok("list",
                new JSONObject().fluentPut("project", new JSONArray()).fluentPut("hosList", new JSONArray())));
        details = open(NewProjectDetailsActivity.class, new Intent().putExtra("id", "1"));
        assertFalse(((android.widget.CheckBox) details.findViewById(R.id.cb_collection)).isChecked());
    }

    @Test
    public void withoutPatientsOrWithAFailedCertificationTheRecommendationIsRefused() {
        // With no arguments the doctor has no patients at all.
        patients();
        NewProjectDetailsActivity details = openDetails("4");
        recommend(details);
        assertEquals("请添加新患者", lastToast());

        patients("赵雷", "13700000001", "2");
        // Doctor state 3 with a cause: recommending shows that cause in a dialog, and its submit
        // button opens PerfectInformationActivity.
        backend.state().user("13800138000").put("state", 3);
        backend.state().user("13800138000").put("checkCause", "执业证书照片不清晰");
        details = open(NewProjectDetailsActivity.class, new Intent().putExtra("id", "4"));
        choosePatient(details, 0);
        recommend(details);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals("执业证书照片不清晰", ((TextView) failed.findViewById(R.id.tv_dialog)).getText().toString());
        failed.findViewById(R.id.btn_submit).performClick();
        assertEquals(PerfectInformationActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchAPatientByPhoneThenByPhoneAndNameToRegisterThem() {
        patients("赵雷", "13700000001", "2", "安娜", "13700000002", "2");
        NewProjectDetailsActivity details = openDetails("4");
        click(details, R.id.iv_search);
        Dialog search = ShadowDialog.getLatestDialog();
        // Submitting without a phone number is refused.
        search.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入手机号", lastToast());

        ((EditText) search.findViewById(R.id.et_phone)).setText("13700000001");
        search.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals(Arrays.asList("赵雷"), shownPatients(details));
        // ll_clear drops the phone filter and brings both patients back.
        click(details, R.id.ll_clear);
        assertEquals(2, shownPatients(details).size());

        click(details, R.id.iv_search);
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_phone)).setText("13700000002");
        ((EditText) search.findViewById(R.id.et_name)).setText("安娜");
        search.findViewById(R.id.btn_commit).performClick();
        settle();
        // Phone plus name opens registration. patientsId "53" belongs to 安娜, the second patient
        // passed to patients().
        Intent register = shadowOf(details).getNextStartedActivity();
        assertEquals(SetInfo1Activity.class.getName(), register.getComponent().getClassName());
        assertEquals(Arrays.asList("4", "53", "13700000002", "安娜"), Arrays.asList(register.getStringExtra("projectId"),
                register.getStringExtra("patientsId"), register.getStringExtra("patientsPhone"),
                register.getStringExtra("patientnName")));
    }
}
