/*
 * Shows the signed-in doctor's profile settings screen and routes its taps. When initView runs,
 * getMyInfo asks the server for the profile, keyed by the phone number saved in SpUtils, and fills
 * the bound views from the reply. It maps a numeric certification state to a coloured status label
 * and a professional code to a title. setOnClick hooks four views to onClick, which goes back,
 * opens password change or the agreement screen, or logs out.
 */
package com.elrivia.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.BaseActivityManager;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.respone.DoctorDate;
import com.elrivia.ui.AgreementActivity;
import com.elrivia.ui.LoginActivity;
import com.elrivia.ui.login.MeUpdatePswActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MeSetting extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_changepws)
    RelativeLayout rlChangepws;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_me_icon)
    CircleImageView ivMeIcon;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_professional)
    TextView tvProfessional;
    @BindView(R.id.tv_hospital_t)
    TextView tvHospitalT;
    @BindView(R.id.bt_quit)
    Button btQuit;
    @BindView(R.id.icon_certification)
    ImageView iconCertification;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;


    @Override
    public int getContentViewId() {
        return R.layout.activity_me_setting;
    }

    @Override
    public void initView() {
        getMyInfo();
    }


    /**
     * Sends one asynchronous GET with a single "phone" parameter. The views are only filled later,
     * inside the callback, so the fields must already be bound when initView runs.
     */
    private void getMyInfo(){
        Map<String, Object> map = new HashMap<>();
        // The phone number saved in SpUtils is the only lookup key sent, so it must be stored
        // before this screen opens.
        map.put("phone", SpUtils.loadValue("phone"));
        Http.get(this, map, "https://www.clinic.example:8089/samples/doctor/myInfo", new HttpCallback<DoctorDate>() {
            @Override
            public void onSuccess(DoctorDate response) {

                // Both labels start empty. A state outside 0–3, or a professional code outside
                // "0"–"3", leaves its text view blank rather than failing.
                String state = "";
                String professional = "";
                // The badge is hidden first and shown again only for state 2, so a repeat load
                // never leaves a stale badge.
                iconCertification.setVisibility(View.GONE);
                // Example: state 2 gives the "已认证" (certified) label in blue with the badge
                // visible. State 0 ("注册") and 1 ("认证中") use orange, and 3 ("认证失败", failed) uses
                // red.
                if(response.getData().getState() == 0){
                    state = "注册";
                    tvCertification.setTextColor(getResources().getColor(R.color.bg_orange));
                }else if(response.getData().getState() == 1){
                    state = "认证中";
                    tvCertification.setTextColor(getResources().getColor(R.color.bg_orange));
                }else if(response.getData().getState() == 2){
                    state = "已认证";
                    tvCertification.setTextColor(getResources().getColor(R.color.blue));
                    iconCertification.setVisibility(View.VISIBLE);
                }else if(response.getData().getState() == 3){
                    state = "认证失败";
                    tvCertification.setTextColor(getResources().getColor(R.color.font_red));
                }

                // The professional code arrives as a string, so it is null-checked before the
                // equals comparisons. "0" to "3" map to the resident, attending, associate chief
                // and chief physician titles.
                if(response.getData().getProfessional()!=null){
                    if(response.getData().getProfessional().equals("0")){
                        professional = "住院医师";
                    }else if(response.getData().getProfessional().equals("1")){
                        professional = "主治医师";
                    }else if(response.getData().getProfessional().equals("2")){
                        professional = "副主任医师";
                    }else if(response.getData().getProfessional().equals("3")){
                        professional = "主任医师";
                    }
                }

                tvCertification.setText(state);
                tvName.setText(response.getData().getName());
                tvPhone.setText(response.getData().getPhone());
                tvHospital.setText(response.getData().getWorkHospitalName());
                tvDepartment.setText(response.getData().getOfficeName());
                tvProfessional.setText(professional);
            }
            @Override
            public void onFailure(String msg, int code) {
                // Runs the base callback's failure handling first, then branches on the code. −3
                // opens Api.TokenDialog, −4 calls Api.Login, and any other code shows the server
                // message in a toast.
                super.onFailure(msg, code);
                if (code == -3) {
                    Api.TokenDialog(MeSetting.this);
                } else if (code == -4) {
                    Api.Login(MeSetting.this);
                } else {
                    ToastUtils.show(MeSetting.this, msg);
                }
            }
        });
    }


    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        rlChangepws.setOnClickListener(this);
        btQuit.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Only the four views registered in setOnClick can
        // reach this method.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_changepws:
                startActivity(new Intent(this, MeUpdatePswActivity.class));
                break;

            case R.id.rl_about_us:
                BaseActivityManager.startActivity(this, AgreementActivity.class);
                break;

            // Logging out removes only "userId" and "token" from SpUtils. The saved "phone" stays.
            case R.id.bt_quit:
                SpUtils.removeValue("userId");
                SpUtils.removeValue("token");
                // Closes every activity tracked by BaseActivityManager before starting the login
                // screen, so back navigation cannot return to a signed-in page.
                BaseActivityManager.finishAllActivity();
                BaseActivityManager.startActivityAndFinish(this, LoginActivity.class);
                finish();
                break;
        }
    }

}
