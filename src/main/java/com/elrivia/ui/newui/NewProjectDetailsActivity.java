/*
 * Loads one project's details by the id in the starting intent, lists the user's patients in a
 * pinyin-sorted, filterable list, and sends the project to one chosen patient. initView starts
 * three requests: getListbyid fills the detail views and keeps projectBean and hosListBeans for
 * the tabs, getPatientList pages in patients and rebuilds the list through initViews, and
 * getMyInfo stores userstate and checkCause for the recommend button. The list click, filterData,
 * paging and refresh all share plist and isChoicePatients. These two fields hold the current
 * choice and are cleared whenever rows are rebuilt or reordered. onClick routes every tap wired in
 * setOnClick, including five tabs that swap between the scroll view, the text view and the
 * hospital recycler view.
 */
package com.elrivia.ui.newui;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.ListviewAdapter;
import com.elrivia.adapter.SortAdapter;
import com.elrivia.dialog.SearchPatientDialog;
import com.elrivia.dialog.TipNormalDialog;
import com.elrivia.respone.CollectDate;
import com.elrivia.respone.DoctorDate;
import com.elrivia.respone.MeRecommendedPatientsAdate;
import com.elrivia.respone.ProjectDetailDate;
import com.elrivia.respone.ProjectToPatientDate;
import com.elrivia.respone.SearchPatientDate;
import com.elrivia.respone.SortModel;
import com.elrivia.ui.project.SetInfo1Activity;
import com.elrivia.util.CharacterParser;
import com.elrivia.util.ClearEditText;
import com.elrivia.util.PinyinComparator;
import com.elrivia.util.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and as the delegate of the pull-to-refresh layout, so onClick and
 * the two BGA callbacks are entered by the framework rather than called from inside this class.
 */
