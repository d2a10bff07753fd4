/*
 * Tests the older login screen built into the base MainActivity. A correct password shows the
 * prescription fragment and reveals the toolbar. It also keeps the phone number in the USER
 * preferences, so the next start fills it in. Blank fields, a wrong password and a stopped backend
 * each give their own toast and leave no dialog showing.
 */
package com.elrivia.old;

import android.content.Context;
import android.view.View;

import com.elrivia.R;
import com.elrivia.base.MainActivity;
import com.elrivia.prescription.fragment.PrescriptionMainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OldLoginTest extends OldTestBase {

    @Test
    public void rightPasswordShowsPrescriptionsAndTabBarAndRemembersName() {
        MainActivity main = startOld();
        assertEquals(View.GONE, main.toolBar.getVisibility());
        login(main, "13800138000", "123456");
        assertEquals("登录成功", lastToast());
        assertTrue(main.getCurrentFragment() instanceof PrescriptionMainFragment);
        assertEquals(View.VISIBLE, main.toolBar.getVisibility());
        assertEquals("13800138000", main.getSharedPreferences("USER", Context.MODE_PRIVATE).getString("name", ""));
        MainActivity again = startOld();
        assertEquals("13800138000", text(again, R.id.phone));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        MainActivity main = startOld();
        // A name made of a single space is refused just like an empty one.
        login(main, " ", "123456");
        assertEquals("请输入用户名", lastToast());
        login(main, "13800138000", "");
        assertEquals("请输入密码", lastToast());
        login(main, "13800138000", "654321");
        assertEquals("用户名或密码错误", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, main.toolBar.getVisibility());
        // With the backend stopped the request fails, and that must give the network error toast
        // rather than the wrong-password toast.
        backend.stop();
        login(main, "13800138000", "123456");
        assertEquals("网络连接失败，请稍后重试", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
