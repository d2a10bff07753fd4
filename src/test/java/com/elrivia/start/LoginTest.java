package com.elrivia.start;

import android.widget.CheckBox;
import android.widget.TextView;

import com.elrivia.AppTestBase;
import com.elrivia.R;
import com.elrivia.ui.AgreementActivity;
import com.elrivia.ui.LoginActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.login.ForgetPswActivity;
import com.elrivia.ui.login.InstallPswActivity;
import com.elrivia.ui.login.UpdatePswActivity;
import com.elrivia.ui.me.PerfectInformationActivity;
import com.elrivia.util.SmsCodeHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * Returns the login screen so callers can check what it started or toasted.
     */
    private LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_login_userpsw);
        type(login, R.id.et_userpsw_phone, phone);
        type(login, R.id.et_userpsw_paw, password);
        click(login, R.id.bt_user_login);
        return login;
    }

    @Test
    public void passwordLoginChecksPhonePasswordAndServer() {
        // "2380013800" has ten digits and does not start with 1, and "12345" is one short of six;
        // the backend's login reply has neither message, so both come from the screen's own
        // checks.
        passwordLogin("2380013800", "123456");
        assertEquals("请输入正确的手机号", lastToast());
        passwordLogin("13800138000", "12345");
        assertEquals("请输入6～16位的密码", lastToast());
        // A wrong password is refused by the backend, and no next screen starts.
        LoginActivity wrong = passwordLogin("13800138000", "654321");
        assertEquals("用户名或密码不正确", lastToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        next(passwordLogin("13800138000", "123456"), MainActivity.class);
        assertEquals("1", stored("userId"));
    }

    @Test
    public void codeLoginOfANewUserSetsAPasswordThenCompletesTheProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_fast_phone, "13900139000");
        click(login, R.id.tv_fast_code);
        assertEquals("重新获取(119)", ((TextView) login.findViewById(R.id.tv_fast_code)).getText().toString());
        // The code is whatever the backend state recorded for this phone.
        type(login, R.id.et_fast_code, backend.state().lastSmsCode("13900139000"));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(false);
        click(login, R.id.bt_fast_login);
        assertEquals("请勾选协议", lastToast());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.bt_fast_login);
        // Code login of an unknown phone creates the user without a password, so the reply's
        // oldUser is 0 and the password screen follows.
        InstallPswActivity install = next(login, InstallPswActivity.class);
        type(install, R.id.et_install_paw, "abc123");
        type(install, R.id.et_affirm_paw, "abc123");
        // setPassword allows this because the code login's token belongs to the same user.
        click(install, R.id.btn_submit);
        next(install, PerfectInformationActivity.class);
        // The profile screen still follows: nothing here submits the profile for review, which is
        // what sets userState to 1.
        next(passwordLogin("13900139000", "abc123"), PerfectInformationActivity.class);
    }

    @Test
    public void aCodeSentAfterTheScreenIsGoneStartsNoCountdown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView codeButton = login.findViewById(R.id.tv_fast_code);
        SmsCodeHandler sms = new SmsCodeHandler(login, codeButton);
        // The handler is destroyed before settle lets the reply arrive, so the label must keep its
        // initial text.
        sms.httpGetSmsCode("13900139000");
        sms.onDestroy();
        settle();
        assertEquals("获取验证码", codeButton.getText().toString());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_login_userpsw);
        click(login, R.id.tv_login_forget);
        ForgetPswActivity forget = next(login, ForgetPswActivity.class);
        type(forget, R.id.et_fast_phone, "13800138000");
        click(forget, R.id.tv_fast_code);
        // Picks a code sure to differ from the one sent: "111111" if that is "000000", else
        // "000000".
        type(forget, R.id.et_fast_code, "000000".equals(backend.state().lastSmsCode("13800138000")) ? "111111" : "000000");
        click(forget, R.id.btn_submit);
        assertNull(shadowOf(forget).getNextStartedActivity());
        type(forget, R.id.et_fast_code, backend.state().lastSmsCode("13800138000"));
        // The right code lets checkCode mark the phone, which allows one setPassword without a
        // login.
        click(forget, R.id.btn_submit);
        UpdatePswActivity update = next(forget, UpdatePswActivity.class);
        type(update, R.id.et_update_paw, "newpass1");
        type(update, R.id.et_affirm_paw, "newpass1");
        click(update, R.id.btn_submit);
        next(update, LoginActivity.class);
        passwordLogin("13800138000", "123456");
        assertEquals("用户名或密码不正确", lastToast());
        next(passwordLogin("13800138000", "newpass1"), MainActivity.class);
    }

    @Test
    public void agreementOpensFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.xieyi);
        AgreementActivity agreement = next(login, AgreementActivity.class);
        assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement)).getText().toString().contains("用户协议"));
    }
}
