/*
 * Robolectric tests for the prescription tab, which MainActivity shows first after login: the list
 * grouped under date header rows, pull-to-refresh and load-more paging, the detail screen with its
 * picture and delete, and the add flow from gallery or camera through crop to the pharmacy choice
 * and upload. Pulls are simulated by dispatching raw touch events to the list, and the static pull
 * and waitForPicture helpers are also used by OldPatientTest. Backend changes are made directly in
 * its state, and failures come from offline, an expired token or a stopped backend.
 */
package com.elrivia.old;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.base.MainActivity;
import com.elrivia.patient.activity.ImageViewActivity;
import com.elrivia.prescription.activity.PharmacyListActivity;
import com.elrivia.prescription.activity.PrescriptionAddActivity;
import com.elrivia.prescription.activity.PrescriptionDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import ui.listview.ListViewHeader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OldPrescriptionTest extends OldTestBase {

    private static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.listView);
    }

    @Test
    public void pagedListByDateWithStatusPullToRefreshAndLoadMoreToTheEnd() {
        MainActivity main = loggedIn();
        ListView list = list(main);
        // Newest five: 07-19 李华, 07-15 陈刚, 07-02 王芳 and 陈刚, 06-21 刘洋, each date after its header row.
        assertEquals(9, rows(list));
        assertEquals("2024-07-19", rowText(list, 0, R.id.label));
        assertEquals("李华", rowText(list, 1, R.id.patientName));
        assertEquals("未用药", rowText(list, 1, R.id.status));
        assertEquals("已用药", rowText(list, 5, R.id.status));
        assertEquals("等待用药", rowText(list, 6, R.id.status));
        assertEquals("1004", rowText(list, 6, R.id.patientIdNo));
        clickRow(list, 0);
        // Data row 0 is a date header, so clicking it starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A pull without a network keeps the rows, and load more still goes on after them.
        offline();
        pull(list);
        online();
        // The footer is the adapter's last position; tapping it loads the next page.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        tap(footer);
        assertEquals(12, rows(list));
        assertEquals("已用药", rowText(list, 11, R.id.status));
        // After the last page the footer's text is hidden, so there is nothing more to load.
        assertEquals(View.GONE, footer.findViewById(R.id.listview_footer_textview).getVisibility());

        // Removing id 7 and pulling again drops the 07-19 group, so the first header becomes
        // 07-15.
        backend.state().list("oldPrescriptions").remove(backend.state().find("oldPrescriptions", "id", "7"));
        pull(list);
        assertEquals(9, rows(list));
        assertEquals("2024-07-15", rowText(list, 0, R.id.label));
        backend.state().expireToken("13800138000");
        pull(list);
        assertEquals("请先登录", lastToast());
        // Adapter position 0 is the header; height 0 shows the failed refresh was ended.
        assertEquals(0, ((ListViewHeader) list.getAdapter().getView(0, null, list)).getVisiableHeight());
    }

    static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        // Down at y 10, moves to 100 and 250, then up at 250, all at x 50: a 240-pixel drag of the
        // header, followed by a settle so the reload's reply is bound.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_UP, 250}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 50, step[1], 0));
        }
        settleOld();
    }

    @Test
    public void rowOpensDetailsWithItsPictureThatOpensZoomable() {
        MainActivity main = loggedIn();
        // Data row 1 is the first prescription, under the 07-19 header.
        clickRow(list(main), 1);
        PrescriptionDetailActivity detail = next(main, PrescriptionDetailActivity.class);
        assertEquals("未用药", text(detail, R.id.comfirmText));
        assertEquals("李华", text(detail, R.id.patientName));
        assertEquals("越秀大药房", text(detail, R.id.shopName));
        assertEquals("2盒", text(detail, R.id.medicineNum));
        assertEquals("阿托伐他汀钙片", text(detail, R.id.medicinesName));
        ImageView icon = (ImageView) detail.findViewById(R.id.icon);
        waitForPicture(icon);
        tap(icon);
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        // The viewer receives the prescription's single picture as a one-entry list of full URLs.
        assertEquals(Arrays.asList(backend.url() + "/yao2/files/old-prescription-1.png"), zoom.getSerializableExtra("pathlist"));
        ImageViewActivity viewer = open(ImageViewActivity.class, zoom);
        assertNotNull(viewer.findViewById(android.R.id.content));
    }

    /** Waits until the image loader has put the stand-in's picture into the view. */
    static void waitForPicture(ImageView view) {
        // Up to 100 settle rounds, each of which can wait up to 10 s for the workers; the loop
        // stops as soon as a drawable is set.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            settleOld();
        }
        assertNotNull("picture not loaded", view.getDrawable());
    }

    @Test
    public void prescriptionNotYetUsedIsDeletedAfterConfirmAndLeavesTheList() {
        MainActivity main = loggedIn();
        // Data row 5 is a prescription whose status shows it was already used.
        clickRow(list(main), 5);
        PrescriptionDetailActivity used = next(main, PrescriptionDetailActivity.class);
        assertEquals("已用药", text(used, R.id.comfirmText));
        // A used prescription shows no right-aligned navigation button, so it offers no delete.
        assertTrue(all(used.getWindow().getDecorView()).stream().noneMatch(v -> v instanceof ui.UIButton && v.isShown()
                && ((android.widget.RelativeLayout.LayoutParams) v.getLayoutParams()).getRules()[android.widget.RelativeLayout.ALIGN_PARENT_RIGHT] != 0));
        clickRow(list(main), 1);
        PrescriptionDetailActivity detail = next(main, PrescriptionDetailActivity.class);
        // The right navigation button asks for confirmation before deleting.
        tap(navButton(detail, true));
        confirm();
        assertEquals("删除成功", lastToast());
        // The detail screen closes 600 ms after the delete, so the looper clock is advanced that
        // far.
        wait(600);
        assertTrue(detail.isFinishing());
        // Pausing and resuming main reloads its list; the deleted 07-19 entry is gone, so the
        // first header is 07-15.
        backToMain();
        assertEquals("2024-07-15", rowText(list(main), 0, R.id.label));
        assertEquals("陈刚", rowText(list(main), 1, R.id.patientName));
    }

    @Test
    public void addAGalleryPictureCroppedAndSavedWithTheChosenPharmacy() {
        MainActivity main = loggedIn();
        tap(navButton(main, true));
        // Item 0 of the source dialog starts the gallery; item 1, used in the camera test, starts
        // the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The chosen image's content URI is returned, after which main starts the crop request.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The cropped bitmap returns in the "data" extra, after which main opens the add screen.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        PrescriptionAddActivity add = next(main, PrescriptionAddActivity.class);
        // The add screen first shows a pharmacy it loaded on its own.
        assertEquals("越秀大药房", text(add, R.id.shopText));
        tap(add.findViewById(R.id.line1));
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The pharmacy picker is requested with code 99, the code receiveResult must match.
        assertEquals(99, pick.requestCode);
        PharmacyListActivity pharmacies = open(PharmacyListActivity.class, pick.intent);
        clickRow(pharmacies.getDragListView(), 1);
        shadowOf(add).receiveResult(pick.intent, shadowOf(pharmacies).getResultCode(), shadowOf(pharmacies).getResultIntent());
        assertEquals("选择用药药店： 天河健民药店", text(add, R.id.shopText));
        tap(add.findViewById(R.id.saveButton));
        assertEquals("保存成功", lastToast());
        assertTrue(add.isFinishing());
        // The new prescription is stored with id 8, and shopId 2 is the pharmacy picked from data
        // row 1.
        JSONObject stored = backend.state().find("oldPrescriptions", "id", "8");
        assertEquals("2", stored.getString("shopId"));
        // The img value starts with "files/", which is stripped to look up the uploaded file.
        assertNotNull(backend.state().storedFile(stored.getString("img").substring("files/".length())));
        backToMain();
        // The new entry's header is today's date, formatted as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), rowText(list(main), 0, R.id.label));
        assertEquals("未用药", rowText(list(main), 1, R.id.status));
    }

    @Test
    public void pharmacyThatFailsToLoadAndAnUploadThatFailsAreShown() {
        loggedIn();
        Intent intent = new Intent().putExtra("string", new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg").getPath());
        PrescriptionAddActivity add = open(PrescriptionAddActivity.class, intent);
        assertEquals("越秀大药房", text(add, R.id.shopText));
        // Stopping the backend makes the upload fail; the progress dialog must be closed
        // afterwards.
        backend.stop();
        tap(add.findViewById(R.id.saveButton));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络连接失败，请稍后重试", lastToast());
        // Opened again with the backend stopped, the add screen cannot load its default pharmacy.
        open(PrescriptionAddActivity.class, intent);
        assertEquals("药店信息加载失败，请选择用药药店", lastToast());
    }

    @Test
    public void aCameraPictureIsSharedThroughTheFileProvider() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as on a device, DCIM lies inside the external storage the FileProvider shares
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        MainActivity main = loggedIn();
        tap(navButton(main, true));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // The camera writes to the content URI passed in EXTRA_OUTPUT, whose authority is checked
        // below.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.elrivia.fileprovider", output.getScheme() + "://" + output.getAuthority());
        // The camera result carries no data; the crop request then reads the same output URI, with
        // read permission granted.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(output, crop.getData());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
