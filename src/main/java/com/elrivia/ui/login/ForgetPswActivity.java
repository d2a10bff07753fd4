/*
 * Verifies a phone number by SMS code before a password change. Tapping the code label asks
 * SmsCodeHandler to request a code for the typed phone. Submit checks the phone format and that a
 * code was typed, then sends both to a check endpoint. Only a successful check opens
 * UpdatePswActivity with the phone as the "phone" extra. On failure, the error code decides
 * between the token dialog, the login screen or a toast.
 */
package com.elrivia.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.util.SmsCodeHandler;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_fast_phone)
    EditText etFastPhone;

    @BindView(R.id.tv_fast_code)
    TextView tvFastCode;

    @BindView(R.id.et_fast_code)
    EditText etFastCode;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created in initView with tvFastCode, so it must exist before any click reaches onClick.
     */
    private SmsCodeHandler smsCodeHandler;

    @Override
    public void initView() {
        smsCodeHandler = new SmsCodeHandler(this, tvFastCode);
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        tvFastCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view ids differ, so at most one of the separate if branches runs per click.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
        if (id == R.id.tv_fast_code) {
            // Moves focus to the code field before the code request is made.
            etFastCode.setFocusable(true);
            etFastCode.requestFocus();
            smsCodeHandler.httpGetSmsCode(etFastPhone.getText().toString());
        }
        if (id == R.id.btn_submit) {
            String phone = etFastPhone.getText().toString().trim();
            String code = etFastCode.getText().toString().trim();
            // If either check fails, the method returns without a request. Both helpers are given
            // this activity for their own feedback.
            if (!StringUtils.isChinaPhoneLegal(this, phone)) {
                return;
            }
            if (StringUtils.isEmpty(this, code, "请输入验证码")) {
                return;
            }
            login();
        }
    }


    /**
     * Despite its name, this only checks the code. finish is not called, so this screen stays
     * under UpdatePswActivity.
     */
    private void login() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", etFastPhone.getText().toString());
        map.put("code", etFastCode.getText().toString());
        Http.get(this, map, "https://api.example:8089/system/checkCode", new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                Intent intent = new Intent(ForgetPswActivity.this, UpdatePswActivity.class);
                intent.putExtra("phone", etFastPhone.getText().toString());
                startActivity(intent);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                super.onFailure(msg, errorCode);
                // -3 opens the token dialog and -4 goes to login; any other failure shows the
                // server message.
                if (errorCode == -3) {
                    Api.TokenDialog(ForgetPswActivity.this);
                } else if (errorCode == -4) {
                    Api.Login(ForgetPswActivity.this);
                } else {
                    ToastUtils.show(ForgetPswActivity.this, msg);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_forget_passward;
    }
}
