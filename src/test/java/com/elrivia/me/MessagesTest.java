/*
 * Exercises the message list reached from the me tab. Rows come from seeded news records, and an
 * unread dot marks messages not yet opened. Tapping a row shows a dialog whose button either opens
 * the patient approval screen or only reads 已审核 when nothing is left to act on. Opening a message
 * clears its dot, and the result the list hands back lowers the tab's unread badge.
 */
package com.elrivia.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elrivia.R;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.me.MeMessageActivity;
import com.elrivia.ui.newui.newPatientMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends MeTestBase {

    @Test
    public void openingAReviewMessageReadsItAndLeadsToTheReview() {
        MainActivity main = meTab("13800138000");
        click(main, R.id.rl_me_message);
        // The started intent is kept and the list is built from it, so the same intent can later
        // go to receiveResult and the result reaches main.
        Intent toMessages = shadowOf(main).getNextStartedActivity();
        MeMessageActivity messages = Robolectric.buildActivity(MeMessageActivity.class, toMessages).setup().get();
        settle();
        ListView list = messages.findViewById(R.id.rv_popular_project);
        assertEquals(4, list.getAdapter().getCount());
        View review = row(list, 0);
        assertEquals(View.VISIBLE, review.findViewById(R.id.iv_point).getVisibility());

        review.performClick();
        assertEquals("去查看", dialogText(R.id.btn_submit));
        clickInDialog(R.id.btn_submit);
        Intent toReview = shadowOf(messages).getNextStartedActivity();
        assertEquals(newPatientMessageActivity.class.getName(), toReview.getComponent().getClassName());
        assertEquals("1", toReview.getStringExtra("yuanid"));
        assertEquals("13700137000", toReview.getStringExtra("patientPhone"));
        // The tap already marked the message read, so a freshly bound view of position 0 now hides
        // the dot.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_point).getVisibility());

        click(messages, R.id.iv_back);
        shadowOf(main).receiveResult(toMessages, Activity.RESULT_OK, shadowOf(messages).getResultIntent());
        settle();
        // After the result is delivered, the badge drops from the seeded 3 to 2.
        assertEquals("2", text(main, R.id.tv_message_tip));
    }

    @Test
    public void anOrdinaryOrAReviewedMessageOnlyShowsItsText() {
        loginAs("13800138000");
        MeMessageActivity messages = open(MeMessageActivity.class, new Intent());
        BGARefreshLayout refresh = messages.findViewById(R.id.refreshLayout);
        // Loading more, and also a refresh made while offline, must both end with the layout no
        // longer loading, so a failed request does not leave the spinner running.
        refresh.beginLoadingMore();
        assertFalse(loading(refresh));
        offline();
        refresh.beginRefreshing();
        settle();
        online();
        assertFalse(loading(refresh));
        row(messages.findViewById(R.id.rv_popular_project), 1).performClick();
        assertEquals("已审核", dialogText(R.id.btn_submit));
        clickInDialog(R.id.btn_submit);
        assertEquals(null, shadowOf(messages).getNextStartedActivity());
        // Tapping an ordinary message starts nothing, and the news record with id 1 keeps state 0.
        assertEquals(0, backend.state().find("news", "id", "1").getIntValue("state"));

        // Once the linked registration is set to state 5, the approval message at row 0 only shows
        // its text, like an already handled one.
        backend.state().find("registrations", "id", "1").put("state", 5);
        messages = open(MeMessageActivity.class, new Intent());
        row(messages.findViewById(R.id.rv_popular_project), 0).performClick();
        assertEquals("已审核", dialogText(R.id.btn_submit));
    }

    /**
     * Asks the adapter for a newly bound view of the row instead of the ListView's on-screen
     * child, so the result follows the adapter's current data without needing a layout pass.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
