/*
 * Shows one patient's details, looked up by the phone number passed in the intent, and lets the
 * user edit address, hospital, office, activity score and case-record answers before posting them
 * back. initView reads the phone, fills the activity-score options and starts GetPatientMessage.
 * Its callback fills the read-only views, preloads the edit controls, and builds two trees from
 * the same answers: a BigTree for display and a Tree for editing. The submit button's text doubles
 * as the mode flag: in view mode it swaps the read-only rows for the editors, and in edit mode it
 * calls updatePatientDetail. The code and id fields hold the last loaded values and are the
 * fallback whenever an editor returns nothing; a successful save restores view mode and reloads
 * everything.
 */
package com.elrivia.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.App;
import com.elrivia.R;
import com.elrivia.adapter.PatientPhoneAdapter;
import com.elrivia.adapter.PatientTypeAdapter;
import com.elrivia.controls.AddressItem;
import com.elrivia.controls.HospitalItem;
import com.elrivia.controls.OfficeItem;
import com.elrivia.controls.RadioItem;
import com.elrivia.controls.address.AddressResult;
import com.elrivia.controls.model.OptionModel;
import com.elrivia.layout.MyGridView;
import com.elrivia.respone.PatientDetailDate;
import com.elrivia.respone.QuestionnaireBigTreeNodeList;
import com.elrivia.respone.QuestionnaireDate;
import com.elrivia.respone.QuestionnaireList;
import com.elrivia.tree.BigTree;
import com.elrivia.tree.BigTreeNode;
import com.elrivia.tree.Tree;
import com.elrivia.tree.TreeNode;
import com.elrivia.util.ConvertUtil;
import com.elrivia.util.QuestionnaireShowUtil;
import com.elrivia.util.QuestionnaireTreeNodeList;
import com.elrivia.util.QuestionnaireUtil;
import com.elrivia.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 患者信息
 */
