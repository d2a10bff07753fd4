/*
 * Collects a new patient's details from a form, checks them one field at a time, and posts them to
 * a backend save endpoint. initView fills the sex and activity-level choice lists, and setOnClick
 * wires up the next and back buttons. Tapping next runs toStep. It calls getCurData, which reads
 * every input in order and stops with a warning at the first missing one, and then
 * sentHttpSaveInfoDate turns the resulting InfoDate into a request map. On success the chosen
 * illness type and the returned patient id go to AddPatients2Activity; on failure the error code
 * picks between a token dialog, a login call and a toast.
 */
package com.elrivia.ui.addpatients;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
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
import com.elrivia.respone.HospitalDate;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.respone.InfoDate;
import com.elrivia.respone.OfficeDate;
import com.elrivia.respone.PatientsDate;
import com.elrivia.ui.BaseCameraActivity;
import com.elrivia.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First step of adding a patient. It supplies its layout id through getContentViewId and fills the
 * initView and setOnClick hooks declared by its base class, with its views injected by
 * ButterKnife.
 */
public class AddPatientsActivity extends BaseCameraActivity implements View.OnClickListener {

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
    @BindView(R.id.ai_address)
    AddressItem aiAddress;

    /**
     * Illness type picked in the form. getCurData keeps it in a field rather than a local so that
     * the success callback of the save request can forward it to the next screen; it stays null
     * until a submit reaches that check.
     */
    IllnessTypeDate.ListBean.ChildListBean illnessDate=null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_patients;
    }

    /**
     * Fills the two choice controls whose options are fixed in code.
     */
    @Override
    public void initView() {
        init_sex();
        init_riPower();
    }

    private void init_riPower() {
        // Each option's index equals the number at the end of its label, 0 to 4, and getCurData
        // sends that index, not the label, as the power value.
        List<OptionModel> m = new ArrayList<>();
        m.add(new OptionModel(0, "正常活动(0)"));
        m.add(new OptionModel(1, "症状轻、生活自在，能从事轻体力活动(1)"));
        m.add(new OptionModel(2, "能耐受肿瘤的症状，生活自理，但白天卧床时间不超过50%(2)"));
        m.add(new OptionModel(3, "肿瘤症状严重，白天卧床时间超过5%，但还能起床站立，部分生活自理(3)"));
        m.add(new OptionModel(4, "病重卧床不起(4)"));
        riPower.setValue(m, null);
    }

    private void init_sex() {
        // Indexes 0 and 1 only order the entries; getCurData sends the chosen option's title text
        // as sex, not its index.
        List<OptionModel> m = new ArrayList<>();
        m.add(new OptionModel(0, "男"));
        m.add(new OptionModel(1, "女"));
        siSex.setValue(m, null);
    }

    @Override
    public void setOnClick() {
        // Only these two views react to taps, and both are routed to onClick below.
        btNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's view tree; they are null until this call,
        // so any code reading them must run after it.
        ButterKnife.bind(this);
    }

    private void tv_skip() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Back only closes the screen without saving, and any other id does
        // nothing.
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
     * 下一步
     */
    private void toStep() {
        // A null result means a check has already shown its warning, so no request is sent.
        InfoDate date = getCurData();
        if (date == null) {
            return;
        }
        sentHttpSaveInfoDate(date);
    }

    /**
     * 拿all数据
     */
    private InfoDate getCurData() {
        // Checks run top to bottom, and the first failure returns null, so the user sees one
        // warning per tap; the InfoDate is built only after every check passes.
        String name = eiName.getValue();
        if (StringUtils.isEmpty(this, name, "请填写姓名")) {
            return null;
        }
        String phone = eiPhone.getValue();
        if (StringUtils.isEmpty(this, phone, "请填写手机号")) {
            return null;
        }
        // sex stays null when nothing is selected, so the emptiness check below covers both no
        // selection and an empty title.
        String sex = null;
        if (siSex.getValue() != null) {
            sex = siSex.getValue().title;
        }
        if (StringUtils.isEmpty(this, sex, "请选择性别")) {
            return null;
        }
        String birthday = diBirthday.getValue();
        if (StringUtils.isEmpty(this, birthday, "请选择生日")) {
            return null;
        }
        // The address needs a street text and all three region levels; only the region codes, not
        // the names, go into the record.
        AddressResult addressResult = aiAddress.getValue();
        if(addressResult==null){
            ToastUtils.showWarning(this, "请填写‘现住地址’");
            return null;
        }
        String address = addressResult.getStreet();
        if (StringUtils.isEmpty(this, address, "请填写‘现住地址’")) {
            return null;
        }
        ResionDate province=addressResult.getProvince();
        ResionDate city=addressResult.getCity();
        ResionDate area=addressResult.getArea();
        if(province==null||city==null||area==null){
            ToastUtils.showWarning(this, "请选择‘现住地址的省市区’");
            return null;
        }
        String provinceCode=province.getCode();
        String cityCode=city.getCode();
        String areaCode=area.getCode();
        HospitalDate.GetHospitalListInfoBean.RecordsBean hospitalRecord =  hiHospital.getValue();
        if (hospitalRecord==null){
            ToastUtils.showWarning(this, "请选择医院");
            return null;
        }
        String hospitalId=hospitalRecord.getId();
        OfficeDate.ListBean office=oiOffice.getValue();
        if(office==null){
            ToastUtils.showWarning(this, "请选择诊科室");
            return null;
        }
        String officeId=office.getId();
        OptionModel powerOption=riPower.getValue();
        if(powerOption==null){
            ToastUtils.showWarning(this, "请选择体能");
            return null;
        }
        // The selected option's index becomes the power string; for example, the third option
        // gives "2".
        String power =String.valueOf(powerOption.index);
        if(!rbTestYes.isChecked()&&!rbTestNo.isChecked()) {
            ToastUtils.showWarning(this, "请填写临床试验");
            return null;
        }
        // Encoded as "1" or "0". Because the neither-checked case was rejected above, "0" here
        // means the no button is checked; isStride below uses the same scheme.
        String isTest=rbTestYes.isChecked()?"1":"0";
        if(!rbCityYes.isChecked()&&!rbCityNo.isChecked()) {
            ToastUtils.showWarning(this, "请填写跨市治疗");
            return null;
        }
        String isStride=rbCityYes.isChecked()?"1":"0";
        illnessDate=disIllness.getValue();
        if(illnessDate==null){
            ToastUtils.showWarning(this,"请选择疾病类型");
            return null;
        }
        String illnessId= illnessDate.getId();
        // Field names do not all match the form: the area code is stored as region and the office
        // id as offices.
        InfoDate date=new InfoDate();
        date.setPhone(phone);
        date.setName(name);
        date.setSex(sex);
        date.setBirthday(birthday);
        date.setAddress(address);
        date.setProvince(provinceCode);
        date.setCity(cityCode);
        date.setRegion(areaCode);
        date.setHospitalId(hospitalId);
        date.setOffices(officeId);
        date.setPower(power);
        date.setIsStride(isStride);
        date.setIsTest(isTest);
        date.setIllnessId(illnessId);
        return date;
    }
    /**
     * 保存患者信息
     */
    private void sentHttpSaveInfoDate(final InfoDate date) {
        // Map keys are the request's field names; the illness id is sent under illnessTypeId.
        Map<String, Object> map = new HashMap<>();
        map.put("phone",date.getPhone());
        map.put("name",date.getName());
        map.put("sex",date.getSex());
        map.put("birthday",date.getBirthday());
        map.put("address",date.getAddress());
        map.put("province",date.getProvince());
        map.put("city",date.getCity());
        map.put("region",date.getRegion());
        map.put("hospitalId",date.getHospitalId());
        map.put("offices",date.getOffices());
        map.put("power",date.getPower());
        map.put("isTest",date.getIsTest());
        map.put("isStride",date.getIsStride());
        map.put("illnessTypeId",date.getIllnessId());
        // scanDoctor is read from stored preferences under the userId key, not from the form.
        map.put("scanDoctor", SpUtils.loadValue("userId"));
        // The request completes later through the callback; this method returns at once.
        Http.post(this, map, "https://backend.example:8089/system/savePatient", new HttpCallback<PatientsDate>() {
            @Override
            public void onSuccess(PatientsDate response) {
                // This activity is not finished, so going back from the next screen returns to the
                // filled form. The illness type comes from the field set in getCurData, and the
                // patient id comes from the response.
                Intent intent = new Intent(AddPatientsActivity.this, AddPatients2Activity.class);
                intent.putExtra("illnessDate",illnessDate);
                intent.putExtra("PatientsId",response.getId());
                startActivity(intent);

            }

            @Override
            public void onFailure(String msg, int code) {
                // super.onFailure runs first. Then code -3 opens the token dialog, -4 calls the
                // login helper, and any other code shows the server's message as a toast.
                super.onFailure(msg, code);
                if (code==-3){
                    Api.TokenDialog(AddPatientsActivity.this);
                }else if(code==-4){
                    Api.Login(AddPatientsActivity.this);
                }else {
                    ToastUtils.show(AddPatientsActivity.this,msg);
                }
            }
        });
    }
}
