/*
 * Sets a new password for the phone number handed in through the "phone" intent extra, with no old
 * password asked. The two entries are checked locally and posted to the same set-password path as
 * InstallPswActivity with type 1. Success replaces this screen with LoginActivity through
 * BaseActivityManager. Failure codes lead to Api.TokenDialog, Api.Login or a toast.
 */
package com.elrivia.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.BaseActivityManager;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.ui.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 *修改密码
 */
public class UpdatePswActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_update_paw)
    EditText etUpdatePaw;
    @BindView(R.id.et_affirm_paw)
    EditText etAffirmPaw;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Set from the intent in initView. getStringExtra gives null when the extra is absent, and
     * that null goes into the request map as is.
     */
    private String phone;


    @Override
    public int getContentViewId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initView() {
        phone=getIntent().getStringExtra("phone");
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
                // Checks stop at the first failure: empty entry, length outside 6 to 16 (a
                // 17-character entry fails), empty repeat, then a repeat not equal to the entry.
                if (StringUtils.isEmpty(this, etUpdatePaw.getText().toString(), "请输入密码")) {
                    return;
                }
                if (etUpdatePaw.getText().toString().length() < 6 || etUpdatePaw.getText().toString().length() > 16) {
                    ToastUtils.show(this, "请输入6～16位的密码");
                    return;
                }
                if (StringUtils.isEmpty(this, etAffirmPaw.getText().toString(), "再次输入密码")) {
                    return;
                }
                if (!etAffirmPaw.getText().toString().equals(etUpdatePaw.getText().toString())) {
                    ToastUtils.show(this, "两次密码不一致");
                    return;
                }
                updatePassword();
                break;

        }
    }


    private void updatePassword() {
        Map<String, Object> map = new HashMap<>();
        // Uses the phone from the intent, not the value stored in SpUtils.
        map.put("phone", phone);
        map.put("password", etUpdatePaw.getText().toString());
        map.put("confirmPassword", etAffirmPaw.getText().toString());
        map.put("type", 1);
        Http.post(this, map, "https://doctor-api.example:8089/system/setPassword", new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseActivityManager.startActivityAndFinish(UpdatePswActivity.this, LoginActivity.class);

            }

            @Override
            public void onFailure(String message, int errCode) {
                super.onFailure(message, errCode);
                // -3 opens Api.TokenDialog, -4 calls Api.Login, and any other code shows the
                // server message.
                if (errCode == -3) {
                    Api.TokenDialog(UpdatePswActivity.this);
                } else if (errCode == -4) {
                    Api.Login(UpdatePswActivity.this);
                } else {
                    ToastUtils.show(UpdatePswActivity.this, message);
                }
            }
        });


    }

}
