/*
 * Robolectric tests for the self-info tab and the screens it opens, each starting from loggedIn,
 * which builds MainActivity and submits the login form with a fixed phone and password. Every
 * helper call (tap, tab, next, open, clickRow) settles the main looper and waits for the HTTP
 * worker threads, so each assertion reads the screen after the backend's replies have been
 * applied. Picker screens are opened by hand from the intent the edit screen started, and their
 * result is fed back with receiveResult, which stands in for the system's activity-result
 * delivery. Failure cases expire the login token in the backend state either before a screen loads
 * or between loading and saving.
 */
package com.elrivia.old;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elrivia.R;
import com.elrivia.base.MainActivity;
import com.elrivia.base.login.LoginFragment;
import com.elrivia.info.activity.GenderActivity;
import com.elrivia.info.activity.HospitalListActivity;
import com.elrivia.info.activity.MessageInfoActivity;
import com.elrivia.info.activity.MessageListActivity;
import com.elrivia.info.activity.PostionlListActivity;
import com.elrivia.info.activity.SelfInfoEditActivity;
import com.elrivia.info.fragment.SelfInfoFragment;
import com.elrivia.info.view.RoundButtonView;
import com.elrivia.patient.fragment.PatientMainFragment;
import com.elrivia.prescription.activity.PharmacyListActivity;
import com.elrivia.prescription.fragment.PrescriptionMainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ui.listview.DragRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OldMeTest extends OldTestBase {

    @Test
    public void tabsSwitchBetweenPrescriptionsPatientsAndMe() {
        MainActivity main = loggedIn();
        // The index is the tool bar child position; the assertions pin 0 to prescriptions, 1 to
        // patients and 2 to the self-info fragment.
        tab(main, 1);
        assertTrue(main.getCurrentFragment() instanceof PatientMainFragment);
        tab(main, 2);
        assertTrue(main.getCurrentFragment() instanceof SelfInfoFragment);
        tab(main, 0);
        assertTrue(main.getCurrentFragment() instanceof PrescriptionMainFragment);
    }

    @Test
    public void meShowsTheDoctorAndThePendingTransferCount() {
        MainActivity main = loggedIn();
        tab(main, 2);
        assertEquals("主任医师", text(main, R.id.position));
        assertEquals("肿瘤内科", text(main, R.id.city));
        assertEquals("张明", text(main, R.id.name));
        assertEquals("中山大学附属第一医院", text(main, R.id.hospitalName));
        assertEquals("ID: YS20190001", text(main, R.id.userID));
        // unRead is read straight from the view's field; the 2 matches the two request rows that
        // agreeOrIgnoreAPendingTransferRequest finds in the message list.
        assertEquals(2, ((RoundButtonView) main.findViewById(R.id.roundButton)).unRead);
    }

    @Test
    public void editTheProfileWithPickedHospitalGenderAndPost() {
        MainActivity main = loggedIn();
        tab(main, 2);
        tap(main.findViewById(R.id.editButton));
        // next builds the activity main started last from its intent, then settles so the profile
        // load has already filled the form.
        SelfInfoEditActivity edit = next(main, SelfInfoEditActivity.class);
        assertEquals("张明", text(edit, R.id.name));
        // Index counts data rows only, because clickRow adds one for the pull-refresh header, so 2
        // selects the third entry of each picker.
        pick(edit, R.id.hospitalLine, HospitalListActivity.class, 2);
        pick(edit, R.id.line2, GenderActivity.class, 1);
        pick(edit, R.id.postionLine, PostionlListActivity.class, 2);
        assertEquals("暨南大学附属第一医院", text(edit, R.id.hospitalName));
        tap(navButton(edit, true));
        assertEquals("保存成功", lastToast());
        assertTrue(edit.isFinishing());
        // Leaving the tab and coming back shows the fragment again, so the checks below read the
        // values after the save rather than the text shown before it.
        tab(main, 1);
        tab(main, 2);
        assertEquals("主治医师", text(main, R.id.position));
        assertEquals("暨南大学附属第一医院", text(main, R.id.hospitalName));
        // A new edit screen loads the profile from the backend again, so this proves the picked
        // gender was stored and not just kept on the closed screen.
        SelfInfoEditActivity again = open(SelfInfoEditActivity.class, new Intent());
        assertEquals("女", text(again, R.id.gender));
    }

    @Test
    public void profileThatFailsToSaveSaysSo() {
        loggedIn();
        SelfInfoEditActivity edit = open(SelfInfoEditActivity.class, new Intent());
        // Both screens are opened while the token is still valid so their loads succeed; only the
        // saves that follow meet the expired token.
        MessageInfoActivity info = open(MessageInfoActivity.class, new Intent());
        backend.state().expireToken("13800138000");
        tap(navButton(edit, true));
        assertEquals("保存失败", lastToast());
        // Both screens show the same failure text, so without the reset lastToast would still
        // return the first toast even if the second screen showed none.
        ShadowToast.reset();
        tap(navButton(info, true));
        assertEquals("保存失败", lastToast());
        assertFalse(info.isFinishing());
    }

    @Test
    public void profileThatFailsToLoadClosesSoBlankFieldsAreNeverSaved() {
        loggedIn();
        // Expiring the token before opening makes the profile load fail, and the screen is
        // expected to close instead of offering empty fields for saving.
        backend.state().expireToken("13800138000");
        SelfInfoEditActivity edit = open(SelfInfoEditActivity.class, new Intent());
        assertEquals("加载资料失败", lastToast());
        assertTrue(edit.isFinishing());
        assertTrue(open(MessageInfoActivity.class, new Intent()).isFinishing());
    }

    /** Taps the row, picks data row index in the picker it opens and hands the picker's result back. */
    private static void pick(SelfInfoEditActivity edit, int rowId, Class<? extends Activity> picker, int index) {
        tap(edit.findViewById(rowId));
        // Taking the started intent also removes it from the shadow's queue; the same intent is
        // used to launch the picker and as the key for receiveResult, so the request code matches
        // what the edit screen asked for.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity list = open(picker, request);
        // The picker's list is found by scanning the whole decor view tree for the first
        // DragRefreshListView rather than by id.
        clickRow((android.widget.ListView) all(list.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof DragRefreshListView).findFirst().get(), index);
        assertTrue(list.isFinishing());
        // Delivers the picker's result code and intent to the edit screen's onActivityResult, as
        // the system would when the picker returns.
        shadowOf(edit).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void logOutAfterItsConfirmBackToTheLogin() {
        MainActivity main = loggedIn();
        tab(main, 2);
        tap(main.findViewById(R.id.exitButton));
        // confirm taps the positive button of the most recent alert dialog.
        confirm();
        assertEquals("注销成功！", lastToast());
        assertTrue(main.getCurrentFragment() instanceof LoginFragment);
        // The login screen hides the main tool bar.
        assertEquals(View.GONE, main.toolBar.getVisibility());
        // Logging in again happens on the same MainActivity, without restarting it.
        login(main, "13800138000", "123456");
        tab(main, 2);
        assertTrue(main.getCurrentFragment() instanceof SelfInfoFragment);
    }

    @Test
    public void agreeOrIgnoreAPendingTransferRequest() {
        MainActivity main = loggedIn();
        tab(main, 2);
        tap(main.findViewById(R.id.roundButton));
        MessageListActivity messages = next(main, MessageListActivity.class);
        DragRefreshListView list = (DragRefreshListView) messages.findViewById(R.id.listView);
        assertEquals("陈刚请求转诊", ((android.widget.TextView) row(list, 0).findViewById(R.id.content)).getText().toString());
        // The tap updates row 0 in place; the same row is fetched again from the adapter to read
        // its new status.
        tap(row(list, 0).findViewById(R.id.ok));
        assertEquals("转诊成功", lastToast());
        assertEquals("已同意", ((android.widget.TextView) row(list, 0).findViewById(R.id.statusText)).getText().toString());
        tap(row(list, 1).findViewById(R.id.cancel));
        assertEquals("忽略成功", lastToast());
        assertEquals("已忽略", ((android.widget.TextView) row(list, 1).findViewById(R.id.statusText)).getText().toString());
        // Once a request is ignored its accept button is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ok).getVisibility());
    }

    @Test
    public void messageInfoAndPharmacyListShowWhatTheBackendHolds() {
        loggedIn();
        MessageInfoActivity info = open(MessageInfoActivity.class, new Intent());
        assertEquals("张明", text(info, R.id.name));
        assertEquals("YS20190001", text(info, R.id.userID));
        PharmacyListActivity pharmacies = open(PharmacyListActivity.class, new Intent());
        DragRefreshListView list = pharmacies.getDragListView();
        assertEquals("天河健民药店", ((android.widget.TextView) row(list, 1).findViewById(R.id.name)).getText().toString());
        // Data row 1 is the second pharmacy; its result intent carries the id 2 under "id".
        clickRow(list, 1);
        assertEquals(2, shadowOf(pharmacies).getResultIntent().getIntExtra("id", 0));
    }
}
