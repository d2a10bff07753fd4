/*
 * Shows one patient's details next to one project's details, and lets a doctor approve or reject
 * that patient's audit. initView reads four intent extras and fetches both records: the patient
 * callback fills the profile, labels, questionnaire tree and access grid, and the project callback
 * fills the project header and stores projectBean and hosListBeans. The five tab rows read those
 * stored values only when clicked, so a tab opened before its data arrives shows empty text.
 * Either audit button opens a dialog whose confirm sends the verdict with getAudit; on success the
 * activity returns RESULT_OK to its caller and closes.
 */
package com.elrivia.ui.newui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.ListviewAdapter;
import com.elrivia.adapter.PatientPhoneAdapter;
import com.elrivia.adapter.PatientTypeAdapter;
import com.elrivia.dialog.ETDialog;
import com.elrivia.dialog.TipDialog;
import com.elrivia.layout.MyGridView;
import com.elrivia.respone.PatientDetailDate;
import com.elrivia.respone.ProjectDetailDate;
import com.elrivia.respone.QuestionnaireDate;
import com.elrivia.respone.QuestionnaireList;
import com.elrivia.tree.BigTree;
import com.elrivia.tree.BigTreeNode;
import com.elrivia.util.QuestionnaireShowUtil;
import com.elrivia.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back arrow, the five tab rows and both audit buttons, which
 * setOnClick registers and onClick tells apart by view id.
 */
