/*
 * Checks the list of patients waiting for the doctor's approval. It expects six seeded entries,
 * the agree button opening the patient message screen for the first entry, and the list shrinking
 * to five once that screen's result comes back. A refresh tried while offline must stop loading
 * and keep the five entries.
 */
package com.elrivia.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elrivia.R;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.me.UnAuditMessageActivity;
import com.elrivia.ui.newui.newPatientMessageActivity;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ReviewListTest extends MeTestBase {

    @Test
    public void aReviewedPatientLeavesTheList() {
        MainActivity main = meTab("13800138000");
        click(main, R.id.rl_me_audit);
        UnAuditMessageActivity reviews = next(main, UnAuditMessageActivity.class);
        RecyclerView list = reviews.findViewById(R.id.rv_unaudit_list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("王芳", text(list.getChildAt(0), R.id.tv_unaudit_name));

        list.getChildAt(0).findViewById(R.id.bt_unaudit_agree).performClick();
        // The agree button starts the patient screen for a result, passing the entry's yuanid and
        // patient phone. The test runs that screen itself and hands its result code and data back
        // to the list.
        Intent toReview = shadowOf(reviews).getNextStartedActivityForResult().intent;
        assertEquals("1", toReview.getStringExtra("yuanid"));
        assertEquals("13700137000", toReview.getStringExtra("patientPhone"));
        newPatientMessageActivity review = open(newPatientMessageActivity.class, toReview);
        click(review, R.id.bt_right);
        clickInDialog(R.id.btn_commit);
        shadowOf(reviews).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        settle();
        assertEquals(5, list.getAdapter().getItemCount());
        // After the removal the RecyclerView has not been laid out again, so it is measured and
        // laid out by hand before the new first child is read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("郑伟", text(list.getChildAt(0), R.id.tv_unaudit_name));

        offline();
        ((BGARefreshLayout) reviews.findViewById(R.id.refreshLayout)).beginRefreshing();
        settle();
        online();
        assertFalse(loading((BGARefreshLayout) reviews.findViewById(R.id.refreshLayout)));
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
