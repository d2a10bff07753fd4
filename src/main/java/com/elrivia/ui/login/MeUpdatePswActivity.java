/*
 * Changes the password of the signed-in user. The old password, a new one and its repeat are
 * checked locally, then posted with the phone number stored in SpUtils to the server's
 * update-password path. onClick calls updatePassword only when all checks pass. Success opens
 * LoginActivity and finishes this screen, while failure codes go to Api.TokenDialog, Api.Login or
 * a toast.
 */
package com.elrivia.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.ui.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class MeUpdatePswActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_old_paw)
    EditText etOldPaw;
    @BindView(R.id.et_set_new_psw)
    EditText etSetNewPsw;
    @BindView(R.id.et_again_psw)
    EditText etAgainPsw;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public int getContentViewId() {
        return R.layout.activity_me_update_password;
    }

    /**
     * Nothing is read from the intent; every input comes from the three fields and the stored
     * phone.
     */
    @Override
    public void initView() {

    }

    @Override
    public void setOnClick() {

        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_submit:
                // Checks return at the first failure in this order: old password empty, new
                // password empty, new length outside 6 to 16 ("abc12" has 5 characters and fails),
                // repeat empty, repeat not equal to the new one. The old password gets no length
                // check.
                if (StringUtils.isEmpty(this, etOldPaw.getText().toString(), "请输入原密码")) {
                    return;
                }
                if (StringUtils.isEmpty(this, etSetNewPsw.getText().toString(), "请输入新密码")) {
                    return;
                }
                if (etSetNewPsw.getText().toString().length() < 6 || etSetNewPsw.getText().toString().length() > 16) {
                    ToastUtils.show(this, "请输入6～16位的密码");
                    return;
                }
                if (StringUtils.isEmpty(this, etAgainPsw.getText().toString(), "再次输入新密码")) {
                    return;
                }
                if (!etSetNewPsw.getText().toString().equals(etAgainPsw.getText().toString())) {
                    ToastUtils.show(this, "两次密码不一致");
                    return;
                }
                updatePassword();
                break;

        }

    }


    private void updatePassword() {
        Map<String, Object> map = new HashMap<>();
        // The phone comes from SpUtils rather than the intent, and type is put as the integer 1.
        map.put("phone", SpUtils.loadValue("phone"));
        map.put("password", etSetNewPsw.getText().toString());
        map.put("confirmPassword", etAgainPsw.getText().toString());
        map.put("oldPassword", etOldPaw.getText().toString());
        map.put("type", 1);
        Http.post(this, map, "https://doctor-api.example:8089/system/updatePassword", new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // Finishing after starting LoginActivity keeps the back key from returning to this
                // form.
                Intent intent=new Intent(MeUpdatePswActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String message, int errCode) {
                // The base handling runs first. Then -3 opens Api.TokenDialog, -4 calls Api.Login,
                // and any other code shows the server message.
                super.onFailure(message, errCode);
                if (errCode == -3) {
                    Api.TokenDialog(MeUpdatePswActivity.this);
                } else if (errCode == -4) {
                    Api.Login(MeUpdatePswActivity.this);
                } else {
                    ToastUtils.show(MeUpdatePswActivity.this, message);
                }
            }
        });


    }

}