public class NewProjectDetailsActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Project id read from the "id" extra; it is sent to the detail, collect and recommend
     * requests and passed on to SetInfo1Activity.
     */
    private String projectId;

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.bt_recommended)
    Button btRecommended;
    @BindView(R.id.cb_collection)
    CheckBox cbCollection;
    @BindView(R.id.tv_details_title)
    TextView tvDetailsTitle;
    @BindView(R.id.tv_details_number)
    TextView tvDetailsNumber;
    @BindView(R.id.details_number)
    TextView detailsNumber;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_details_installment)
    TextView tvDetailsInstallment;
    @BindView(R.id.details_installment)
    TextView detailsInstallment;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_details_recruitment)
    TextView tvDetailsRecruitment;
    @BindView(R.id.details_recruitment)
    TextView detailsRecruitment;
    @BindView(R.id.tv_details_recommendation)
    TextView tvDetailsRecommendation;
    @BindView(R.id.details_recommendation)
    TextView detailsRecommendation;
    @BindView(R.id.tv_line3)
    TextView tvLine3;
    @BindView(R.id.tv_details_indications)
    TextView tvDetailsIndications;
    @BindView(R.id.details_indications)
    TextView detailsIndications;
    @BindView(R.id.tv_line4)
    TextView tvLine4;
    @BindView(R.id.tv_details_drug_name)
    TextView tvDetailsDrugName;
    @BindView(R.id.details_drug_name)
    TextView detailsDrugName;
    @BindView(R.id.tv_details_drug_type)
    TextView tvDetailsDrugType;
    @BindView(R.id.details_drug_type)
    TextView detailsDrugType;
    @BindView(R.id.tv_line5)
    TextView tvLine5;
    @BindView(R.id.tv_treatment_options)
    TextView tvTreatmentOptions;
    @BindView(R.id.treatment_options)
    TextView treatmentOptions;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.framelayout1)
    FrameLayout framelayout1;
    @BindView(R.id.iv_integral)
    ImageView ivIntegral;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rl_down)
    RelativeLayout rlDown;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_addpatient)
    LinearLayout llAddpatient;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_ParentTop)
    RelativeLayout rlParentTop;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.rl_seacch)
    RelativeLayout rlSeacch;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    /**
     * Letter overlay handed to the side bar in initViews.
     */
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ClearEditText)
    ClearEditText ClearEditText;
    @BindView(R.id.rl_up)
    RelativeLayout rlUp;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.ll_look)
    LinearLayout llLook;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;

    /**
     * Current patient page, starting at 1; raised by load-more, lowered again when a load-more
     * fails, and reset by pull-to-refresh.
     */
    private int page = 1;
    /**
     * Page count from the last successful patient response; stays 0 until one arrives.
     */
    private int pages = 0;
    private Intent intent;
    /**
     * Hospitals from the detail response, shown only when the fourth tab is opened.
     */
    private List<ProjectDetailDate.ListBean.HosListBean> hosListBeans;
    /**
     * Last project of the detail response; null until it arrives, which is why the text tabs fall
     * back to an empty string.
     */
    private ProjectDetailDate.ListBean.ProjectBean projectBean;
    private ListviewAdapter listviewAdapter;
    private SearchPatientDialog searchPatientDialog;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Raw patient records gathered across pages; replaced on page 1 and appended to on later
     * pages.
     */
    private List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> patientsBeanList;
    /**
     * Sort rows built from patientsBeanList by filledData; the full unfiltered set that filterData
     * searches.
     */
    private List<SortModel> SourceDateList;
    private SortAdapter adapter;
    /**
     * Account state from getMyInfo; the value 3 sends the recommend button to the
     * profile-completion flow together with checkCause.
     */
    private int userstate;
    private String checkCause;
    private TipNormalDialog tipNormalDialog;
    /**
     * Request body list for the recommendation: each entry is a map with a single patientId key,
     * and the list click keeps at most one entry.
     */
    private List<Map<String, Object>> plist;
    /**
     * Set once a row has been chosen; gates the recommend button and is reset wherever plist is
     * cleared.
     */
    private boolean isChoicePatients = false;

    @Override
    public int getContentViewId() {
        return R.layout.new_activity_project_details;
    }

    @Override
    public void initView() {
        // Each of the three requests fills only its own fields in its callback, so none depends on
        // another having answered first.
        intent = getIntent();
        projectId = intent.getStringExtra("id");
        getListbyid(projectId);
        getPatientList();
        getMyInfo();

        // The list click, filterData, refresh and the paging callbacks all clear or edit this
        // list.
        plist = new ArrayList<>();

        // This activity receives both refresh and load-more callbacks; the loading-more footer is
        // turned on so load-more can be triggered.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setIsShowLoadingMoreView(true);

        // The recycler view serves only the hospital tab; its adapter is set each time that tab is
        // opened.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);


        // Row taps drive the choice: the adapter holds the checked position, and plist mirrors it
        // as the request body for programsToPatients.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
                Log.e("ss", "position =" + position + "   id=" + ((SortModel) adapter.getItem(position)).getId());

                // Each tap flips the row's own status flag, then records the row as the adapter's
                // checked position.
                SortModel sortModel = (SortModel) adapter.getItem(position);
                sortModel.setStatus(!sortModel.isStatus());

                adapter.setChecked(position);

                Map<String, Object> maps = new HashMap<>();
                // Worked case: tapping row 4 once sets status true, so plist becomes [{patientId:
                // id4}]. Tapping it again sets status false, and remove drops that entry, because
                // HashMap equality compares the key-value pairs, not the map object.
                if (adapter.getChecked() == position) {
                    if (sortModel.isStatus()) {
                        isChoicePatients = true;
                        maps.put("patientId", ((SortModel) adapter.getItem(position)).getId());
                        // Clearing before adding keeps plist to a single patient, replacing any
                        // earlier choice.
                        plist.clear();
                        plist.add(maps);
                    } else {
                        maps.put("patientId", ((SortModel) adapter.getItem(position)).getId());
                        plist.remove(maps);
                    }
                } else {
                    maps.put("patientId", ((SortModel) adapter.getItem(position)).getId());
                    plist.remove(maps);
                }
                // Redraws so the check marks follow the adapter's checked position.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every case matches a view registered in setOnClick; rl_bottom is registered but does
        // nothing when tapped.
        switch (id) {
            case R.id.tv_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.bt_recommended:
                // Checks run in order: an empty list asks for a new patient, no choice asks for
                // one to be picked, and only then is the account state looked at.
                if (SourceDateList == null || SourceDateList.size() == 0) {
                    ToastUtils.show(this, "请添加新患者");
                    return;
                }
                if (!isChoicePatients) {
                    ToastUtils.show(this, "请选择患者");
                    return;
                }
                // userstate keeps its default of 0 until getMyInfo answers, so before that the
                // confirmation dialog path is taken.
                if (userstate == 3) {
                    Api.gotoPerfectInformation(this, checkCause);
                } else {
                    // Kept in a field so the success callback of programsToPatients can dismiss
                    // the dialog; the confirm button itself does not close it.
                    tipNormalDialog = new TipNormalDialog(this, "确定为患者推荐项目", "取消", "确定", "提示", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipNormalDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            programsToPatients();
                        }
                    });
                    tipNormalDialog.show();
                }
                break;
            case R.id.cb_collection:
                // The click listener runs after the checkbox has already toggled, so checked means
                // the user wants it collected. State 0 saves and state 1 removes, matching
                // collState 0 being shown as checked in getListbyid.
                if (cbCollection.isChecked()) {
                    setCollection(projectId, SpUtils.loadValue("userId"), 0, 0);// 请求数据
                } else {
                    setCollection(projectId, SpUtils.loadValue("userId"), 0, 1);// 请求数据
                }
                break;
            case R.id.rl_bottom:
                break;
            case R.id.iv_search:
                getSearch();
                break;
            // All five tabs follow one pattern: the tapped label turns blue, its underline shows,
            // and exactly one of scrollView, textview and recyclerView is left visible.
            case R.id.ll1:
                tv1.setTextColor(getResources().getColor(R.color.blue));
                tv2.setTextColor(getResources().getColor(R.color.grey99));
                tv3.setTextColor(getResources().getColor(R.color.grey99));
                tv4.setTextColor(getResources().getColor(R.color.grey99));
                tv5.setTextColor(getResources().getColor(R.color.grey99));
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                tvLine4.setVisibility(View.GONE);
                tvLine5.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                textview.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                break;
            case R.id.ll2:
                tv1.setTextColor(getResources().getColor(R.color.grey99));
                tv2.setTextColor(getResources().getColor(R.color.blue));
                tv3.setTextColor(getResources().getColor(R.color.grey99));
                tv4.setTextColor(getResources().getColor(R.color.grey99));
                tv5.setTextColor(getResources().getColor(R.color.grey99));
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.VISIBLE);
                tvLine3.setVisibility(View.GONE);
                tvLine4.setVisibility(View.GONE);
                tvLine5.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                textview.setVisibility(View.VISIBLE);
                // Falls back to empty text while the details request has not answered.
                textview.setText(projectBean == null ? "" : projectBean.getPreliminaryScreening());
                scrollView.setVisibility(View.GONE);
                break;
            case R.id.ll3:
                tv1.setTextColor(getResources().getColor(R.color.grey99));
                tv2.setTextColor(getResources().getColor(R.color.grey99));
                tv3.setTextColor(getResources().getColor(R.color.blue));
                tv4.setTextColor(getResources().getColor(R.color.grey99));
                tv5.setTextColor(getResources().getColor(R.color.grey99));
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.VISIBLE);
                tvLine4.setVisibility(View.GONE);
                tvLine5.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                textview.setVisibility(View.VISIBLE);
                textview.setText(projectBean == null ? "" : projectBean.getStandard());
                scrollView.setVisibility(View.GONE);

                break;
            case R.id.ll4:
                tv1.setTextColor(getResources().getColor(R.color.grey99));
                tv2.setTextColor(getResources().getColor(R.color.grey99));
                tv3.setTextColor(getResources().getColor(R.color.grey99));
                tv4.setTextColor(getResources().getColor(R.color.blue));
                tv5.setTextColor(getResources().getColor(R.color.grey99));
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                tvLine4.setVisibility(View.VISIBLE);
                tvLine5.setVisibility(View.GONE);
                textview.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                // A fresh adapter is built on every visit, so it reflects whatever hosListBeans
                // the latest detail response stored.
                listviewAdapter = new ListviewAdapter(this, hosListBeans);
                recyclerView.setAdapter(listviewAdapter);
                break;
            case R.id.ll5:
                tv1.setTextColor(getResources().getColor(R.color.grey99));
                tv2.setTextColor(getResources().getColor(R.color.grey99));
                tv3.setTextColor(getResources().getColor(R.color.grey99));
                tv4.setTextColor(getResources().getColor(R.color.grey99));
                tv5.setTextColor(getResources().getColor(R.color.blue));
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                tvLine4.setVisibility(View.GONE);
                tvLine5.setVisibility(View.VISIBLE);
                textview.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                textview.setText(projectBean == null ? "" : projectBean.getPatientEquity());
                break;
            case R.id.ll_addpatient:
                // Opens patient entry for this project with no patient data, unlike the search
                // path, which can pass a found patient.
                Intent intent = new Intent(this, SetInfo1Activity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
                break;
            // rl_down collapses the patient-add area and swaps itself for rl_up; rl_up reverses
            // exactly those four visibility changes.
            case R.id.rl_down:
                llAddpatient.setVisibility(View.GONE);
                framelayout1.setVisibility(View.GONE);
                rlDown.setVisibility(View.GONE);
                rlUp.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_up:
                llAddpatient.setVisibility(View.VISIBLE);
                rlDown.setVisibility(View.VISIBLE);
                framelayout1.setVisibility(View.VISIBLE);
                rlUp.setVisibility(View.GONE);
                break;
            case R.id.ll_clear:
                // An empty filter restores the full SourceDateList and also drops any chosen
                // patient, as every filterData call does.
                filterData("");
                llClear.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Builds a search dialog whose confirm callback receives the typed phone and name; the phone
     * is required, and the name decides what a successful search does.
     */
    private void getSearch() {
        searchPatientDialog = new SearchPatientDialog(NewProjectDetailsActivity.this, "取消", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPatientDialog.dismiss();
            }
        }, new SearchPatientDialog.PriorityListener() {
            @Override
            public void setText(final String et_phone, final String et_name) {
                // Returns early when the helper reports the phone empty, so no request is sent.
                if (StringUtils.isEmpty(NewProjectDetailsActivity.this, et_phone, "请输入手机号"))
                    return;

                Map<String, Object> params = new HashMap<>();
                params.put("doctorId", SpUtils.loadValue("userId"));
                params.put("patientName", et_name);
                params.put("phone", et_phone);
                // Sends the user id, name and phone; the response body is read only when a name
                // was typed.
                Http.get(NewProjectDetailsActivity.this, params, "https://api.example:8089/samples/project/searchPatient", new HttpCallback<SearchPatientDate>() {
                    @Override
                    public void onSuccess(SearchPatientDate searchPatientDate) {
                        // With no name, the search only narrows the local list to rows whose name
                        // contains the typed phone, or whose pinyin or phone starts with it, and
                        // shows the clear control. With a name, it opens patient entry.
                        if (TextUtils.isEmpty(et_name)) {
                            filterData(et_phone);
                            llClear.setVisibility(View.VISIBLE);

                        } else {
                            Intent intent = new Intent(NewProjectDetailsActivity.this, SetInfo1Activity.class);
                            intent.putExtra("projectId", projectId);
                            // A null response still opens the entry screen, carrying only the
                            // project id and the typed name.
                            if (searchPatientDate != null) {
                                intent.putExtra("patientsId", searchPatientDate.getId());
                                intent.putExtra("patientsPhone", searchPatientDate.getPhone());
                            }
                            intent.putExtra("patientnName", et_name);
                            startActivity(intent);
                        }
                        // Dismissed only in onSuccess; on a failed request the dialog stays open.
                        searchPatientDialog.dismiss();
                    }
                });
            }
        });
        searchPatientDialog.show();
    }

    @Override
    public void setOnClick() {
        // Only views registered here reach onClick; bound views such as llOne, llTwo, llLook and
        // rlSeacch get no listener here.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        llAddpatient.setOnClickListener(this);
        btRecommended.setOnClickListener(this);
        cbCollection.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        rlBottom.setOnClickListener(this);
        rlDown.setOnClickListener(this);
        llClear.setOnClickListener(this);
        rlUp.setOnClickListener(this);
    }


    /**
     * Sends the project id with the stored userId and fills every detail view from the answer.
     */
    private void getListbyid(String projectId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", projectId);
        maps.put("doctorId", SpUtils.loadValue("userId"));
        Http.get(this, maps, "https://api.example:8089/samples/project/getListById", new HttpCallback<ProjectDetailDate>() {
            @Override
            public void onSuccess(ProjectDetailDate projectDetailDate) {
                if (projectDetailDate == null) {
                    return;
                }
                // Each project in the list overwrites projectBean and every detail view, so with
                // several entries the last one stays on screen and is what the tabs read.
                if (projectDetailDate.getList().getProject() != null) {
                    List<ProjectDetailDate.ListBean.ProjectBean> projectBeans = projectDetailDate.getList().getProject();
                    for (int i = 0; i < projectBeans.size(); i++) {
                        projectBean = projectBeans.get(i);
                        tvDetailsTitle.setText(projectBean.getProjectName());
                        tvContent.setText(projectBean.getRemark());
                        // A null integral leaves the reward icon and text untouched; "0" hides the
                        // icon; any other value shows it with the amount placed inside the reward
                        // sentence.
                        if (projectBean.getDoctorIntegral() != null) {
                            if (projectBean.getDoctorIntegral().equals("0")) {
                                ivIntegral.setVisibility(View.GONE);
                            } else {
                                ivIntegral.setVisibility(View.VISIBLE);
                                tvIntegral.setText("推荐受试者成功入组奖励¥" + projectBean.getDoctorIntegral() + "元/人");
                            }

                        }
                        detailsNumber.setText(projectBean.getNumber());
                        detailsInstallment.setText(projectBean.getTestStage() + "期");
                        detailsIndications.setText(projectBean.getAdaptation());
                        detailsDrugName.setText(projectBean.getDrugNames());

                        String drugType = "";
                        // Drug type codes: -1 hides the type label and clears the value, and 0, 1
                        // and 2 show the label with one of three type names. Any other code keeps
                        // the label's current visibility and shows empty text.
                        if (projectBean.getDrugType() == -1) {
                            tvDetailsDrugType.setVisibility(View.GONE);
                            drugType = "";
                        } else if (projectBean.getDrugType() == 0) {
                            tvDetailsDrugType.setVisibility(View.VISIBLE);
                            drugType = "中药/天然药物";
                        } else if (projectBean.getDrugType() == 1) {
                            tvDetailsDrugType.setVisibility(View.VISIBLE);
                            drugType = "化学药物";
                        } else if (projectBean.getDrugType() == 2) {
                            tvDetailsDrugType.setVisibility(View.VISIBLE);
                            drugType = "生物制品";
                        }
                        detailsDrugType.setText(drugType);
                        treatmentOptions.setText(projectBean.getTherapeuticRegimen());
                        detailsRecruitment.setText(projectBean.getProjectNumber() + "人");

                        String state = "";
                        // Only codes 2 and 3 produce a recommendation label; every other code
                        // shows empty text.
                        if (projectBean.getRecommendedStandard() == 2) {
                            state = "已签知情";
                        } else if (projectBean.getRecommendedStandard() == 3) {
                            state = "入组成功";
                        }
                        detailsRecommendation.setText(state);
                    }
                    // hosListBeans keeps its previous value when the response carries no hospital
                    // list.
                    if (projectDetailDate.getList().getHosList() != null) {
                        hosListBeans = projectDetailDate.getList().getHosList();
                    }
                    // collState 0 means collected, the same code setCollection sends as state 0; a
                    // missing projectBean leaves the box unchecked.
                    if (projectBean != null && projectBean.getCollState() == 0) {
                        cbCollection.setChecked(true);
                    } else {
                        cbCollection.setChecked(false);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                super.onFailure(msg, errCode);
                // Error codes: -3 opens the token dialog, -4 goes to login, and any other code
                // shows the server message; the other requests handle failures the same way.
                if (errCode == -3) {
                    Api.TokenDialog(NewProjectDetailsActivity.this);
                } else if (errCode == -4) {
                    Api.Login(NewProjectDetailsActivity.this);
                } else {
                    ToastUtils.show(NewProjectDetailsActivity.this, msg);
                }
            }
        });
    }

    /**
     * Rebuilds the whole patient list from patientsBeanList; it runs after every successful page,
     * so each page re-sorts all rows and installs a new adapter.
     */
    private void initViews() {
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sidrbar.setTextView(dialog);

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps the list to the first row for the touched letter; -1 means no row has it,
                // and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }
            }
        });

        SourceDateList = filledData(patientsBeanList);

        // Sorting before the adapter is built keeps rows with the same sort letter together for
        // the side-bar jump.
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        listview.setAdapter(adapter);
        ClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, and each filter also clears the chosen patient.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Turns records into sort rows, keeping only records whose state is 2 or at least 4; a record
     * with state 3, for example, never appears in the list.
     */
    private List<SortModel> filledData(List<MeRecommendedPatientsAdate.DataBean.PatientsBean.RecordsBean> recordsBeans) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < recordsBeans.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setState(recordsBeans.get(i).getState());
            if (sortModel.getState() == 2 || sortModel.getState() >= 4) {

                sortModel.setName(recordsBeans.get(i).getName());
                sortModel.setPhone(recordsBeans.get(i).getPhone());
                sortModel.setId(recordsBeans.get(i).getId());
                sortModel.setSex(recordsBeans.get(i).getSex());
                sortModel.setAge(recordsBeans.get(i).getAge());
                sortModel.setAddress(recordsBeans.get(i).getAddress());
                sortModel.setHospital(recordsBeans.get(i).getHospital());
                sortModel.setOffices(recordsBeans.get(i).getOffices());
                sortModel.setIllnessTypeName(recordsBeans.get(i).getIllnessTypeName());
                sortModel.setLabels(recordsBeans.get(i).getLabels());
                //汉字转换成拼音
                String pinyin = characterParser.getPinyin(recordsBeans.get(i).getName());
                // The sort letter is the upper-cased first character of the name's pinyin: a
                // pinyin starting with "z" gives "Z", and a first character outside A–Z, such as a
                // digit, gives "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> mSortList = new ArrayList<>();

        // An empty filter reuses SourceDateList itself, so the sort below reorders that shared
        // list in place.
        if (TextUtils.isEmpty(filterStr)) {
            mSortList = SourceDateList;
        } else {
            mSortList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                String phone = sortModel.getPhone();
                // A row matches when its name contains the text anywhere, or its pinyin or phone
                // begins with it: filter "12" keeps phone "1234" but not phone "3412".
                if (name.indexOf(filterStr) != -1 || characterParser.getPinyin(name).startsWith(filterStr)
                        || phone.startsWith(filterStr)) {
                    mSortList.add(sortModel);
                }
            }
        }

        Collections.sort(mSortList, pinyinComparator);
        // The rows move, so the chosen position no longer names the chosen patient: the choice is
        // dropped as the list is shown again.
        adapter.setChecked(-1);
        plist.clear();
        isChoicePatients = false;
        adapter.updateListView(mSortList);
    }


    /**
     * Posts the stored phone with the current page and a page size of 10; the same call serves the
     * first load, pull-to-refresh and load-more, told apart only by page.
     */
    private void getPatientList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("phone", SpUtils.loadValue("phone"));
        maps.put("curPage", page);
        maps.put("pageSize", 10);
        Http.post(this, maps, "https://api.example:8089/samples/patient/myList", new HttpCallback<MeRecommendedPatientsAdate>() {
            @Override
            public void onSuccess(MeRecommendedPatientsAdate meRecommendedPatientsAdate) {
                if (meRecommendedPatientsAdate == null) {
                    return;
                }
                // A missing level in the response ends the callback and leaves the list as it was.
                if (meRecommendedPatientsAdate.getData().getPatients() == null) {
                    return;
                }
                if (meRecommendedPatientsAdate.getData().getPatients().getRecords() == null) {
                    return;
                }

                // pages caps load-more in onBGARefreshLayoutBeginLoadingMore.
                pages = meRecommendedPatientsAdate.getData().getPatients().getPages();
                if (page == 1) {
                    // Page 1 replaces the records wholesale, so a refresh drops rows from earlier
                    // pages.
                    patientsBeanList = meRecommendedPatientsAdate.getData().getPatients().getRecords();
                    refreshLayout.endRefreshing();
                } else {
                    patientsBeanList.addAll(meRecommendedPatientsAdate.getData().getPatients().getRecords());
                    refreshLayout.endLoadingMore();
                    // initViews below shows every patient unchosen again, so the choice is dropped.
                    plist.clear();
                    isChoicePatients = false;
                }
                initViews();
            }

            @Override
            public void onFailure(String msg, int errCode) {
                super.onFailure(msg, errCode);
                // A failed load-more gives its page back; both indicators end as on success.
                if (page > 1) {
                    // Example: a failed request for page 3 leaves page at 2, so the next load-more
                    // asks for page 3 again.
                    page--;
                }
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (errCode == -3) {
                    Api.TokenDialog(NewProjectDetailsActivity.this);
                } else if (errCode == -4) {
                    Api.Login(NewProjectDetailsActivity.this);
                } else {
                    ToastUtils.show(NewProjectDetailsActivity.this, msg);
                }
            }
        });
    }


    /**
     * Sends the project, the user and plist; because the list click keeps at most one entry, each
     * request recommends at most one patient.
     */
    private void programsToPatients() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("projectId", projectId);
        maps.put("doctorId", SpUtils.loadValue("userId"));
        maps.put("plist", plist);
        Http.post(this, maps, "https://api.example:8089/samples/doctorPatientProject/recommend", new HttpCallback<ProjectToPatientDate>() {
            @Override
            public void onSuccess(ProjectToPatientDate projectToPatientDate) {
                // A null response leaves the confirmation dialog open and shows no count.
                if (projectToPatientDate == null) {
                    return;
                }
                tipNormalDialog.dismiss();
                int num = 0;
                // The count shown is the size of the returned list, or 0 when the response has
                // none.
                if (projectToPatientDate.getList() != null)
                    num = projectToPatientDate.getList().size();
                ToastUtils.show(NewProjectDetailsActivity.this, "您已推荐" + num + "位患者");
            }

            @Override
            public void onFailure(String msg, int errCode) {
                super.onFailure(msg, errCode);
                if (errCode == -3) {
                    Api.TokenDialog(NewProjectDetailsActivity.this);
                } else if (errCode == -4) {
                    Api.Login(NewProjectDetailsActivity.this);
                } else {
                    ToastUtils.show(NewProjectDetailsActivity.this, msg);
                }
            }
        });
    }


    /**
     * 收藏或取消收藏
     */
    private void setCollection(String projectId, String userId, int type, int state) {// 已收藏：state=0（1为未收藏）
        Map<String, Object> maps = new HashMap<>();
        maps.put("projectId", projectId);
        maps.put("userId", userId);
        // type is 0 on every call from onClick; state follows the checkbox as set out there.
        maps.put("type", type);
        maps.put("state", state);
        Http.post(this, maps, "https://api.example:8089/samples/collect/saveOrUpdateCollect", new HttpCallback<CollectDate>() {
            @Override
            public void onSuccess(CollectDate collectDate) {
                // The toast follows the state echoed back by the server, not the checkbox.
                if (collectDate.getState() == 0) {
                    ToastUtils.show(NewProjectDetailsActivity.this, "收藏成功");
                } else {
                    ToastUtils.show(NewProjectDetailsActivity.this, "取消收藏");
                }

            }

            @Override
            public void onFailure(String msg, int errCode) {
                super.onFailure(msg, errCode);
                // Nothing was saved: the box goes back to the state the server still holds.
                cbCollection.setChecked(!cbCollection.isChecked());
                if (errCode == -3) {
                    Api.TokenDialog(NewProjectDetailsActivity.this);
                } else if (errCode == -4) {
                    Api.Login(NewProjectDetailsActivity.this);
                } else {
                    ToastUtils.show(NewProjectDetailsActivity.this, msg);
                }
            }
        });
    }

    /**
     * Fetches the user's own record by the stored phone; only state and checkCause are kept, both
     * for the recommend button.
     */
    private void getMyInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", SpUtils.loadValue("phone"));
        Http.get(this, params, "https://api.example:8089/samples/doctor/myInfo", new HttpCallback<DoctorDate>() {
            @Override
            public void onSuccess(DoctorDate doctorDate) {
                if (doctorDate == null) {
                    return;
                }
                userstate = doctorDate.getData().getState();
                checkCause = doctorDate.getData().getCheckCause();
            }

            @Override
            public void onFailure(String msg, int errCode) {
                super.onFailure(msg, errCode);
                if (errCode == -3) {
                    Api.TokenDialog(NewProjectDetailsActivity.this);
                } else if (errCode == -4) {
                    Api.Login(NewProjectDetailsActivity.this);
                } else {
                    ToastUtils.show(NewProjectDetailsActivity.this, msg);
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh reloads from page 1 and drops the choice first, since the list will be
        // rebuilt.
        page = 1;
        plist.clear();
        isChoicePatients = false;
        getPatientList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Worked case: with pages 3, a page of 1 or 2 moves on and loads; at page 3 a toast says
        // there is no more; a page above pages, as when pages is still 0 before any response,
        // returns false with no message.
        if (page < pages) {
            page = page + 1;
            getPatientList();
            return true;
        } else if (page == pages) {
            Toast.makeText(this, "没有更多的项目了", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

}