public class newPatientMessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.civ_patient_photo)
    CircleImageView civPatientPhoto;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.ll_look)
    LinearLayout llLook;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_details_title)
    TextView tvDetailsTitle;
    @BindView(R.id.iv_integral)
    ImageView ivIntegral;
    @BindView(R.id.details_number)
    TextView detailsNumber;
    @BindView(R.id.details_installment)
    TextView detailsInstallment;
    @BindView(R.id.details_indications)
    TextView detailsIndications;
    @BindView(R.id.details_drug_name)
    TextView detailsDrugName;
    @BindView(R.id.details_drug_type)
    TextView detailsDrugType;
    @BindView(R.id.treatment_options)
    TextView treatmentOptions;
    @BindView(R.id.details_recruitment)
    TextView detailsRecruitment;
    @BindView(R.id.tv_details_number)
    TextView tvDetailsNumber;
    @BindView(R.id.tv_details_installment)
    TextView tvDetailsInstallment;
    @BindView(R.id.tv_details_indications)
    TextView tvDetailsIndications;
    @BindView(R.id.tv_details_drug_name)
    TextView tvDetailsDrugName;
    @BindView(R.id.tv_details_drug_type)
    TextView tvDetailsDrugType;
    @BindView(R.id.tv_treatment_options)
    TextView tvTreatmentOptions;
    @BindView(R.id.tv_details_recruitment)
    TextView tvDetailsRecruitment;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.TextView1)
    TextView TextView1;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_line3)
    TextView tvLine3;
    @BindView(R.id.tv_line4)
    TextView tvLine4;
    @BindView(R.id.tv_line5)
    TextView tvLine5;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.bt_left)
    Button btLeft;
    @BindView(R.id.bt_right)
    Button btRight;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_office)
    TextView tvOffice;
    @BindView(R.id.tv_ECOG)
    TextView tvECOG;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_illness)
    TextView tvIllness;
    @BindView(R.id.et_conditionDes)
    EditText etConditionDes;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_medical_records)
    TextView tvMedicalRecords;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.grid_view)
    HorizontalListView gridView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.big_tree)
    BigTree bigTree;
    /**
     * Phone number from the launching intent; it is the only key the patient detail request sends.
     */
    private String patientPhone;
    /**
     * The launching intent, kept so getAudit can put its result extra on it and hand it back
     * through setResult.
     */
    Intent intent;
    private String projectId;
    private String patientId;
    /**
     * Id sent as "id" in the audit request; it is read from the "yuanid" extra and not used
     * anywhere else.
     */
    private String yuanid;
    /**
     * Hospital list from the project response; it stays null until that response arrives with a
     * non-null hospital list, and only the fourth tab reads it.
     */
    private List<ProjectDetailDate.ListBean.HosListBean> hosListBeans;
    private ListviewAdapter listviewAdapter;
    /**
     * Project shown in the header, set by the project callback; tabs 2, 3 and 5 fall back to empty
     * text while it is still null.
     */
    private ProjectDetailDate.ListBean.ProjectBean projectBean;
    /**
     * Kept in fields so each dialog's confirm listener can read the reason and dismiss the same
     * instance it belongs to.
     */
    private ETDialog etDialog;
    private TipDialog tipDialog;
    /**
     * Shared by textview and scrollView so each can scroll inside the outer layout: while a finger
     * is down or moving, the parent is asked not to take the gesture; on lift, the parent may
     * intercept again.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 请求父布局不要拦截事件，让子view的touch事件执行
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //嵌套滑动处理。也就是中间滑动区自己处理，跳出以下区域给父布局进行处理
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // 响应父布局事件（交由父布局即滚动布局处理）
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false leaves the event unconsumed, so the view's own scrolling and clicks
            // still run after this listener.
            return false;
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.new_activity_patient_message;
    }


    @Override
    public void initView() {
        // Lets the project text tabs scroll long text inside the TextView itself, which the touch
        // listener below depends on.
        textview.setMovementMethod(ScrollingMovementMethod.getInstance());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The recycler is only filled by the fourth tab, but its vertical layout and divider are
        // set up once here.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(mLayoutManager);
        // All four extras may be null if the caller omits them; they are passed on to the requests
        // as they are.
        intent = getIntent();
        patientPhone = intent.getStringExtra("patientPhone");
        projectId = intent.getStringExtra("projectId");
        patientId = intent.getStringExtra("patientId");
        yuanid = intent.getStringExtra("yuanid");
        // Both requests are started here. Neither callback reads what the other writes, so the
        // order in which they finish does not matter to the views they fill.
        GetPatientMessage(patientPhone);
        getProjectMessage(projectId);
        // Touch handling is attached to the two scrolling content areas only, not to the recycler.
        textview.setOnTouchListener(onTouchListener);
        scrollView.setOnTouchListener(onTouchListener);
    }

    private void GetPatientMessage(String patientPhone) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        // The request map has only "phone"; the server identifies the patient by phone, not by
        // patientId.
        stringObjectMap.put("phone", patientPhone);
        Http.get(this, stringObjectMap, "https://api.example:8089/samples/patient/patientDetail",
                new HttpCallback<PatientDetailDate>() {
            @Override
            public void onSuccess(PatientDetailDate patientDetailDate) {
                // A null body leaves every patient view as the layout defined it.
                if (patientDetailDate == null)
                    return;
                PatientDetailDate.DataBean.PatientBean patientBean = patientDetailDate.getData().getPatient();
                // The label strip is made visible only when labels exist; with an empty list it
                // keeps its layout visibility and no adapter is set.
                if (patientDetailDate.getData().getLabels().size() > 0) {
                    llLabel.setVisibility(View.VISIBLE);
                    List<PatientDetailDate.DataBean.LabelsBean> labels = patientDetailDate.getData().getLabels();
                    PatientTypeAdapter patientTypeAdapter = new PatientTypeAdapter(newPatientMessageActivity.this, labels);
                    gridView.setAdapter(patientTypeAdapter);
                }
                name.setText(patientBean.getName());
                // Sex and age share one TextView, separated by two spaces, for example sex "M" and
                // age 40 give "M  40".
                age.setText(patientBean.getSex() + "  " + patientBean.getAge());
                tvPhone.setText(patientBean.getPhone());
                tvBirthday.setText(patientBean.getBirthday());
                tvSite.setText(patientBean.getAddressDetail());
                tvHospital.setText(patientBean.getHospitalName());
                tvOffice.setText(patientBean.getOfficesName());
                // ECOG score text is the power value with a unit suffix, for example power 2 gives
                // "2分".
                tvECOG.setText(patientBean.getPower() + "分");

                // Only 0 and 1 are mapped to the two labels; any other isTest value leaves the
                // field empty. isStride below follows the same rule.
                String test = "";
                if (patientBean.getIsTest() == 0) {
                    test = "否";
                } else if (patientBean.getIsTest() == 1) {
                    test = "是";
                }
                tv.setText(test);
                String isStride = "";
                if (patientBean.getIsStride() == 0) {
                    isStride = "否";
                } else if (patientBean.getIsStride() == 1) {
                    isStride = "是";
                }
                tv1.setText(isStride);
                tvIllness.setText(patientBean.getIllnessName());
                etConditionDes.setText(patientBean.getConditionDes());

                // Answer records are copied into QuestionnaireDate objects so
                // QuestionnaireShowUtil can build a tree from them.
                if (patientDetailDate.getData().getAnswers() != null) {
                    List<PatientDetailDate.DataBean.AnswersBean> answersBean = patientDetailDate.getData().getAnswers();
                    QuestionnaireList questionnaireDateList = new QuestionnaireList();
                    List<QuestionnaireDate> questionnaireDates = new ArrayList<>();
                    for (int i = 0; i < answersBean.size(); i++) {
                        QuestionnaireDate questionnaireDate = new QuestionnaireDate();
                        questionnaireDate.setId(answersBean.get(i).getId());
                        questionnaireDate.setTitle(answersBean.get(i).getTitle());
                        questionnaireDate.setLabelId(answersBean.get(i).getLabelId());
                        questionnaireDate.setParId(answersBean.get(i).getParId());
                        // Both parent fields get the same parId value, so the tree builder finds
                        // the parent link whichever field it reads.
                        questionnaireDate.setpId(answersBean.get(i).getParId());
                        // The numeric type is turned into its decimal string, for example 3
                        // becomes "3".
                        questionnaireDate.setType(answersBean.get(i).getType() + "");
                        questionnaireDate.setSign(answersBean.get(i).getSign());
                        questionnaireDate.setAnswer(answersBean.get(i).getAnswer());
                        questionnaireDate.setPatientId(answersBean.get(i).getPatientId());
                        questionnaireDate.setIllnessId(answersBean.get(i).getIllnessId());
                        questionnaireDates.add(questionnaireDate);
                    }
                    questionnaireDateList.setList(questionnaireDates);
                    // Only the root list is used; each root node carries its own children into
                    // BigTree.
                    List<BigTreeNode> rootNode = QuestionnaireShowUtil.createTreeNode(questionnaireDateList).rootTreeNodeList;

                    // A null root list adds nothing, and an empty list makes the loop run zero
                    // times.
                    if (rootNode != null) {
                        final int size = rootNode.size();
                        for (int i = 0; i < size; i++) {
                            BigTreeNode node = rootNode.get(i);
                            // true while further root nodes follow
                            boolean hasNextNode = (i + 1) != size;
                            // The flag is false only for the last root. With three roots, i=0 and
                            // i=1 pass true and i=2 passes false.
                            bigTree.addTreeNode(node, hasNextNode);
                        }

                    }
                }
                // The access grid gets an adapter only when the response has an access list;
                // otherwise the grid stays empty.
                if (patientDetailDate.getData().getAccess() != null) {
                    PatientPhoneAdapter patientPhoneAdapter =
                            new PatientPhoneAdapter(newPatientMessageActivity.this,
                                    patientDetailDate.getData().getAccess());

                    gridview.setAdapter(patientPhoneAdapter);

                }
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // -3 opens the token dialog and -4 goes to login; any other code shows the server
                // message as a toast. getAudit handles errors the same way.
                if (code == -3) {
                    Api.TokenDialog(newPatientMessageActivity.this);

                } else if (code == -4) {
                    Api.Login(newPatientMessageActivity.this);

                } else {
                    ToastUtils.show(newPatientMessageActivity.this, msg);
                }
            }
        });
    }


    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks below are separate ifs, but the view ids are distinct, so at most one branch
        // runs per click.
        int id = v.getId();
        // finish() returns without setting a result, so the caller gets no "data_return" extra on
        // this path.
        if (id == R.id.iv_back) {
            finish();
        }
        // Each tab branch colors its own title blue and the other four grey, shows only its own
        // underline, and shows exactly one of the three content views: scrollView for this tab,
        // textview for tabs 2, 3 and 5, recyclerView for tab 4.
        if (id == R.id.ll1) {
            TextView1.setTextColor(getResources().getColor(R.color.blue));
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


        }
        // Tabs 2, 3 and 5 reuse the single textview and only change its text, so switching between
        // them replaces what is shown.
        if (id == R.id.ll2) {
            TextView1.setTextColor(getResources().getColor(R.color.grey99));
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
            // The text is read at click time, so a click before the project response arrives shows
            // empty text, and clicking again later shows the data.
            textview.setText(projectBean == null ? "" : projectBean.getPreliminaryScreening());
            scrollView.setVisibility(View.GONE);


        }
        if (id == R.id.ll3) {
            TextView1.setTextColor(getResources().getColor(R.color.grey99));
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


        }
        // Tab 4 swaps the text view for the hospital list recycler.
        if (id == R.id.ll4) {
            TextView1.setTextColor(getResources().getColor(R.color.grey99));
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

            // A new adapter is built on every click with the current hosListBeans, so a list that
            // arrived after an earlier click appears on the next one.
            listviewAdapter = new ListviewAdapter(this, hosListBeans);
            recyclerView.setAdapter(listviewAdapter);
        }
        if (id == R.id.ll5) {
            TextView1.setTextColor(getResources().getColor(R.color.grey99));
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


        }

        // Reject path: the dialog collects a reason and its confirm sends state "4" with that
        // reason.
        if (id == R.id.bt_left) {
            etDialog = new ETDialog(this, "审核不通过", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is read from the dialog before dismiss, while its input is still
                    // there.
                    getAudit(yuanid, "4", etDialog.getReason());
                    etDialog.dismiss();
                }
            });
            etDialog.show();
        }
        // Approve path: a plain confirm dialog sends state "5" with an empty reason.
        if (id == R.id.bt_right) {
            tipDialog = new TipDialog(this, "审核通过", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes right after the request is sent, before any response;
                    // success later closes the whole activity.
                    getAudit(yuanid, "5", "");
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();

        }


    }


    // 项目信息接口
    private void getProjectMessage(String projectId) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("id", projectId);
        // Besides the project id, the request sends the logged-in doctor's id, loaded from saved
        // preferences under "userId".
        stringObjectMap.put("doctorId", SpUtils.loadValue("userId"));
        Http.get(this, stringObjectMap, "https://api.example:8089/samples/project/getListById",
                new HttpCallback<ProjectDetailDate>() {
            @Override
            public void onSuccess(ProjectDetailDate projectDetailDate) {
                if (projectDetailDate == null)
                    return;

                // No onFailure override here, so request errors get only the default HttpCallback
                // handling and the views stay unchanged.
                if (projectDetailDate.getList().getProject() != null) {
                    List<ProjectDetailDate.ListBean.ProjectBean> projectBeans = projectDetailDate.getList().getProject();
                    // Every project in the list rewrites the same header views and projectBean, so
                    // the last one wins. With two projects, the second one's name, remark and the
                    // rest are shown and used by the tabs.
                    for (int i = 0; i < projectBeans.size(); i++) {
                        projectBean = projectBeans.get(i);
                        tvDetailsTitle.setText(projectBean.getProjectName());
                        // 项目简介
                        tvContent.setText(projectBean.getRemark());
                        // The reward icon and text are set only for a positive integral; zero or
                        // less leaves them as the layout defined them, and an earlier larger value
                        // is not cleared.
                        if (projectBean.getSingleIntegral() > 0) {
                            ivIntegral.setVisibility(View.VISIBLE);
                            tvIntegral.setText("推荐受试者成功入组奖励+" + projectBean.getSingleIntegral());
                        }
                        detailsNumber.setText(projectBean.getNumber());
                        detailsInstallment.setText(projectBean.getTestStage() + "期");
                        detailsIndications.setText(projectBean.getAdaptation());
                        detailsDrugName.setText(projectBean.getDrugNames());
                        String drugType = "";
                        // -1 shows the drug type row with empty text; 0, 1 and 2 show it with
                        // their category label; any other value leaves the row's visibility
                        // untouched and its text empty.
                        if (projectBean.getDrugType() == -1) {
                            tvDetailsDrugType.setVisibility(View.VISIBLE);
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
                        // drugType is still empty unless one of the three known categories
                        // matched.
                        detailsDrugType.setText(drugType);
                        treatmentOptions.setText(projectBean.getTherapeuticRegimen());
                        detailsRecruitment.setText(projectBean.getProjectNumber() + "人");
                    }
                    // The hospital list is stored only inside the non-null project branch, so a
                    // response with no project list leaves hosListBeans null.
                    if (projectDetailDate.getList().getHosList() != null) {
                        hosListBeans = projectDetailDate.getList().getHosList();

                    }
                }

            }
        });
    }

    //审核
    private void getAudit(String yuanid, String state, String auditDes) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        // state carries the verdict ("4" reject, "5" approve) and auditDes the reason, empty when
        // approving.
        stringObjectMap.put("id", yuanid);
        stringObjectMap.put("state", state);
        stringObjectMap.put("auditDes", auditDes);
        Http.get(this, stringObjectMap, "https://api.example:8089/samples/doctor/auditState", new HttpCallback() {
            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // Error codes are handled as in the patient request, and the activity stays open
                // so the doctor can try again.
                if (code == -3) {
                    Api.TokenDialog(newPatientMessageActivity.this);
                } else if (code == -4) {
                    Api.Login(newPatientMessageActivity.this);
                } else {
                    ToastUtils.show(newPatientMessageActivity.this, msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtils.show(newPatientMessageActivity.this, "成功");
                // The reused launch intent goes back to the caller with "data_return" set and
                // RESULT_OK, which tells it the audit went through.
                intent.putExtra("data_return", "成功");
                setResult(RESULT_OK, intent);
                // Closing only after success keeps the screen open on failure.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound after the base onCreate, and every @BindView field stays null until this
        // bind has run.
        super.onCreate(savedInstanceState);
        //绑定控件
        ButterKnife.bind(this);
    }
}
