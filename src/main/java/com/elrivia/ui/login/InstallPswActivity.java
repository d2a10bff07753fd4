/*
 * Collects a new password twice, checks it locally and posts it with the phone number stored in
 * SpUtils to the server's set-password path. initView reads the userState extra once, and
 * setOnClick wires the back and submit buttons. onClick runs the checks in order and stops at the
 * first failure. On success the stored userState picks the next screen; on failure the error code
 * picks between Api.TokenDialog, Api.Login and a toast.
 */
package com.elrivia.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.me.PerfectInformationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 *设置密码
 */
public class InstallPswActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_install_paw)
    EditText etInstallPaw;
    @BindView(R.id.et_affirm_paw)
    EditText etAffirmPaw;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Read once in initView. A value of 0, which is also what a missing extra gives, sends a
     * successful submit to PerfectInformationActivity; any other value sends it to MainActivity.
     */
    private int userState;


    @Override
    public int getContentViewId() {
        return R.layout.activity_install_password;
    }

    @Override
    public void initView() {
        userState=getIntent().getIntExtra("userState",0);
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_submit:
                // Each failed check returns before any request is made. The order is: empty
                // password, length outside 6 to 16 (5 or 17 characters fail, 6 and 16 pass), empty
                // confirmation, then an exact equals between the two fields.
                if (StringUtils.isEmpty(this, etInstallPaw.getText().toString(), "请输入密码")) {
                    return;
                }
                //密码长度6~16位
                if(etInstallPaw.length()<6||etInstallPaw.length()>16){
                    ToastUtils.show(this,"请输入6～16位的密码");
                    return;
                }
                if (StringUtils.isEmpty(this, etAffirmPaw.getText().toString(), "再次输入密码不能为空")) {
                    return;
                }
                if (!etAffirmPaw.getText().toString().equals(etInstallPaw.getText().toString())) {
                    ToastUtils.show(this, "两次密码不一致");
                    return;
                }
                // The type is sent as the string "1", and the confirmation goes to the server as
                // well as the password.
                setPassword(SpUtils.loadValue("phone"),etInstallPaw.getText().toString(),etAffirmPaw.getText().toString(),"1");
                break;
        }
    }

    private void setPassword(String phone, String password, String confirmPassword, String type) {
        Map<String,Object> map=new HashMap<>();
        map.put("phone",SpUtils.loadValue("phone"));
        map.put("password",password);
        map.put("confirmPassword",confirmPassword);
        map.put("type",type);
        Http.post(this, map, "https://doctor-api.example:8089/system/setPassword", new HttpCallback() {
            @Override
            public void onSuccess(Object result) {

                // With userState 0 the next screen gets skip "0" and this activity is not finished
                // here. Otherwise BaseActivityManager starts MainActivity and finishes this one.
                if (userState == 0) {
                    Intent intent=new Intent(InstallPswActivity.this, PerfectInformationActivity.class);
                    intent.putExtra("skip", "0");
                    startActivity(intent);
                }else{
                    BaseActivityManager.startActivityAndFinish(InstallPswActivity.this, MainActivity.class);
                }
            }

            @Override
            public void onFailure(String message, int errCode) {
                // The base handling runs first. Then -3 opens Api.TokenDialog, -4 calls Api.Login,
                // and any other code shows the server message as a toast.
                super.onFailure(message, errCode);
                if(errCode==-3){
                    Api.TokenDialog(InstallPswActivity.this);
                }else if(errCode==-4){
                    Api.Login(InstallPswActivity.this);
                }else {
                    ToastUtils.show(InstallPswActivity.this,message);
                }
            }
        });

    }
}
