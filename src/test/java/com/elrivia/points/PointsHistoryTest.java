/*
 * Runs the same sequence on both history tabs of the points screen. The first page shows 10 rows
 * and a failed load-more keeps them. A successful load-more appends the rest, a refresh goes back
 * to the first page, and an offline refresh leaves no rows. The helpers below wrap each fragment's
 * refreshLayout, and every action is followed by settle(). The seed holds 12 points entries and 11
 * redemptions.
 */
package com.elrivia.points;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.elrivia.R;
import com.elrivia.fragment.MeIntegralListFragment;
import com.elrivia.fragment.MeIntegralexchangeListFragmen;
import com.elrivia.ui.me.MeIntegralActivity;

import org.junit.Test;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PointsHistoryTest extends PointsTestBase {

    @Test
    public void pointsHistoryPagesAndRefreshes() {
        loginAs(DOCTOR);
        MeIntegralActivity screen = open(MeIntegralActivity.class, intent(MeIntegralActivity.class));
        // Tab 1 is the points history and tab 2 the redemption history.
        Fragment history = showTab(screen, 1, MeIntegralListFragment.class);
        RecyclerView list = list(history.getView(), R.id.rv_me_integral_list);
        assertEquals(10, rows(list));
        assertEquals("患者入组", text(row(list, 0), R.id.tv_integral_title));
        assertEquals("+200", text(row(list, 0), R.id.tv_integral));
        assertEquals("2024-07-26 14:05:00", text(row(list, 0), R.id.tv_integral_time));

        loadMoreOffline(history);
        loadMore(history);
        // The 10 rows plus the 2 remaining make 12, so row 11 is the last entry.
        assertEquals(12, rows(list));
        assertEquals("完善资料并通过认证", text(row(list, 11), R.id.tv_note));

        refresh(history);
        // A refresh replaces the list with the first page rather than adding to it.
        assertEquals(10, rows(list));
        refreshOffline(history, list);
    }

    @Test
    public void redemptionHistoryPagesAndRefreshes() {
        loginAs(DOCTOR);
        MeIntegralActivity screen = open(MeIntegralActivity.class, intent(MeIntegralActivity.class));
        Fragment history = showTab(screen, 2, MeIntegralexchangeListFragmen.class);
        RecyclerView list = list(history.getView(), R.id.rv_me_integral_list);
        assertEquals(10, rows(list));
        assertEquals("兑换300积分", text(row(list, 0), R.id.tv_integral_title));
        assertEquals("审核中", text(row(list, 0), R.id.tv_integral));
        // Row 4 is a failed redemption ("兑换失败"), while row 0 is still under review.
        assertEquals("兑换失败", text(row(list, 4), R.id.tv_integral));

        loadMoreOffline(history);
        loadMore(history);
        assertEquals(11, rows(list));
        // The single remaining redemption is row 10.
        assertEquals("2024-01-05 10:00:00", text(row(list, 10), R.id.tv_integral_time));

        refresh(history);
        assertEquals(10, rows(list));
        refreshOffline(history, list);
    }

    /**
     * fragment() throws AssertionError if the tab's fragment is not attached after settle().
     */
    private static <T extends Fragment> T showTab(MeIntegralActivity screen, int tab, Class<T> type) {
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(tab).select();
        settle();
        return fragment(screen, type);
    }

    private static void loadMore(Fragment fragment) {
        ((BGARefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).beginLoadingMore();
        settle();
    }

    /** A refresh with no network shows the list as its data is: emptied. */
    private void refreshOffline(Fragment fragment, RecyclerView list) {
        offline();
        refresh(fragment);
        online();
        // Counts laid-out children, not adapter items, because what is checked is that nothing is
        // shown.
        assertEquals(0, list.getChildCount());
    }

    /** A load-more with no network ends its indicator and keeps the list as it was. */
    private void loadMoreOffline(Fragment fragment) {
        RecyclerView list = list(fragment.getView(), R.id.rv_me_integral_list);
        // Records the rows shown before going offline, so the check holds whatever page the list
        // is on.
        int shown = rows(list);
        offline();
        loadMore(fragment);
        online();
        assertFalse(loading((BGARefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)));
        assertEquals(shown, rows(list));
    }

    private static void refresh(Fragment fragment) {
        ((BGARefreshLayout) fragment.getView().findViewById(R.id.refreshLayout)).beginRefreshing();
        settle();
    }
}