public class PatientMessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.big_tree)
    BigTree bigTree;
    @BindView(R.id.civ_patient_photo)
    CircleImageView civPatientPhoto;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.age)
    TextView age;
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
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_illness)
    TextView tvIllness;
    @BindView(R.id.grid_view)
    HorizontalListView gridView;
    @BindView(R.id.et_conditionDes)
    EditText etConditionDes;
    @BindView(R.id.tv_medical_records)
    TextView tvMedicalRecords;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.ai_address)
    AddressItem aiAddress;
    @BindView(R.id.hi_hospital)
    HospitalItem hiHospital;
    @BindView(R.id.oi_office)
    OfficeItem oiOffice;
    @BindView(R.id.ri_power)
    RadioItem riPower;
    @BindView(R.id.cc_tree)
    Tree tree;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_site)
    RelativeLayout rlSite;
    @BindView(R.id.rl_hospital)
    RelativeLayout rlHospital;
    @BindView(R.id.rl_office)
    RelativeLayout rlOffice;
    @BindView(R.id.rl_ECOG)
    RelativeLayout rlECOG;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Phone number from the launching intent; it is the lookup key for every load, including the
     * reload after a save.
     */
    String patientPhone;
    /**
     * Editable answer tree kept from the last load; it stays null when the response has no
     * answers, and updatePatientDetail then sends an empty answer map.
     */
    QuestionnaireTreeNodeList editTreeNodeList = null;
    /**
     * The patient's home address codes and street, first set by getAddressResult and overwritten
     * from the address editor on submit, where the codes go through Integer.parseInt.
     */
    String provinceCode;
    String cityCode;
    String regionCode;
    /**
     * Ids copied from the loaded patient and used as fallbacks when the matching editor has no
     * selection at submit time.
     */
    String hospitalId;
    String address;
    String patientId;
    String officesId;
    String illnessTypeId;
    int ecog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_patient_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        patientPhone = getIntent().getStringExtra("patientPhone");
        // The option list is installed before the request starts, so it exists when the response
        // callback selects the stored score with riPower.setValue.
        init_riPower();
        GetPatientMessage(patientPhone);
    }

    private void GetPatientMessage(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        Http.get(this, map, "https://www.app-server.example:8089/samples/patient/patientDetail",
                new HttpCallback<PatientDetailDate>() {
            @Override
            public void onSuccess(PatientDetailDate data) {

                if (data == null)
                    return;
                PatientDetailDate.DataBean.PatientBean bean = data.getData().getPatient();
                PatientTypeAdapter patientTypeAdapter;
                // The label row is made visible only when there is at least one label; with an
                // empty list it keeps its layout visibility and no adapter is set.
                if (data.getData().getLabels().size() > 0) {
                    llLabel.setVisibility(View.VISIBLE);
                    List<PatientDetailDate.DataBean.LabelsBean> list = data.getData().getLabels();
                    patientTypeAdapter = new PatientTypeAdapter(PatientMessageActivity.this, list);
                    gridView.setAdapter(patientTypeAdapter);
                }

                name.setText(bean.getName());
                // Sex and age share one view, separated by two spaces.
                age.setText(bean.getSex() + "  " + bean.getAge());
                tvPhone.setText(bean.getPhone());
                tvBirthday.setText(bean.getBirthday());
                tvSite.setText(bean.getAddressDetail());
                tvHospital.setText(bean.getHospitalName());
                tvOffice.setText(bean.getOfficesName());
                // The score is shown with a 分 suffix, so power 2 reads "2分", and the raw value is
                // kept in ecog.
                tvECOG.setText(bean.getPower() + "分");
                ecog = bean.getPower();
                etConditionDes.setText(bean.getConditionDes());
                String textTest = "";
                // isTest and isStride both map 0 to 否 and 1 to 是; any other value leaves the view
                // blank.
                if (bean.getIsTest() == 0) {
                    textTest = "否";
                } else if (bean.getIsTest() == 1) {
                    textTest = "是";
                }
                tv.setText(textTest);
                String textStride = "";
                if (bean.getIsStride() == 0) {
                    textStride = "否";
                } else if (bean.getIsStride() == 1) {
                    textStride = "是";
                }
                tv1.setText(textStride);
                tvIllness.setText(bean.getIllnessName());
                // Besides building the editor value, this call stores the home-address codes and
                // street in the fields.
                aiAddress.setValue(getAddressResult(bean));
                // These int locals shadow the String fields of the same names: they carry the
                // hospital's location, while the fields keep the patient's home address.
                // ConvertUtil.toInt gives -1 for a value it cannot convert.
                int provinceCode = ConvertUtil.toInt(bean.getHospitalProvince(), -1);
                int cityCode = ConvertUtil.toInt(bean.getHospitalCity(), -1);
                int regionCode = ConvertUtil.toInt(bean.getHosiptalRegion(), -1);
                String hospitalName = bean.getHospitalName();
                hospitalId = bean.getHospitalId();
                patientId = bean.getId();
                officesId = bean.getOffices();
                oiOffice.setValue(bean.getOfficesName(), bean.getOffices());
                // Without a hospital province the picker falls back to fixed province and city
                // codes, while the region keeps its converted value.
                if (provinceCode == -1) {
                    provinceCode = 440000;
                    cityCode = 440100;
                }
                hiHospital.setValue(hospitalName, hospitalId, provinceCode, cityCode, regionCode);
                riPower.setValue(bean.getPower());
                illnessTypeId = bean.getIllnessTypeId();
                //病历信息
                if (data.getData().getAnswers() != null) {
                    List<PatientDetailDate.DataBean.AnswersBean> list = data.getData().getAnswers();
                    QuestionnaireList questionnaireList = new QuestionnaireList();
                    List<QuestionnaireDate> questionnaireDateList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        QuestionnaireDate questionnaireDate = new QuestionnaireDate();
                        questionnaireDate.setId(list.get(i).getId());
                        questionnaireDate.setTitle(list.get(i).getTitle());
                        questionnaireDate.setLabelId(list.get(i).getLabelId());
                        questionnaireDate.setParId(list.get(i).getParId());
                        questionnaireDate.setpId(list.get(i).getParId());
                        questionnaireDate.setType(list.get(i).getType() + "");
                        questionnaireDate.setSign(list.get(i).getSign());
                        questionnaireDate.setAnswer(list.get(i).getAnswer());
                        questionnaireDate.setPatientId(list.get(i).getPatientId());
                        questionnaireDate.setIllnessId(list.get(i).getIllnessId());
                        questionnaireDateList.add(questionnaireDate);
                    }
                    questionnaireList.setList(questionnaireDateList);
                    //展示
                    QuestionnaireBigTreeNodeList showTreeNodeList = QuestionnaireShowUtil.createTreeNode(questionnaireList);
                    List<BigTreeNode> showRootNodes = showTreeNodeList.rootTreeNodeList;
                    if (showRootNodes != null) {
                        int size = showRootNodes.size();
                        int i = 0;
                        while (i < size) {
                            BigTreeNode rootTreeNode = showRootNodes.get(i);
                            // The second argument is false only for the last root: with 3 roots,
                            // ++i yields 1, 2 and 3, giving true, true and false.
                            bigTree.addTreeNode(rootTreeNode, ++i != size);
                        }
                    }
                    //编辑
                    editTreeNodeList =
                            QuestionnaireUtil.createTreeNode(questionnaireList);
                    // editTreeNodeList is kept because updatePatientDetail later reads its
                    // allTreeNodeList; only the roots are attached to the view here.
                    List<TreeNode> editRootNodes = editTreeNodeList.rootTreeNodeList;
                    if (editRootNodes != null) {
                        int size = editRootNodes.size();
                        for (int i = 0; i < size; i++) {
                            TreeNode rootTreeNode = editRootNodes.get(i);
                            tree.addTreeNode(rootTreeNode);
                        }
                    }
                }
                //手机列表
                if (data.getData().getAccess() != null) {
                    // The access list, when present, fills the phone grid.
                    PatientPhoneAdapter adapter = new PatientPhoneAdapter(PatientMessageActivity.this, data.getData().getAccess());
                    gridview.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                super.onFailure(error, errorCode);
                // Error code -3 opens the token dialog and -4 goes to login, both without a toast;
                // every other failure shows the error text.
                if (errorCode == -3) {
                    Api.TokenDialog(PatientMessageActivity.this);
                    return;
                } else if (errorCode == -4) {
                    Api.Login(PatientMessageActivity.this);
                    return;
                }
                ToastUtils.show(PatientMessageActivity.this, error);
            }
        });
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // The button text is the only mode state: 编辑 means view mode and 确定 means edit
                // mode. Entering edit mode hides the read-only rows and the display tree, and
                // shows the editors preloaded by GetPatientMessage.
                if (tvSubmit.getText().toString().equals("编辑")) {
                    tvSubmit.setText("确定");
                    rlSite.setVisibility(View.GONE);
                    rlHospital.setVisibility(View.GONE);
                    rlOffice.setVisibility(View.GONE);
                    rlECOG.setVisibility(View.GONE);
                    bigTree.setVisibility(View.GONE);
                    aiAddress.setVisibility(View.VISIBLE);
                    hiHospital.setVisibility(View.VISIBLE);
                    oiOffice.setVisibility(View.VISIBLE);
                    riPower.setVisibility(View.VISIBLE);
                    tree.setVisibility(View.VISIBLE);
                } else if (tvSubmit.getText().toString().equals("确定")) {
                    // The screen stays in edit mode until the save succeeds; on failure the
                    // editors remain visible.
                    updatePatientDetail(patientId);
                }
                break;
        }
    }

    //地址
    private AddressResult getAddressResult(PatientDetailDate.DataBean.PatientBean data) {
        // Builds the address value from the region map in App, filling province, then city, then
        // area, and stopping at the first empty code. It also stores the codes and street in the
        // fields used as submit fallbacks. Any exception yields null.
        try {
            provinceCode = String.valueOf(data.getProvince());
            cityCode = String.valueOf(data.getCity());
            regionCode = String.valueOf(data.getRegion());
            address = data.getAddress();
            if (StringUtils.isEmpty(provinceCode)) {
                return null;
            }
            AddressResult result = new AddressResult();
            result.setStreet(address);
            // Names are looked up by their code string in App.getAllResionDateMap().
            result.setProvince(App.getAllResionDateMap().get(provinceCode));

            if (StringUtils.isEmpty(cityCode)) {
                return result;
            }
            result.setCity(App.getAllResionDateMap().get(cityCode));

            if (StringUtils.isEmpty(regionCode)) {
                return result;
            }
            result.setArea(App.getAllResionDateMap().get(regionCode));
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    //活动力单选列表
    private void init_riPower() {
        // Options 0 to 4 for the activity score; the selected option's index is what submit sends
        // as power.
        List<OptionModel> list = new ArrayList<>();
        list.add(new OptionModel(0, "正常活动"));
        list.add(new OptionModel(1, "症状轻、生活自在，能从事轻体力活动"));
        list.add(new OptionModel(2, "能耐受肿瘤的症状，生活自理，但白天卧床时间不超过50%"));
        list.add(new OptionModel(3, "肿瘤症状严重，白天卧床时间超过5%，但还能起床站立，部分生活自理"));
        list.add(new OptionModel(4, "病重卧床不起"));
        riPower.setValue(list, null);
    }

    //提交修改患者信息
    private void updatePatientDetail(String patientId) {
        //病历信息
        List<QuestionnaireDate> datas = editTreeNodeList == null ? null
                : QuestionnaireUtil.getAllQuestionnaireDate(editTreeNodeList.allTreeNodeList);
        //所有病历
        Map<String, Object> answer_map = new HashMap<>();
        // Without an edit tree the answer map stays empty, but it is still sent under "answer".
        if (datas != null) {
            answer_map.put("patientId", patientId);
            answer_map.put("illnessId", illnessTypeId);
            answer_map.put("list", datas);
        }
        //读回编辑后的地址、医院和科室
        AddressResult addressValue = aiAddress.getValue();
        // Address codes are replaced only when the editor has a province; a missing city or area
        // keeps the previously loaded code.
        if (addressValue != null && addressValue.getProvince() != null) {
            provinceCode = addressValue.getProvince().getCode();
            cityCode = addressValue.getCity() == null ? cityCode : addressValue.getCity().getCode();
            regionCode = addressValue.getArea() == null ? regionCode : addressValue.getArea().getCode();
            address = addressValue.getStreet();
        }
        // Hospital and office fall back to the loaded ids when their pickers return null.
        hospitalId = hiHospital.getValue() == null ? hospitalId : hiHospital.getValue().getId();
        officesId = oiOffice.getValue() == null ? officesId : oiOffice.getValue().getId();
        //保存地址和症状
        Map<String, Object> map = new HashMap<>();
        map.put("id", patientId);
        // The code strings are parsed to ints here, and power is the index of the selected radio
        // option.
        map.put("province", Integer.parseInt(provinceCode));
        map.put("city", Integer.parseInt(cityCode));
        map.put("region", Integer.parseInt(regionCode));
        map.put("address", address);
        map.put("offices", officesId);
        map.put("hospitalId", hospitalId);
        map.put("power", riPower.getValue().index);
        map.put("illnessTypeId", illnessTypeId);
        map.put("answer", answer_map);

        Http.post(this, map, "https://www.app-server.example:8089/samples/patient/updatePatientDetail",
                new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // On success the screen returns to view mode, both trees are emptied and the
                // detail is fetched again, because GetPatientMessage adds root nodes to the trees
                // on each call.
                tvSubmit.setText("编辑");
                rlSite.setVisibility(View.VISIBLE);
                rlHospital.setVisibility(View.VISIBLE);
                rlOffice.setVisibility(View.VISIBLE);
                rlECOG.setVisibility(View.VISIBLE);
                bigTree.setVisibility(View.VISIBLE);
                aiAddress.setVisibility(View.GONE);
                hiHospital.setVisibility(View.GONE);
                oiOffice.setVisibility(View.GONE);
                riPower.setVisibility(View.GONE);
                tree.setVisibility(View.GONE);
                bigTree.removeAllViews();
                tree.removeAllViews();
                GetPatientMessage(patientPhone);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                // Same error handling as the load: -3 opens the token dialog, -4 goes to login,
                // and anything else shows a toast.
                super.onFailure(error, errorCode);
                if (errorCode == -3) {
                    Api.TokenDialog(PatientMessageActivity.this);
                    return;
                } else if (errorCode == -4) {
                    Api.Login(PatientMessageActivity.this);
                    return;
                }
                ToastUtils.show(PatientMessageActivity.this, error);
            }
        });
    }
}
