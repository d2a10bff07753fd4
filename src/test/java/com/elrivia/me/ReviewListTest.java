package com.elrivia.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.me.UnAuditMessageActivity;
import com.elrivia.ui.newui.newPatientMessageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReviewListTest extends MeTestBase {

    @Test
    public void aReviewedPatientLeavesTheList() {
        MainActivity main = meTab("13800138000");
        click(main, R.id.rl_me_audit);
        UnAuditMessageActivity reviews = next(main, UnAuditMessageActivity.class);
        RecyclerView list = reviews.findViewById(R.id.rv_unaudit_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("王芳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_unaudit_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.bt_unaudit_agree).performClick();
        Intent toReview = shadowOf(reviews).getNextStartedActivityForResult().intent;
        assertEquals("1", toReview.getStringExtra("yuanid"));
        assertEquals("13700137000", toReview.getStringExtra("patientPhone"));
        newPatientMessageActivity review = open(newPatientMessageActivity.class, toReview);
        click(review, R.id.bt_right);
        clickInDialog(R.id.btn_commit);
        shadowOf(reviews).receiveResult(toReview, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
