/*
 * Covers a doctor's review of a patient recommendation: the review screen's details, answer tree,
 * photo and project tabs, then rejecting, approving, and approving a second time. The first test
 * reaches the review from the list awaiting review. The second opens it directly with projectId,
 * patientId, patientPhone and yuanid extras, and the third opens it offline. Outcomes are read
 * from the backend's registrations record, where a rejection is expected to leave state 4 and an
 * approval state 5.
 */
package com.elrivia.patients;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.dialog.ImageDialogActivity;
import com.elrivia.ui.me.UnAuditMessageActivity;
import com.elrivia.ui.newui.newPatientMessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReviewPatientTest extends PatientsTestBase {

    @Test
    public void reviewAndRejectWithTheTypedReason() throws Exception {
        startAsDoctor();
        UnAuditMessageActivity reviews = open(UnAuditMessageActivity.class, new Intent());
        RecyclerView list = reviews.findViewById(R.id.rv_unaudit_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only laid-out rows are searched; the agree button is tapped on each row that contains
        // the name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), "王芳") != null) {
                list.getChildAt(i).findViewById(R.id.bt_unaudit_agree).performClick();
            }
        }
        newPatientMessageActivity review = next(reviews, newPatientMessageActivity.class);

        // The private text(Activity, int) overload reads a TextView by id, unlike the shared
        // text(View, String), which searches for an exact text.
        assertEquals("王芳", text(review, R.id.name));
        assertEquals("1分", text(review, R.id.tv_ECOG));
        assertEquals("是", text(review, R.id.tv1));
        assertEquals("广东省广州市天河区天河路100号", text(review, R.id.tv_site));
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_label).getVisibility());
        // the answers as the read-only tree: the chosen leaves under their sections
        View tree = review.findViewById(R.id.big_tree);
        // Section titles and the chosen leaves must appear in the read-only tree.
        for (String shown : new String[]{"病情信息", "基因检测", "治疗情况", "骨转移", "化疗"}) {
            assertNotNull("not shown: " + shown, text(tree, shown));
        }
        // text matches exactly, so null here means a leaf that was not chosen is left out.
        assertEquals(null, text(tree, "脑转移"));

        // a tap on a photo opens the picture the stand-in serves
        GridView photos = review.findViewById(R.id.gridview);
        // getView builds the first grid cell directly, without laying the grid out, and its image
        // tap is expected to start ImageDialogActivity.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.image).performClick();
        Intent image = shadowOf(review).getNextStartedActivity();
        assertEquals(ImageDialogActivity.class.getName(), image.getComponent().getClassName());
        // The url extra is opened as a real stream, and its bytes must equal the stored file of
        // that name.
        try (InputStream in = new URL(image.getStringExtra("url")).openStream()) {
            byte[] served = readAll(in);
            assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(
                    backend.state().storedFile("patient-ct-1.png").toPath()), served));
        }

        // the project's tabs
        assertTrue(text(review, R.id.tv_details_title).startsWith("HR-A01片"));
        click(review, R.id.ll3);
        assertEquals(View.VISIBLE, review.findViewById(R.id.textview).getVisibility());
        assertTrue(text(review, R.id.textview).length() > 0);
        // Back to the first tab after checking that the third tab's text view is shown and not
        // empty.
        click(review, R.id.ll1);

        click(review, R.id.bt_left);
        // The reason is typed into the latest dialog's window, which holds et_reason.
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_reason, "未做基因检测");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        settle();
        JSONObject registration = backend.state().find("registrations", "id", "1");
        // The rejection stores state 4 and the typed reason, and the screen finishes with
        // RESULT_OK.
        assertEquals(4, registration.getIntValue("state"));
        assertEquals("未做基因检测", registration.getString("auditDes"));
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertTrue(review.isFinishing());
    }

    @Test
    public void aRejectionNeedsAReasonAndAReviewIsDoneOnce() {
        startAsDoctor();
        newPatientMessageActivity review = open(newPatientMessageActivity.class, new Intent()
                .putExtra("projectId", "1").putExtra("patientId", "1").putExtra("patientPhone", "13700137000")
                .putExtra("yuanid", "1"));
        click(review, R.id.bt_left);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        settle();
        // Committing with no reason typed is refused with this toast.
        assertEquals("请填写审核不通过的原因", lastToast());

        click(review, R.id.bt_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        settle();
        // Approval moves the same registration to state 5.
        assertEquals(5, backend.state().find("registrations", "id", "1").getIntValue("state"));

        click(review, R.id.bt_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        settle();
        // A second approval is refused with a toast once the registration has been reviewed.
        assertEquals("该推荐已审核", lastToast());
    }

    @Test
    public void theProjectTabsShowNothingWhenTheProjectCouldNotBeLoaded() {
        startAsDoctor();
        // Offline is set before the screen opens, so the project fails to load and each tab below
        // shows an empty text view.
        offline();
        newPatientMessageActivity review = open(newPatientMessageActivity.class, new Intent()
                .putExtra("projectId", "1").putExtra("patientId", "1").putExtra("patientPhone", "13700137000")
                .putExtra("yuanid", "1"));
        for (int tab : new int[]{R.id.ll2, R.id.ll3, R.id.ll5}) {
            click(review, tab);
            assertEquals(View.VISIBLE, review.findViewById(R.id.textview).getVisibility());
            assertEquals("", text(review, R.id.textview));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads up to 4096 bytes at a time and stops when read returns -1 at the end of the
        // stream, or 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
