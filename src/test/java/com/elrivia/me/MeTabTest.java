/*
 * Checks the me tab of the main screen for a logged-in doctor. It covers the name, certification
 * badge and unread count drawn from seeded backend data, the phone button's path from permission
 * to dialing, and how the badge and entries follow the user's certification state. Where a test
 * changes the user record, it does so before calling meTab, so the tab is built from the changed
 * record.
 */
package com.elrivia.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.elrivia.R;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.me.MeMessageActivity;
import com.elrivia.ui.me.PerfectInformationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends MeTestBase {

    @Test
    public void showsNameBadgeAndUnreadCountAndOpensMessages() {
        MainActivity main = meTab("13800138000");
        assertEquals("张明", text(main, R.id.tv_me_name));
        assertEquals("已认证", text(main, R.id.tv_attestation));
        assertEquals("3", text(main, R.id.tv_message_tip));
        click(main, R.id.rl_me_message);
        next(main, MeMessageActivity.class);
    }

    @Test
    public void thePhoneButtonDialsOnceTheCallIsAllowed() {
        MainActivity main = meTab("13800138000");
        click(main, R.id.bt_call);
        // The permission request is read from the shadow, granted on the application and then fed
        // back by hand through onRequestPermissionsResult, because Robolectric does not answer the
        // request by itself. The dial intent appears only after that.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void badgeAndEntriesFollowTheCertificationState() {
        // State 1 gives the in-progress badge. State 3 with a checkCause gives the failed badge,
        // and the cause text shows up again in the dialog that the project entry opens.
        backend.state().user("13800138000").fluentPut("state", 1);
        assertEquals("认证中", text(meTab("13800138000"), R.id.tv_attestation));

        backend.state().user("13800138000").fluentPut("state", 3).fluentPut("checkCause", "执业证书不清晰");
        MainActivity main = meTab("13800138000");
        assertEquals("认证失败", text(main, R.id.tv_attestation));
        click(main, R.id.rl_me_project);
        assertEquals("执业证书不清晰", dialogText(R.id.tv_dialog));
        clickInDialog(R.id.btn_submit);
        // Confirming that dialog reopens step one of the profile with skip set to "1".
        assertEquals("1", next(main, PerfectInformationActivity.class).getIntent().getStringExtra("skip"));
    }

    @Test
    public void anUnfinishedProfileIsAskedToBeCompleted() {
        // The second account has an unfinished profile, so the certification row is gone. The
        // audit entry first shows a dialog, and its submit leads to profile step one.
        MainActivity main = meTab("13900139000");
        assertEquals(View.GONE, main.findViewById(R.id.ll_attestation).getVisibility());
        click(main, R.id.rl_me_audit);
        clickInDialog(R.id.bt_submit);
        assertEquals("1", next(main, PerfectInformationActivity.class).getIntent().getStringExtra("skip"));
    }
}
