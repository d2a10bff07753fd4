package com.elrivia.start;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.elrivia.AppTestBase;
import com.elrivia.R;
import com.elrivia.ui.GuideActivity;
import com.elrivia.ui.LoginActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.WelcomeActivity;
import com.elrivia.ui.login.MeUpdatePswActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private WelcomeActivity splash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        return welcome;
    }

    @Test
    public void firstStartStoresListsAndGoesThroughTheGuideToLogin() {
        WelcomeActivity welcome = splash();
        // The region list is stored with its nested childList, as AccountEndpoints.regionTree
        // builds it, and the disease list is stored beside it.
        assertTrue(stored("RegionJsonData").contains("全部城市"));
        assertTrue(stored("RegionJsonData").contains("childList"));
        assertTrue(stored("ILLNESSTYPELISTKEY").contains("全部疾病"));
        GuideActivity guide = next(welcome, GuideActivity.class);
        click(guide, R.id.bt_guide_start);
        next(guide, LoginActivity.class);
    }

    @Test
    public void aFailedVersionCheckStillLeadsToTheGuide() {
        // With no versions, the version check fails with code -1; the splash must still go on to
        // the guide.
        backend.state().list("versions").clear();
        next(splash(), GuideActivity.class);
    }

    @Test
    public void aGrantedPermissionIsNotSentToTheSettings() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Write is granted, and read is refused while a rationale is still allowed: the refusal is
        // not final, so no dialog appears.
        welcome.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Write was granted before, so only read was asked for: its refusal leads to the settings.
        shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        welcome.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storedUserGetsAFreshTokenAndTheMainScreen() {
        loginAs("13800138000");
        String token = stored("token");
        WelcomeActivity welcome = splash();
        next(welcome, MainActivity.class);
        // The splash's token refresh swaps the stored token for a fresh one.
        assertNotEquals(token, stored("token"));
    }

    @Test
    public void aStoredUserWithoutANetworkStillReachesTheMainScreen() {
        loginAs("13800138000");
        // The splash runs offline, so its calls fail; a stored login must still lead to the main
        // screen.
        offline();
        WelcomeActivity welcome = splash();
        online();
        next(welcome, MainActivity.class);
    }

    @Test
    public void tokenTakenOverElsewhereAsksToLogInAgain() {
        loginAs("13800138000");
        // Issuing a newer token takes over the stored one, so the login-only updatePassword call
        // is refused before its handler runs; the app's dialog then leads to login through its
        // positive button.
        backend.state().issueToken("13800138000");
        MeUpdatePswActivity screen = open(MeUpdatePswActivity.class, new Intent());
        type(screen, R.id.et_old_paw, "123456");
        type(screen, R.id.et_set_new_psw, "abcdef");
        type(screen, R.id.et_again_psw, "abcdef");
        click(screen, R.id.btn_submit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        next(screen, LoginActivity.class);
    }

    @Test
    public void unknownTokenLeadsBackToLogin() {
        loginAs("13800138000");
        backend.state().expireToken("13800138000");
        next(splash(), LoginActivity.class);
        // An expired token also clears the stored one on the way to login.
        assertTrue(stored("token").isEmpty());
    }
}
