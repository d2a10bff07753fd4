/*
 * Covers the settings screen reached from the me tab: the doctor's certification, phone, hospital
 * and title, the about entry, changing the password, and logging out. The password test checks
 * each validation toast in turn. It then proves the change by failing to log in with the old
 * password and succeeding with the new one.
 */
package com.elrivia.me;

import com.elrivia.R;
import com.elrivia.ui.AgreementActivity;
import com.elrivia.ui.LoginActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.login.MeUpdatePswActivity;
import com.elrivia.ui.me.MeSetting;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SettingsTest extends MeTestBase {

    private MeSetting settings() {
        MainActivity main = meTab("13800138000");
        click(main, R.id.rl_me_install);
        return next(main, MeSetting.class);
    }

    @Test
    public void showsTheDoctorAndOpensAbout() {
        MeSetting settings = settings();
        assertEquals("已认证", text(settings, R.id.tv_certification));
        assertEquals("13800138000", text(settings, R.id.tv_phone));
        assertEquals("中山大学附属第一医院", text(settings, R.id.tv_hospital));
        assertEquals("副主任医师", text(settings, R.id.tv_professional));
        click(settings, R.id.rl_about_us);
        next(settings, AgreementActivity.class);
    }

    @Test
    public void changedPasswordIsTheOneLoginNeeds() {
        MeSetting settings = settings();
        click(settings, R.id.rl_changepws);
        MeUpdatePswActivity change = next(settings, MeUpdatePswActivity.class);
        // Validation runs in this order: first the new password's length, where 5 characters is
        // too short and 6 to 16 are allowed; then whether the two new entries match; then whether
        // the old password is correct. Each later toast is reached by correcting only the field
        // the previous toast named.
        type(change, R.id.et_old_paw, "123456");
        type(change, R.id.et_set_new_psw, "12345");
        type(change, R.id.et_again_psw, "12345");
        click(change, R.id.btn_submit);
        assertEquals("请输入6～16位的密码", lastToast());
        type(change, R.id.et_set_new_psw, "abcdef");
        click(change, R.id.btn_submit);
        assertEquals("两次密码不一致", lastToast());
        type(change, R.id.et_old_paw, "654321");
        type(change, R.id.et_again_psw, "abcdef");
        click(change, R.id.btn_submit);
        assertEquals("原密码不正确", lastToast());
        type(change, R.id.et_old_paw, "123456");
        click(change, R.id.btn_submit);

        // A successful change goes to the login screen. There the password tab is opened, and the
        // old password is refused.
        LoginActivity login = next(change, LoginActivity.class);
        click(login, R.id.ll_login_userpsw);
        type(login, R.id.et_userpsw_phone, "13800138000");
        type(login, R.id.et_userpsw_paw, "123456");
        click(login, R.id.bt_user_login);
        assertEquals("用户名或密码不正确", lastToast());
        type(login, R.id.et_userpsw_paw, "abcdef");
        click(login, R.id.bt_user_login);
        next(login, MainActivity.class);
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        MeSetting settings = settings();
        click(settings, R.id.bt_quit);
        next(settings, LoginActivity.class);
        // After logout, userId and token are both read back as empty.
        assertEquals("", stored("userId"));
        assertEquals("", stored("token"));
    }
}
