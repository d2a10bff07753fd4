/*
 * Walks the three-step profile completion flow. Step one checks name, identity, title, hospital
 * and office one field at a time, and each picker runs as its own activity whose result is handed
 * back by hand. Step two uploads a credential picture, shows it again and deletes it. Step three
 * shows the collected data and submits it for approval. Assertions read the backend's user and
 * accessories records directly, so every save is checked where it is stored.
 */
package com.elrivia.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.elrivia.R;
import com.elrivia.dialog.IdentityActivity;
import com.elrivia.ui.ChooseOfficeActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.WelcomeActivity;
import com.elrivia.ui.login.ChooseHospitalActivity1;
import com.elrivia.ui.me.PerfectInformationActivity;
import com.elrivia.ui.me.PerfectInformationActivity2;
import com.elrivia.ui.me.PerfectInformationActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends MeTestBase {

    @Test
    public void stepOneRefusesMissingFieldsThenSavesTheProfile() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle();
        MainActivity main = meTab("13900139000");
        click(main, R.id.rl_me_project);
        clickInDialog(R.id.bt_submit);
        PerfectInformationActivity step1 = next(main, PerfectInformationActivity.class);

        // Each submit reports only the first missing field, in this fixed order: name, then
        // identity, then title, then office. Each field is filled before the next toast is
        // checked.
        click(step1, R.id.bt_certification);
        assertEquals("请输入姓名", lastToast());
        type(step1, R.id.tv_inform_name, "李明");
        click(step1, R.id.bt_certification);
        assertEquals("请选择身份", lastToast());
        click(step1, R.id.rl_identity);
        // pick opens the identity picker and taps the physicians option. back then delivers that
        // result to step one, which fills in the identity text.
        back(step1, pick(step1, IdentityActivity.class, R.id.tv_physicians));
        assertEquals("医师", text(step1, R.id.tv_inform_identity));
        click(step1, R.id.bt_certification);
        assertEquals("请填写职称", lastToast());
        click(step1, R.id.rl_profession_name);
        // The same picker class is used for the title, here answered with the researchers option.
        // The user record later holds professional "1".
        back(step1, pick(step1, IdentityActivity.class, R.id.tv_researchers));
        click(step1, R.id.bt_certification);
        assertEquals("请选择诊科室", lastToast());

        // The hospital and office rows are compound views, so the click goes to their inner
        // tv_value child.
        step1.findViewById(R.id.hi_hospital).findViewById(R.id.tv_value).performClick();
        ChooseHospitalActivity1 hospitals = next(step1, ChooseHospitalActivity1.class);
        assertEquals("广州市", text(hospitals, R.id.tv_city));
        RecyclerView list = hospitals.findViewById(R.id.rc_hospital);
        assertEquals(4, list.getAdapter().getItemCount());
        BGARefreshLayout refresh = hospitals.findViewById(R.id.refreshLayout);
        // Paging and an offline refresh of the hospital list must both leave the layout not
        // loading, and row 1 must still be there to tap afterwards.
        refresh.beginLoadingMore();
        assertFalse(loading(refresh));
        offline();
        refresh.beginRefreshing();
        settle();
        online();
        assertFalse(loading(refresh));
        // Tapping the second hospital sets the picker's result, which ends up in the user record
        // as workHospital "2".
        list.getChildAt(1).findViewById(R.id.item_disease_left).performClick();
        back(step1, hospitals);
        assertEquals("广东省人民医院", text(step1.findViewById(R.id.hi_hospital), R.id.tv_value));

        step1.findViewById(R.id.oi_office).findViewById(R.id.tv_value).performClick();
        ChooseOfficeActivity offices = next(step1, ChooseOfficeActivity.class);
        ((ExpandableListView) offices.findViewById(R.id.elv_right)).performItemClick(null, 0, 0);
        back(step1, offices);
        // With every field set, submit moves on to step two with skip "1" and writes the name,
        // hospital, office and title to the user record.
        click(step1, R.id.bt_certification);

        assertEquals("1", next(step1, PerfectInformationActivity2.class).getIntent().getStringExtra("skip"));
        assertEquals("李明", backend.state().user("13900139000").getString("name"));
        assertEquals("2", backend.state().user("13900139000").getString("workHospital"));
        assertEquals("肿瘤内科", backend.state().user("13900139000").getString("officeName"));
        assertEquals("1", backend.state().user("13900139000").getString("professional"));
    }

    @Test
    public void skippingStepOneKeepsTheChosenHospitalAndOffice() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle();
        loginAs("13900139000");
        // Step one is opened directly with skip "0", and every field except the title is filled.
        // Pressing tv_skip still saves the name, hospital and office already chosen.
        PerfectInformationActivity step1 = open(PerfectInformationActivity.class, new Intent().putExtra("skip", "0"));
        type(step1, R.id.tv_inform_name, "李明");
        click(step1, R.id.rl_identity);
        back(step1, pick(step1, IdentityActivity.class, R.id.tv_physicians));
        step1.findViewById(R.id.hi_hospital).findViewById(R.id.tv_value).performClick();
        ChooseHospitalActivity1 hospitals = next(step1, ChooseHospitalActivity1.class);
        ((RecyclerView) hospitals.findViewById(R.id.rc_hospital)).getChildAt(1).findViewById(R.id.item_disease_left).performClick();
        back(step1, hospitals);
        step1.findViewById(R.id.oi_office).findViewById(R.id.tv_value).performClick();
        ChooseOfficeActivity offices = next(step1, ChooseOfficeActivity.class);
        ((ExpandableListView) offices.findViewById(R.id.elv_right)).performItemClick(null, 0, 0);
        back(step1, offices);

        click(step1, R.id.tv_skip);
        assertEquals("李明", backend.state().user("13900139000").getString("name"));
        assertEquals("2", backend.state().user("13900139000").getString("workHospital"));
        assertEquals("肿瘤内科", backend.state().user("13900139000").getString("officeName"));
    }

    @Test
    public void picturesAreUploadedShownBackDeletedAndTheLastStepSubmitsForReview() throws IOException {
        loginAs("13800138000");
        // Setting state and userState to 0 puts the certified account back, so that step three's
        // submit has something to raise to 1.
        backend.state().user("13800138000").fluentPut("state", 0).put("userState", 0);
        PerfectInformationActivity2 step2 = open(PerfectInformationActivity2.class, new Intent().putExtra("skip", "1"));
        // The sample links only show example dialogs. The first one is checked and then closed.
        click(step2, R.id.tv_sample);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(step2, R.id.tv_sample1);
        // Submitting with no certificate uploaded is refused with a toast.
        click(step2, R.id.bt_qualification);
        assertEquals("资质证件没有上传完整", lastToast());

        click(step2, R.id.rl_Certificate);
        clickInDialog(R.id.tv_album);
        // Choosing the album starts a gallery intent for a result. The test answers it with a real
        // picture, copied from the app's resources into the cache directory, so the returned Uri
        // points at an actual file.
        Intent gallery = shadowOf(step2).getNextStartedActivityForResult().intent;
        File picture = new File(step2.getCacheDir(), "certificate.png");
        Files.copy(new File("src/main/res/drawable-xhdpi/sample_certificate.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(step2).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
        assertEquals(View.VISIBLE, step2.findViewById(R.id.del_Certificate).getVisibility());
        assertEquals(View.VISIBLE, step2.findViewById(R.id.iv_Certificate1).getVisibility());
        // There is now exactly one accessories entry of type 1 owned by "1".
        assertEquals(1, credentials());

        // A second instance of step two also shows the picture, so it is restored from stored data
        // and not from the first instance's views. Deleting it there removes the record and brings
        // back the empty placeholder.
        PerfectInformationActivity2 again = open(PerfectInformationActivity2.class, new Intent().putExtra("skip", "1"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_Certificate1).getVisibility());
        click(again, R.id.del_Certificate);
        assertEquals(0, credentials());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_Certificate).getVisibility());

        // The first instance uploads the same cached file again, because the deletion left no
        // credential for the final submit.
        click(step2, R.id.rl_Certificate);
        clickInDialog(R.id.tv_album);
        gallery = shadowOf(step2).getNextStartedActivityForResult().intent;
        shadowOf(step2).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
        click(step2, R.id.bt_qualification);
        PerfectInformationActivity3 step3 = next(step2, PerfectInformationActivity3.class);
        assertEquals("张明", text(step3, R.id.tv_name));
        assertEquals("副主任医师", text(step3, R.id.tv_technical));
        assertEquals(View.VISIBLE, step3.findViewById(R.id.iv_Certificate1).getVisibility());
        // Submitting for audit and confirming the dialog returns to the main screen and raises
        // both state and userState from 0 to 1.
        click(step3, R.id.bt_audit);
        clickInDialog(R.id.btn_submit);
        next(step3, MainActivity.class);
        assertEquals(1, backend.state().user("13800138000").getIntValue("state"));
        assertEquals(1, backend.state().user("13800138000").getIntValue("userState"));
    }

    /**
     * Counts accessories entries whose ownerId is "1" and whose type is 1. The uploads above add
     * such entries and the delete removes one. Entries come back as plain objects, so each is cast
     * to JSONObject before it is read.
     */
    private int credentials() {
        return backend.state().list("accessories").stream()
                .filter(item -> "1".equals(((com.alibaba.fastjson.JSONObject) item).getString("ownerId"))
                        && ((com.alibaba.fastjson.JSONObject) item).getIntValue("type") == 1).toArray().length;
    }

    /** Opens the picker the screen started and taps one of its views. */
    private static <T extends Activity> T pick(Activity from, Class<T> type, int id) {
        T picker = next(from, type);
        // Tapping an option is what sets the picker's result code and data, which back reads
        // later.
        click(picker, id);
        return picker;
    }

    /** Hands the picker's result back to the screen that started it. */
    private static void back(Activity to, Activity picker) {
        // The picker's start intent lets receiveResult match the result to the request the screen
        // made. settle lets the screen apply the result before the next assertion.
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }
}
