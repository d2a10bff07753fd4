/*
 * Loads the signed-in user's patients by the stored phone, turns each record into a SortModel with
 * a one-letter section key, sorts them and shows them as a single-choice list. A row tap marks
 * that row only. The next button passes the marked patient's id, phone and name, with the project
 * id, to SetInfo1Activity. The add link opens the same screen with just the project id and an
 * empty name.
 */
package com.elrivia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.NewSortAdapter;
import com.elrivia.respone.MeRecommendedPatientsAdate;
import com.elrivia.respone.SortModel;
import com.elrivia.ui.project.SetInfo1Activity;
import com.elrivia.util.CharacterParser;
import com.elrivia.util.PinyinComparator;
import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First step of registering a patient to a project (extra "projectId", from "my projects"): one
 * of my patients, listed by the first letter of the name, or a new one ("添加新患者"); both go on
 * to SetInfo1Activity, which SetInfo3Activity closes together with this screen.
 */
public class ChoosePatientActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private String projectId;
    /**
     * Backs the adapter directly; the status flag on each entry is the selection.
     */
    private final List<SortModel> list = new ArrayList<>();
    private NewSortAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_patient;
    }

    @Override
    public void initView() {
        // Null when the caller gives no projectId; it is passed on unchanged either way.
        projectId = getIntent().getStringExtra("projectId");
        listView = (ListView) findViewById(R.id.listview);
        adapter = new NewSortAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < list.size(); i++) {
                    // Exactly one row ends up marked: tapping row 2 sets row 2 true and clears
                    // every other row, including the previous choice.
                    list.get(i).setStatus(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        getPatients();
    }

    @Override
    public void setOnClick() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.bt_next).setOnClickListener(this);
    }

    /**
     * My patients, up to 100 (one page).
     */
    private void getPatients() {
        Map<String, Object> map = new HashMap<>();
        // The patient list is keyed on the phone kept in SpUtils.
        map.put("phone", SpUtils.loadValue("phone"));
        map.put("curPage", 1);
        map.put("pageSize", 100);
        Http.post(this, map, "https://www.doctor.example:8089/samples/patient/myList", new HttpCallback<MeRecommendedPatientsAdate>() {
            @Override
            public void onSuccess(MeRecommendedPatientsAdate data) {
                // Clearing first keeps a repeated load from duplicating rows.
                list.clear();
                if (data != null && data.getData() != null && data.getData().getPatients() != null
                        && data.getData().getPatients().getRecords() != null) {
                    for (MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean record : data.getData().getPatients().getRecords()) {
                        SortModel sortModel = new SortModel();
                        sortModel.setId(record.getId());
                        sortModel.setName(record.getName());
                        sortModel.setPhone(record.getPhone());
                        String pinyin = CharacterParser.getInstance().getPinyin(record.getName());
                        // The section key is the upper-cased first pinyin letter, so a name whose
                        // pinyin starts with "li" files under "L". An empty pinyin, or a first
                        // character outside A–Z such as a digit, files under "#".
                        String letter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                        sortModel.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
                        list.add(sortModel);
                    }
                }
                // Sorts with PinyinComparator before the refresh, so the adapter draws the sorted
                // order.
                Collections.sort(list, new PinyinComparator());
                adapter.notifyDataSetChanged();
                // The empty view shows only when no patient came back, including when the reply
                // lacked records.
                findViewById(R.id.no_data).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // Code -3 opens Api's token dialog and -4 goes to login; any other failure shows
                // the message as a toast.
                if (code == -3) {
                    Api.TokenDialog(ChoosePatientActivity.this);
                } else if (code == -4) {
                    Api.Login(ChoosePatientActivity.this);
                } else {
                    ToastUtils.show(ChoosePatientActivity.this, msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                Intent add = new Intent(this, SetInfo1Activity.class);
                add.putExtra("projectId", projectId);
                // A new patient goes on with an empty name and no patientsId or patientsPhone
                // extras.
                add.putExtra("patientnName", "");
                startActivity(add);
                break;
            case R.id.bt_next:
                SortModel chosen = null;
                // Takes the marked row; the row click keeps at most one row marked, so the last
                // match is the only one.
                for (SortModel sortModel : list) {
                    if (sortModel.isStatus()) {
                        chosen = sortModel;
                    }
                }
                if (chosen == null) {
                    // Without a marked row nothing starts, and the toast asks the user to pick a
                    // patient.
                    ToastUtils.show(this, "请选择患者");
                    return;
                }
                Intent intent = new Intent(this, SetInfo1Activity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("patientsId", chosen.getId());
                intent.putExtra("patientsPhone", chosen.getPhone());
                intent.putExtra("patientnName", chosen.getName());
                startActivity(intent);
                break;
        }
    }
}
