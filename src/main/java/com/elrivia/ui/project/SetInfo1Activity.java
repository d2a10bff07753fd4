/*
 * Collects a patient's registration details, checks them and posts them to the save-patient
 * endpoint, then opens SetInfo2Activity for the saved patient. initView reads the project and
 * patient extras, fills the sex and performance option lists and looks up an existing patient by
 * phone. A found patient brings up a confirmation dialog whose confirm button copies the record
 * into the form through setControlData. The Next button runs getCurData, which returns null at the
 * first missing field, and then sentHttpSaveInfoDate sends the values. A RESULT_OK for request 105
 * sets phone and flag, which change how later saves send phone and newPhone.
 */
package com.elrivia.ui.project;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.App;
import com.elrivia.R;
import com.elrivia.controls.AddressItem;
import com.elrivia.controls.DateItem;
import com.elrivia.controls.DiseaselItem;
import com.elrivia.controls.EditItem;
import com.elrivia.controls.HospitalItem;
import com.elrivia.controls.OfficeItem;
import com.elrivia.controls.RadioItem;
import com.elrivia.controls.SelectItem;
import com.elrivia.controls.address.AddressResult;
import com.elrivia.controls.address.ResionDate;
import com.elrivia.controls.model.OptionModel;
import com.elrivia.dialog.NotIntegralDialog;
import com.elrivia.respone.HospitalDate;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.respone.InfoDate;
import com.elrivia.respone.OfficeDate;
import com.elrivia.respone.PatientInfoDate;
import com.elrivia.respone.PatientsDate;
import com.elrivia.ui.BaseCameraActivity;
import com.elrivia.util.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetInfo1Activity extends BaseCameraActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.iv_qualification)
    ImageView ivQualification;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.iv_audit)
    ImageView ivAudit;
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.ei_name)
    EditItem eiName;
    @BindView(R.id.ei_phone)
    EditItem eiPhone;
    @BindView(R.id.si_sex)
    SelectItem siSex;
    @BindView(R.id.di_birthday)
    DateItem diBirthday;
    @BindView(R.id.hi_hospital)
    HospitalItem hiHospital;
    @BindView(R.id.oi_office)
    OfficeItem oiOffice;
    @BindView(R.id.ri_power)
    RadioItem riPower;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.rb_test_yes)
    RadioButton rbTestYes;
    @BindView(R.id.rb_test_no)
    RadioButton rbTestNo;
    @BindView(R.id.gr_test)
    RadioGroup grTest;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rb_city_yes)
    RadioButton rbCityYes;
    @BindView(R.id.rb_city_no)
    RadioButton rbCityNo;
    @BindView(R.id.rg_city)
    RadioGroup rgCity;
    @BindView(R.id.dis_illness)
    DiseaselItem disIllness;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.ll_certification)
    LinearLayout llCertification;
    /**
     * Selected disease type: set by getCurData from disIllness or built by setControlData from a
     * looked-up record, and sent to SetInfo2Activity as the illnessDate extra once a save
     * succeeds.
     */
    IllnessTypeDate.ListBean.ChildListBean illnessDate = null;

    /**
     * Project id taken from the launching Intent and passed on unchanged to SetInfo2Activity.
     */
    private String projectId;
    /**
     * Value sent under the 'phone' key: copied from the form on each save until step 2 returns,
     * then whatever SetInfo2Activity hands back.
     */
    private String phone;
    @BindView(R.id.ai_address)
    AddressItem aiAddress;
    /**
     * Becomes true after SetInfo2Activity returns RESULT_OK for request 105 and is never reset;
     * from then on the form's number travels as newPhone.
     */
    private boolean flag = false;
    /**
     * These three start as empty strings, but initView overwrites them with the Intent extras,
     * which are null when the caller did not pass them.
     */
    private String patientsId = "";
    private String patientsPhone = "";
    private String patientnName = "";
    /**
     * Held in a field so the dialog's own confirm listener can dismiss it.
     */
    private NotIntegralDialog notIntegralDialog;

    @Override
    public void initView() {
        eiPhone.setPhoneInputType();
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        this.patientsId = intent.getStringExtra("patientsId");
        this.patientsPhone = intent.getStringExtra("patientsPhone");
        this.patientnName = intent.getStringExtra("patientnName");
        init_sex();
        init_riPower();

        // Runs the lookup at once when a patient name came with the Intent, prefilling the phone
        // field from patientsPhone; a missing name extra leaves the field null, which also passes
        // this test.
        if (!"".equals(patientnName)){
            eiPhone.setValue(patientsPhone);
            getPatientInformation(patientsPhone);
        }

        eiName.setOnEditTestListener(new EditItem.OnEditTestListener() {
            @Override
            public void OnEditTestListener(EditText et) {
                StringUtils.setEditTextInhibitInputName(et, 15, SetInfo1Activity.this);
            }
        });

        eiPhone.setOnEditTestListener(new EditItem.OnEditTestListener() {
            @Override
            public void OnEditTestListener(EditText et) {
               // Shorter input never triggers a lookup; from 11 characters on, each call of this
               // listener sends a new request.
               if (et.getText().toString().length() >= 11){
                   getPatientInformation(et.getText().toString());
               }
            }
        });
    }

    /**
     * Sends the phone and patient name as a GET; a null response or one without a patient does
     * nothing, so the form is only overwritten after the user confirms in the dialog.
     */
    private void getPatientInformation(String phoneNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phoneNumber);
        // Turns a null name into an empty string so the request map never carries null for this
        // key.
        if (patientnName == null) {
            patientnName = "";
        }

        map.put("patientnName", patientnName);
        Http.get(this, map, "https://service.example:8089/samples/patient/getPatientByPhone", new HttpCallback<PatientInfoDate>() {

            @Override
            public void onSuccess(PatientInfoDate data) {
                if (data == null) {
                    return;
                }
                if (data.getPatient() == null) {
                    return;
                }
                // Confirming fills the controls from the returned record, reloads the performance
                // option list and closes the dialog; cancelling leaves the form as typed.
                notIntegralDialog = new NotIntegralDialog(SetInfo1Activity.this, "该患者已经注册，继续更新原推荐医生也将同步看到该患者信息，是否确认更新？", "继续完善", "温馨提示", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setControlData(data.getPatient());
                        init_riPower();
                        notIntegralDialog.dismiss();
                    }
                });
                notIntegralDialog.show();
            }
        });
    }

    /**
     * Five options with indexes 0 to 4; getCurData sends the chosen index as text, so picking the
     * third option sends power "2".
     */
    private void init_riPower() {
        List<OptionModel> list = new ArrayList<>();
        list.add(new OptionModel(0, "正常活动"));
        list.add(new OptionModel(1, "症状轻、生活自在，能从事轻体力活动"));
        list.add(new OptionModel(2, "能耐受肿瘤的症状，生活自理，但白天卧床时间不超过50%"));
        list.add(new OptionModel(3, "肿瘤症状严重，白天卧床时间超过5%，但还能起床站立，部分生活自理"));
        list.add(new OptionModel(4, "病重卧床不起"));
        riPower.setValue(list, null);
    }

    /**
     * Two options; unlike power, getCurData sends the selected option's title, not its index.
     */
    private void init_sex() {
        List<OptionModel> list = new ArrayList<>();
        list.add(new OptionModel(0, "男"));
        list.add(new OptionModel(1, "女"));
        siSex.setValue(list, null);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_project_registration;
    }


    @Override
    public void setOnClick() {
        // Only Next and Back get this listener, and onClick tells them apart by view id.
        btNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                toStep();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * A null result means getCurData has already shown the warning, so nothing is sent.
     */
    private void toStep() {
        InfoDate data = getCurData();
        if (data == null) {
            return;
        }
        sentHttpSaveInfoDate(data);

    }

    /**
     * Checks fields in screen order and returns null at the first missing one after a warning, so
     * the user sees one message at a time. On success every value is turned into the string the
     * save request needs: region codes, hospital and office ids, the power index, and "1" or "0"
     * for the two yes/no groups.
     */
    private InfoDate getCurData() {
        String name = eiName.getValue();
        if (StringUtils.isEmpty(this, name, "请填写姓名")) return null;
        String phone = eiPhone.getValue();
        if (StringUtils.isEmpty(this, phone, "请填写手机号")) return null;
        String sex = siSex.getValue() == null ? null : siSex.getValue().title;
        if (StringUtils.isEmpty(this, sex, "请选择性别")) return null;
        String birthday = diBirthday.getValue();
        if (StringUtils.isEmpty(this, birthday, "请选择生日")) return null;
        // The address object is checked before its street is read; then the street and all three
        // region levels must be present, and only their codes are kept.
        AddressResult aiAddressValue = aiAddress.getValue();
        if (aiAddressValue == null) {
            ToastUtils.showWarning(this, "请填写‘现住地址’");
            return null;
        }
        String address = aiAddressValue.getStreet();
        if (StringUtils.isEmpty(this, address, "请填写‘现住地址’")) return null;
        ResionDate sheng = aiAddressValue.getProvince();
        ResionDate shi = aiAddressValue.getCity();
        ResionDate xian = aiAddressValue.getArea();
        if (sheng == null || shi == null || xian == null) {
            ToastUtils.showWarning(this, "请选择‘现住地址的省市区’");
            return null;
        }
        String province = sheng.getCode();
        String city = shi.getCode();
        String region = xian.getCode();

        HospitalDate.GetHospitalListInfoBean.RecordsBean hospitalValue = hiHospital.getValue();
        if (hospitalValue == null) {
            ToastUtils.showWarning(this, "请选择医院");
            return null;
        }
        String hospitalId = hospitalValue.getId();
        OfficeDate.ListBean officeValue = oiOffice.getValue();
        if (officeValue == null) {
            ToastUtils.showWarning(this, "请选择诊科室");
            return null;
        }
        String officesId = officeValue.getId();
        OptionModel powerValue = riPower.getValue();
        if (powerValue == null) {
            ToastUtils.showWarning(this, "请选择体能");
            return null;
        }
        String power = powerValue.index + "";


        // A group with neither button checked counts as unanswered; otherwise "1" means the yes
        // button is checked and "0" the no button.
        if (!rbTestYes.isChecked() && !rbTestNo.isChecked()) {
            ToastUtils.showWarning(this, "请填写临床试验");
            return null;
        }
        String isTest = (rbTestYes.isChecked() ? "1" : "0");

        if (!rbCityYes.isChecked() && !rbCityNo.isChecked()) {
            ToastUtils.showWarning(this, "请填写跨市治疗");
            return null;
        }
        String isCity = (rbCityYes.isChecked() ? "1" : "0");

        // Kept in the field rather than a local because the save callback passes it to the next
        // screen.
        illnessDate = disIllness.getValue();
        if (illnessDate == null) {
            ToastUtils.showWarning(this, "请选择疾病类型");
            return null;
        }
        String IllnessId = illnessDate.getId();
        InfoDate data = new InfoDate();
        data.setPhone(phone);
        data.setName(name);
        data.setSex(sex);
        data.setBirthday(birthday);
        data.setAddress(address);
        data.setProvince(province);
        data.setCity(city);
        data.setRegion(region);
        data.setHospitalId(hospitalId);
        data.setOffices(officesId);
        data.setPower(power);
        data.setIsStride(isCity);
        data.setIsTest(isTest);
        data.setIllnessId(IllnessId);
        return data;
    }

    private void sentHttpSaveInfoDate(InfoDate data) {
        // Back from step 2 (flag), phone keeps the number the patient was saved under, and the
        // form's number goes as newPhone.
        if (!flag) {
            this.phone = data.getPhone();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", StringUtils.space(phone));
        map.put("name", data.getName());
        map.put("sex", data.getSex());
        map.put("birthday", data.getBirthday());
        map.put("address", data.getAddress());
        map.put("province", data.getProvince());
        map.put("city", data.getCity());
        map.put("region", data.getRegion());
        map.put("hospitalId", data.getHospitalId());
        map.put("offices", data.getOffices());
        map.put("power", data.getPower());
        map.put("isTest", data.getIsTest());
        map.put("isStride", data.getIsStride());
        map.put("illnessTypeId", data.getIllnessId());
        // scanDoctor is the userId value loaded through SpUtils.
        map.put("scanDoctor", SpUtils.loadValue("userId"));
        if (flag) {
            map.put("newPhone", data.getPhone());
        } else {
            // On a first save with no patientsPhone extra, patientsPhone takes the form's number
            // and that number also goes as newPhone; e.g. typing 13800000000 sends it as both
            // phone and newPhone. When the extra was given, newPhone is left out.
            if (TextUtils.isEmpty(patientsPhone)) {
                this.patientsPhone = phone;
                map.put("newPhone", StringUtils.space(patientsPhone));
            }
        }

        Http.post(this, map, "https://service.example:8089/system/savePatient", new HttpCallback<PatientsDate>() {
            @Override
            public void onSuccess(PatientsDate data) {
                // Opens step 2 with request code 105, carrying the disease type, the id the server
                // returned, the project id and the phone sent in this save.
                Intent intent = new Intent(SetInfo1Activity.this, SetInfo2Activity.class);
                intent.putExtra("illnessDate", illnessDate);
                intent.putExtra("PatientsId", data.getId());
                intent.putExtra("projectId", projectId);
                intent.putExtra("phone", phone);
                startActivityForResult(intent, 105);

            }

            @Override
            public void onFailure(String msg, int errorCode) {
                super.onFailure(msg, errorCode);
                // Error code -3 opens the token dialog, -4 goes to login, and any other failure
                // just shows the server message.
                if (errorCode == -3) {
                    Api.TokenDialog(SetInfo1Activity.this);
                } else if (errorCode == -4) {
                    Api.Login(SetInfo1Activity.this);
                } else {
                    ToastUtils.show(SetInfo1Activity.this, msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 105:
                phone = data.getStringExtra("phone");
                flag = true;
                break;
        }
    }

    /**
     * 填写数据
     */
    private void setControlData(PatientInfoDate.PatientBean patient) {
        // Copies a looked-up patient into the form controls; a null patient leaves the form as it
        // is.
        if (patient == null) {
            return;
        }
        this.eiName.setValue(patient.getName());
        this.siSex.setValue(patient.getSex());
        this.diBirthday.setValue(patient.getBirthday());
        this.aiAddress.setValue(getAddressResult(patient));
        this.riPower.setValue(patient.getPower());
        // The three hospital region codes use -1 as the ConvertUtil.toInt default; when the
        // province is -1 the hospital control gets province 440000 and city 440100 instead, while
        // the region stays as parsed.
        int province = ConvertUtil.toInt(patient.getHospitalProvince(), -1);
        int city = ConvertUtil.toInt(patient.getHospitalCity(), -1);
        int hosiptalRegion = ConvertUtil.toInt(patient.getHosiptalRegion(), -1);
        String hospitalName = patient.getHospitalName();
        String hospitalId = patient.getHospitalId();
        if (province == -1) {
            province = 440000;
            city = 440100;
        }
        this.hiHospital.setValue(hospitalName, hospitalId, province, city, hosiptalRegion);
        this.oiOffice.setValue(patient.getOfficesName(), patient.getOffices());
        String illnessId = patient.getIllnessTypeId();
        String illnessName = patient.getIllnessName();
        // The disease type is only set when the record has an id; a bean is built from the id and
        // name so that getCurData and step 2 can use it like a picked value.
        if (!StringUtils.isEmpty(illnessId)) {
            illnessDate = new IllnessTypeDate.ListBean.ChildListBean();
            illnessDate.setId(illnessId);
            illnessDate.setName(illnessName);
            this.disIllness.setValue(illnessDate);
        }
        // isTest 0 checks the No button and any other value checks Yes; isStride below follows the
        // same rule for the cross-city group.
        if (patient.getIsTest() == 0) {
            this.rbTestNo.setChecked(true);
            this.rbTestYes.setChecked(false);
        } else {
            this.rbTestNo.setChecked(false);
            this.rbTestYes.setChecked(true);
        }
        if (patient.getIsStride() == 0) {
            this.rbCityYes.setChecked(false);
            this.rbCityNo.setChecked(true);
        } else {
            this.rbCityYes.setChecked(true);
            this.rbCityNo.setChecked(false);
        }
    }


    /**
     * Looks up each region code in App.getAllResionDateMap() and stops at the first empty code, so
     * a record with a province but no city gives just street and province. getCurData will refuse
     * such a partial address until the user picks the rest. Any exception returns null, which
     * leaves the address empty.
     */
    private final AddressResult getAddressResult(PatientInfoDate.PatientBean patient) {
        try {
            String province = String.valueOf(patient.getProvince());
            String city = String.valueOf(patient.getCity());
            String region = String.valueOf(patient.getRegion());
            String street = patient.getAddress();

            if (StringUtils.isEmpty(province)) {
                return null;
            }
            AddressResult result = new AddressResult();
            result.setStreet(street);
            result.setProvince(App.getAllResionDateMap().get(province));
            if (StringUtils.isEmpty(city)) {
                return result;
            }
            result.setCity(App.getAllResionDateMap().get(city));
            if (StringUtils.isEmpty(region)) {
                return result;
            }
            result.setArea(App.getAllResionDateMap().get(region));
            return result;
        } catch (Exception e) {
            return null;
        }
    }

}
