/*
 * Runs a login screen with two modes: an SMS-code mode and a phone-plus-password mode. The two tab
 * headers in onClick swap which panel, submit button and agreement row are visible, and each
 * clears the input of the other mode. Both submit paths check their input and then call login,
 * which posts the phone number, one credential, type "1" and the device token. A successful reply
 * is stored through SpUtils and sends the user to one of three screens. On failure, error codes -3
 * and -4 go to Api helpers, and any other code shows a toast.
 */
package com.elrivia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.elrivia.App;
import com.elrivia.R;
import com.elrivia.respone.UserDate;
import com.elrivia.ui.login.ForgetPswActivity;
import com.elrivia.ui.login.InstallPswActivity;
import com.elrivia.ui.me.PerfectInformationActivity;
import com.elrivia.util.SmsCodeHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * description :登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header of the SMS-code mode; a click runs the first branch of onClick, which switches every
     * mode-specific view to this mode.
     */
    @BindView(R.id.ll_login_fast)
    LinearLayout llLoginFast;
    @BindView(R.id.tv_login_fast)
    TextView tvLoginFast;
    @BindView(R.id.tv_login_fast_line)
    TextView tvLoginFastLine;
    @BindView(R.id.rl_login_fast)
    RelativeLayout rlLoginFast;

    @BindView(R.id.tv_login_forget)
    TextView tvLoginForget;

    @BindView(R.id.ll_login_userpsw)
    LinearLayout llLoginUserpsw;
    @BindView(R.id.tv_login_userpsw)
    TextView tvLoginUserpsw;
    @BindView(R.id.tv_login_userpsw_line)
    TextView tvLoginUserpswLine;
    @BindView(R.id.rl_user_login)
    RelativeLayout rlUserLogin;

    @BindView(R.id.bt_fast_login)
    Button btFastLogin;
    @BindView(R.id.bt_user_login)
    Button btUserLogin;

    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;

    /**
     * Inputs for SMS-code mode; tvFastCode is the clickable view that requests a code for the
     * number in etFastPhone.
     */
    @BindView(R.id.et_fast_phone)
    EditText etFastPhone;
    @BindView(R.id.tv_fast_code)
    TextView tvFastCode;
    @BindView(R.id.et_fast_code)
    EditText etFastCode;

    /**
     * Inputs for password mode; etUserpswPhone is also passed to the forgot-password screen.
     */
    @BindView(R.id.et_userpsw_phone)
    EditText etUserpswPhone;
    @BindView(R.id.et_userpsw_paw)
    EditText etUserpswPaw;

    /**
     * Agreement checkbox, checked in initView; only the SMS-code submit path reads it.
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;

    @BindView(R.id.iv_me_icon)
    CircleImageView ivMeIcon;
    @BindView(R.id.tv_fast_line1)
    TextView tvFastLine1;
    @BindView(R.id.tv_fast_line2)
    TextView tvFastLine2;
    @BindView(R.id.tv_userpsw_line1)
    TextView tvUserpswLine1;
    @BindView(R.id.tv_userpsw_line2)
    TextView tvUserpswLine2;

    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.yinsi)
    TextView yinsi;

    /**
     * Created in initView around tvFastCode and used only by the tv_fast_code click branch.
     */
    private SmsCodeHandler smsCodeHandler;

    @Override
    public void initView() {
        smsCodeHandler = new SmsCodeHandler(this, tvFastCode);
        // The box starts ticked, so SMS-code login is blocked only if the user unticks it.
        mCheckbox.setChecked(true);

        // Both phone fields get the same call with 11, so the two modes accept phone input under
        // the same rule.
        StringUtils.setEditTextInhibitInputSpace(etFastPhone, 11);
        StringUtils.setEditTextInhibitInputSpace(etUserpswPhone, 11);
    }

    @Override
    public void setOnClick() {
        // All eight views share this activity as listener, so each new clickable view needs both a
        // line here and a case in onClick.
        llLoginFast.setOnClickListener(this);
        llLoginUserpsw.setOnClickListener(this);
        btFastLogin.setOnClickListener(this);
        btUserLogin.setOnClickListener(this);
        tvFastCode.setOnClickListener(this);
        tvLoginForget.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        yinsi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; an id with no case does nothing.
        switch (v.getId()) {
            // Highlights the SMS tab, shows its panel, button and agreement row, and hides the
            // forgot-password link and password panel.
            case R.id.ll_login_fast://快速登录界面
                tvLoginFast.setTextColor(getResources().getColor(R.color.font_33));
                tvLoginUserpsw.setTextColor(getResources().getColor(R.color.greyAA));
                tvLoginFastLine.setVisibility(View.VISIBLE);
                tvLoginUserpswLine.setVisibility(View.GONE);

                rlLoginFast.setVisibility(View.VISIBLE);
                tvLoginForget.setVisibility(View.GONE);

                rlUserLogin.setVisibility(View.GONE);
                btFastLogin.setVisibility(View.VISIBLE);
                btUserLogin.setVisibility(View.GONE);

                llAgreement.setVisibility(View.VISIBLE);

                // Clears the password so a value typed in the other mode does not stay in the
                // hidden field.
                etUserpswPaw.setText("");
                break;
            // Checks run in this order: phone format, then a non-empty code, then the agreement
            // box. The first failure stops the submit.
            case R.id.bt_fast_login:
                String fastPhone = etFastPhone.getText().toString().trim();
                String fastCode = etFastCode.getText().toString().trim();
                if (StringUtils.isChinaPhoneLegal(this, fastPhone)) {
                    if (StringUtils.isEmpty(this, fastCode, "请输入验证码"))
                        return;
                    if (!mCheckbox.isChecked()) {
                        ToastUtils.show(this, "请勾选协议");
                        return;
                    }
                    // The password slot is "", so the request carries the phone number and code
                    // only.
                    login(fastPhone, fastCode, "");
                }
                break;

            // Mirror of the SMS branch; it also hides the agreement row, which is why password
            // login never checks the box.
            case R.id.ll_login_userpsw://密码登陆界面
                tvLoginFast.setTextColor(getResources().getColor(R.color.greyAA));
                tvLoginUserpsw.setTextColor(getResources().getColor(R.color.font_33));
                tvLoginFastLine.setVisibility(View.GONE);
                tvLoginUserpswLine.setVisibility(View.VISIBLE);

                rlLoginFast.setVisibility(View.GONE);
                tvLoginForget.setVisibility(View.VISIBLE);

                rlUserLogin.setVisibility(View.VISIBLE);
                btFastLogin.setVisibility(View.GONE);
                btUserLogin.setVisibility(View.VISIBLE);

                llAgreement.setVisibility(View.GONE);

                etFastCode.setText("");
                break;
            case R.id.bt_user_login:
                String userPhone = etUserpswPhone.getText().toString().trim();
                String userPaw = etUserpswPaw.getText().toString().trim();
                if (StringUtils.isChinaPhoneLegal(this, userPhone)) {
                    if (StringUtils.isEmpty(this, userPaw, "请输入密码"))
                        return;
                    // Checks the length after trim, from 6 to 16 inclusive: "12345" (5) shows the
                    // toast, "123456" (6) logs in.
                    if (userPaw.length() >= 6 && userPaw.length() <= 16) {
                        login(userPhone, "", userPaw);
                    } else {
                        ToastUtils.show(this, "请输入6～16位的密码");
                    }
                }
                break;
            // Moves focus to the code field, then requests a code for the phone text as typed,
            // without the trim the submit paths apply.
            case R.id.tv_fast_code:
                etFastCode.setFocusable(true);
                etFastCode.requestFocus();
                smsCodeHandler.httpGetSmsCode(etFastPhone.getText().toString());
                break;

            case R.id.tv_login_forget://忘记密码
                // Passes the password-mode phone text under the key "MobilePhone", even when it is
                // empty.
                Intent intent = new Intent(this, ForgetPswActivity.class);
                intent.putExtra("MobilePhone", etUserpswPhone.getText().toString());
                startActivity(intent);
                break;

            // Both the user agreement and privacy links open the same AgreementActivity.
            case R.id.xieyi:
            case R.id.yinsi://用户协议／隐私协议
                BaseActivityManager.startActivity(LoginActivity.this, AgreementActivity.class);
                break;

        }
    }

    /**
     * Both credential keys are always sent; the caller fills exactly one of code and password and
     * passes "" for the other.
     */
    private void login(final String phoneNumber, String code, String password) {
        Map<String, Object> httpParams = new HashMap<>();
        httpParams.put("phone", phoneNumber);
        httpParams.put("password", password);
        httpParams.put("code", code);
        httpParams.put("type", "1");
        httpParams.put("deviceToken", App.getDeviceToken());
        Http.post(this, httpParams, "https://www.api-host.example:8089/system/regist", new HttpCallback<UserDate>() {
            @Override
            public void onSuccess(UserDate date) {
                // oldUser and userState are stored as strings through "" + concatenation. userId
                // and token are stored as returned. phone comes from the argument, not the reply.
                SpUtils.saveValue("oldUser", "" + date.getData().getOldUser());
                SpUtils.saveValue("userId", date.getData().getUserId());
                SpUtils.saveValue("userState", "" + date.getData().getUserState());
                SpUtils.saveValue("phone", phoneNumber);
                SpUtils.saveValue("token", date.getData().getToken());
                // oldUser is checked first. 0 opens the set-password screen with userState and
                // leaves this activity open. Otherwise, userState 0 opens profile completion with
                // skip "0". Any other pair opens MainActivity and finishes this one. Example:
                // oldUser 1, userState 0 goes to profile completion.
                if (date.getData().getOldUser() == 0) {//设置密码页
                    Intent intent = new Intent(LoginActivity.this, InstallPswActivity.class);
                    intent.putExtra("userState", date.getData().getUserState());
                    startActivity(intent);
                } else if (date.getData().getUserState() == 0) {//还需要完善信息
                    Intent intent = new Intent(LoginActivity.this, PerfectInformationActivity.class);
                    intent.putExtra("skip", "0");
                    startActivity(intent);
                } else {
                    BaseActivityManager.startActivityAndFinish(LoginActivity.this, MainActivity.class);
                }
            }

            @Override
            public void onFailure(String t, int errorNo) {
                // The base handling runs first, then the branch on errorNo.
                super.onFailure(t, errorNo);
                // Codes other than -3 and -4 show the wrong-credentials toast, including on the
                // SMS-code path.
                if (errorNo == -3){
            Api. TokenDialog(LoginActivity.this);
                }else if (errorNo == -4){
            Api. Login(LoginActivity.this);
                }else{
                    ToastUtils.show(LoginActivity.this,"用户名或密码不正确");
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

}
