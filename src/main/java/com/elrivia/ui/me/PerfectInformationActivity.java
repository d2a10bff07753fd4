/*
 * Collects a signed-in user's profile details (real name, identity, work hospital, office and
 * professional title) and posts them to the server. The "skip" intent extra steers the screen: it
 * decides whether the skip link shows and whether the saved profile is fetched to prefill the
 * fields, and it is passed on to PerfectInformationActivity2. Identity and title are picked in
 * IdentityActivity, whose returned label lands in a TextView. Both the certify button and the skip
 * link read those labels back and turn them into code strings before posting; the prefill turns
 * server codes back into labels.
 */
package com.elrivia.ui.me;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.BaseActivityManager;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.controls.HospitalItem;
import com.elrivia.controls.OfficeItem;
import com.elrivia.dialog.IdentityActivity;
import com.elrivia.respone.DoctorDate;
import com.elrivia.respone.HospitalDate;
import com.elrivia.respone.OfficeDate;
import com.elrivia.ui.MainActivity;
import com.elrivia.util.ConvertUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity  完善资料
 */
public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views are bound by id; several TextViews here are read back as form values, so their
     * displayed text is the data that gets submitted.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.ll_certification)
    LinearLayout llCertification;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_inform_name)
    EditText tvInformName;
    @BindView(R.id.iv_identity)
    ImageView ivIdentity;
    @BindView(R.id.tv_inform_identity)
    TextView tvInformIdentity;
    @BindView(R.id.rl_identity)
    RelativeLayout rlIdentity;
    @BindView(R.id.hi_hospital)
    HospitalItem hiHospital;
    @BindView(R.id.oi_office)
    OfficeItem oiOffice;
    @BindView(R.id.iv_profession_name)
    ImageView ivProfessionName;
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    @BindView(R.id.tv_inform_practice)
    TextView tvInformPractice;
    @BindView(R.id.rl_profession_name)
    RelativeLayout rlProfessionName;
    @BindView(R.id.iv_qualification)
    ImageView ivQualification;

    @BindView(R.id.iv_audit)
    ImageView ivAudit;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.bt_certification)
    Button btCertification;
    /**
     * Mode string from the launching intent; "0" shows the skip link, "3" suppresses the profile
     * prefill, and the value is forwarded to PerfectInformationActivity2 on successful
     * certification.
     */
    private String skip;
    /**
     * Filled from the hospital picker right before a post; stays null when no hospital is chosen
     * and is sent as workHospital.
     */
    private String hospitalId;
    /**
     * Id of the chosen office, refreshed right before a post and sent as office.
     */
    private String offices;

    @Override
    public int getContentViewId() {
        return R.layout.activity_perfect_information;
    }

    @Override
    public void initView() {
        //获取intent
        skip = getIntent().getStringExtra("skip");
        // Only the exact value "0" shows the skip link; every other value hides it.
        if (skip.equals("0")) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
        //真实姓名
        tvInformName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-applies StringUtils.setEditTextInhibitInputName to the name field,
                // passing 15 and this activity.
                StringUtils.setEditTextInhibitInputName(tvInformName, 15, PerfectInformationActivity.this);
            }
        });

        // Any skip value other than "3" fetches the saved profile; the constant-first equals keeps
        // this check usable even when the extra is absent.
        if (!"3".equals(skip))
            getSubmitIdentityAuthentication();

        // Seeds the hospital picker with the default region and no hospital; a successful prefill
        // calls setValue again, so whichever call runs last sets the picker.
        setDefaultInitHospital();
    }

    @Override
    public void setOnClick() {
        // All five clickable views share this activity as listener, and onClick dispatches on the
        // view id.
        tvSkip.setOnClickListener(this);
        rlIdentity.setOnClickListener(this);
        btCertification.setOnClickListener(this);
        rlProfessionName.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tv_skip://跳过
                // Skipping posts whatever the fields hold without validation, then moves to
                // MainActivity; navigation does not wait for the post, whose success handler is
                // empty.
                SubmitIdentityAuthenticationOnSkip();
                BaseActivityManager.startActivityAndFinish(this, MainActivity.class);
                finish();
                break;
            case R.id.rl_identity://选择身份
                // Reuses IdentityActivity as a four-option chooser; request code 100 routes the
                // picked label into the identity field in onActivityResult.
                Intent intent = new Intent(this, IdentityActivity.class);
                intent.putExtra("title", "选择身份");
                intent.putExtra("tv1", "医师");
                intent.putExtra("tv2", "研究者");
                intent.putExtra("tv3", "研究助理");
                intent.putExtra("tv4", "GCP机构人员");
                startActivityForResult(intent, 100);

                break;
            case R.id.rl_profession_name://选择职称
                // Same chooser filled with the four title labels; request code 103 routes the pick
                // into the title field.
                Intent intents = new Intent(this, IdentityActivity.class);
                intents.putExtra("title", "选择职称");
                intents.putExtra("tv1", "住院医师");
                intents.putExtra("tv2", "主治医师");
                intents.putExtra("tv3", "副主任医师");
                intents.putExtra("tv4", "主任医师");
                startActivityForResult(intents, 103);
                break;
            case R.id.bt_certification: //认证
                // Name and identity are required; each check is given its prompt text and a true
                // result stops the submit.
                if (StringUtils.isEmpty(this, tvInformName.getText().toString(), "请输入姓名")) {
                    return;
                }
                if (StringUtils.isEmpty(this, tvInformIdentity.getText().toString(), "请选择身份")) {
                    return;
                }

                // The hospital is optional: with no selection hospitalId becomes null and the post
                // still goes out.
                HospitalDate.GetHospitalListInfoBean.RecordsBean hospitalBean = hiHospital.getValue();
                hospitalId = hospitalBean == null ? null : hospitalBean.getId();

                OfficeDate.ListBean officeBean = oiOffice.getValue();
                // The office is required; with none selected a warning is shown and nothing is
                // posted.
                if (officeBean == null) {
                    ToastUtils.showWarning(this, "请选择诊科室");
                    return;
                }
                offices = officeBean.getId();

                // A title must be filled in only for the identities 医师 and 研究者; the other two
                // identities reach the submit without one.
                if (tvInformIdentity.getText().toString().equals("医师") || tvInformIdentity.getText().toString().equals("研究者")) {
                    if (StringUtils.isEmpty(this, tvInformPractice.getText().toString(), "请填写职称")) {
                        return;
                    }
                    SubmitIdentityAuthentication();
                } else {
                    SubmitIdentityAuthentication();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so data is read only when the chooser returned RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 100:
                // The chooser hands back the chosen label under "data_return", and it is shown as
                // is; the submit maps it to a code later.
                tvInformIdentity.setText(data.getStringExtra("data_return"));
                break;
            case 103:
                tvInformPractice.setText(data.getStringExtra("data_return"));
                break;
        }
    }

    /**
     * 提交身份认证信息
     */
    private void SubmitIdentityAuthentication() {
        // Label to code: 医师 "0", 研究者 "1", 研究助理 "2", GCP机构人员 "3". Any other text, including an
        // empty field, sends "" as identity.
        String identity = "";
        if (tvInformIdentity.getText().toString().equals("医师")) {
            identity = "0";
        } else if (tvInformIdentity.getText().toString().equals("研究者")) {
            identity = "1";
        } else if (tvInformIdentity.getText().toString().equals("研究助理")) {
            identity = "2";
        } else if (tvInformIdentity.getText().toString().equals("GCP机构人员")) {
            identity = "3";
        }

        String professional = "";
        // Title labels map the same way, 住院医师 "0" up to 主任医师 "3"; an unset title sends "".
        if (tvInformPractice.getText().toString().equals("住院医师")) {
            professional = "0";
        } else if (tvInformPractice.getText().toString().equals("主治医师")) {
            professional = "1";
        } else if (tvInformPractice.getText().toString().equals("副主任医师")) {
            professional = "2";
        } else if (tvInformPractice.getText().toString().equals("主任医师")) {
            professional = "3";
        }
        // The phone comes from SpUtils under "phone", type is always 1, and workHospital and
        // office use the fields onClick has just set.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", SpUtils.loadValue("phone"));
        params.put("name", tvInformName.getText().toString());
        params.put("identity", identity);
        params.put("workHospital", hospitalId);
        params.put("office", offices);
        params.put("professional", professional);
        params.put("type", 1);

        Http.post(this, params, "https://api.example:8089/system/perfectData", new HttpCallback() {
            @Override
            public void onSuccess(Object date) {
                // Success opens the second step and forwards the skip mode; this activity is not
                // finished, so back returns here.
                Intent intent = new Intent(PerfectInformationActivity.this, PerfectInformationActivity2.class);
                intent.putExtra("skip", skip);
                startActivity(intent);
            }

            @Override
            public void onFailure(String errmsg, int errno) {
                super.onFailure(errmsg, errno);
                // Error code -3 opens the token dialog and -4 sends the user to login; any other
                // failure shows the server message as a toast.
                if (errno == -3) {
                    Api.TokenDialog(PerfectInformationActivity.this);
                    return;
                }
                if (errno == -4) {
                    Api.Login(PerfectInformationActivity.this);
                    return;
                }
                ToastUtils.show(PerfectInformationActivity.this, errmsg);
            }
        });

    }

    /**
     * 提交身份认证信息
     */
    private void SubmitIdentityAuthenticationOnSkip() {
        // Uses the same label-to-code mapping as SubmitIdentityAuthentication, so a half-filled
        // form still sends "" for an unset identity or title.
        String identity = "";
        if (tvInformIdentity.getText().toString().equals("医师")) {
            identity = "0";
        } else if (tvInformIdentity.getText().toString().equals("研究者")) {
            identity = "1";
        } else if (tvInformIdentity.getText().toString().equals("研究助理")) {
            identity = "2";
        } else if (tvInformIdentity.getText().toString().equals("GCP机构人员")) {
            identity = "3";
        }

        String professional = "";
        if (tvInformPractice.getText().toString().equals("住院医师")) {
            professional = "0";
        } else if (tvInformPractice.getText().toString().equals("主治医师")) {
            professional = "1";
        } else if (tvInformPractice.getText().toString().equals("副主任医师")) {
            professional = "2";
        } else if (tvInformPractice.getText().toString().equals("主任医师")) {
            professional = "3";
        }
        // Skipping sends the hospital and office as chosen, as certifying does.
        HospitalDate.GetHospitalListInfoBean.RecordsBean hospitalBean = hiHospital.getValue();
        hospitalId = hospitalBean == null ? null : hospitalBean.getId();
        OfficeDate.ListBean officeBean = oiOffice.getValue();
        offices = officeBean == null ? null : officeBean.getId();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", SpUtils.loadValue("phone"));
        params.put("name", tvInformName.getText().toString());
        params.put("identity", identity);
        params.put("workHospital", hospitalId);
        params.put("office", offices);
        params.put("professional", professional);
        params.put("type", 1);

        // Posts to the same endpoint as certification, with identical params; success does nothing
        // because the caller has already navigated away.
        Http.post(this, params, "https://api.example:8089/system/perfectData", new HttpCallback() {
            @Override
            public void onSuccess(Object date) {
            }


            @Override
            public void onFailure(String errmsg, int errno) {
                super.onFailure(errmsg, errno);
                if (errno == -3) {
                    Api.TokenDialog(PerfectInformationActivity.this);
                    return;
                }
                if (errno == -4) {
                    Api.Login(PerfectInformationActivity.this);
                    return;
                }
                ToastUtils.show(PerfectInformationActivity.this, errmsg);
            }
        });

    }

    /**
     * 获取身份信息
     */
    private void getSubmitIdentityAuthentication() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", SpUtils.loadValue("phone"));
        // Loads the saved profile for the stored phone so the form can be prefilled.
        Http.get(this, params, "https://api.example:8089/samples/doctor/myInfo", new HttpCallback<DoctorDate>() {
            @Override
            public void onSuccess(DoctorDate date) {
                // A null response leaves the form untouched.
                if (date == null) return;
                //身份 0医生 1研究者  2研究助理  3GCP机构人员
                String identity = "";
                // Reverses the submit mapping, for example "2" becomes 研究助理; a null or unknown
                // code leaves the label empty.
                if (date.getData().getIdentity() != null) {
                    if (date.getData().getIdentity().equals("0")) {
                        identity = "医师";
                    } else if (date.getData().getIdentity().equals("1")) {
                        identity = "研究者";
                    } else if (date.getData().getIdentity().equals("2")) {
                        identity = "研究助理";
                    } else if (date.getData().getIdentity().equals("3")) {
                        identity = "GCP机构人员";
                    }
                }

                //职位 0住院医师 1主治医师  2副主任医师  3主任医师
                String professional = "";
                if (date.getData().getProfessional() != null) {
                    if (date.getData().getProfessional().equals("0")) {
                        professional = "住院医师";
                    } else if (date.getData().getProfessional().equals("1")) {
                        professional = "主治医师";
                    } else if (date.getData().getProfessional().equals("2")) {
                        professional = "副主任医师";
                    } else if (date.getData().getProfessional().equals("3")) {
                        professional = "主任医师";
                    }
                }

                tvInformName.setText(date.getData().getName());
                tvInformIdentity.setText(identity);

                // The -1 passed here is the value the following check treats as "no province
                // saved".
                int provinceid = ConvertUtil.toInt(date.getData().getWprovinceId(), -1);
                int cityid = ConvertUtil.toInt(date.getData().getWcityId(), -1);
                int areaid = ConvertUtil.toInt(date.getData().getWareaId(), -1);
                String hospitalName = date.getData().getWorkHospitalName();
                String hospitalid = date.getData().getWorkHospital();
                // Without a saved province, the picker falls back to the same province and city
                // pair that setDefaultInitHospital uses, while the area keeps whatever was
                // converted.
                if (provinceid == -1) {
                    provinceid = 440000;
                    cityid = 440100;
                }
                // Shows the saved hospital and office by name and id, so a later submit reads them
                // back through getValue.
                hiHospital.setValue(hospitalName, hospitalid, provinceid, cityid, areaid);
                oiOffice.setValue(date.getData().getOfficeName(), date.getData().getOffice());

                tvInformPractice.setText(professional);
            }

            @Override
            public void onFailure(String errmsg, int errno) {
                // Handles the same -3 and -4 codes as the submit callbacks but does not call
                // super.onFailure first.
                if (errno == -3) {
                    Api.TokenDialog(PerfectInformationActivity.this);
                    return;
                }
                if (errno == -4) {
                    Api.Login(PerfectInformationActivity.this);
                    return;
                }
                ToastUtils.show(PerfectInformationActivity.this, errmsg);
            }
        });
    }

    private void setDefaultInitHospital() {
        // No hospital name or id, the default province and city ids, and -1 as the area.
        hiHospital.setValue(null, null, 440000, 440100, -1);
    }
}
