/*
 * Tests the projects tab of the main screen: paging with load-more, filtering by region, disease
 * and sort order, and collecting or opening a project from a card. openProjectsTab() logs in,
 * switches to the tab and stores both the main activity and the tab's root view in fields. Every
 * other helper and check reads those fields, so it must run first in each test. Filters are
 * applied by tapping a filter button and then a row of its list. Results are checked through the
 * drug numbers shown on the cards.
 */
package com.elrivia.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.fragment.ProjectFragment;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import backend.Backend;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectListTest extends HomeTestBase {

    /**
     * Set by openProjectsTab() and null until it runs.
     */
    private MainActivity main;
    private View tab;

    private void openProjectsTab() {
        main = startLoggedIn();
        click(main, R.id.rb_main_project);
        // The tab's view is taken from whichever fragment is a ProjectFragment; if none is found,
        // tab stays null and the helpers fail.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProjectFragment) {
                tab = ((ProjectFragment) fragment).getView();
            }
        }
    }

    private RecyclerView list() {
        return tab.findViewById(R.id.rv_popular_project);
    }

    /** Taps the filter button, then the row of its list. */
    private void choose(int button, int list, int position) {
        // The button opens its panel. The row is then built fresh from the adapter and clicked,
        // with its position as the id.
        tab.findViewById(button).performClick();
        ListView rows = tab.findViewById(list);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // Settling lets the filtered request finish before the caller reads the list.
        settle();
    }

    @Test
    public void pagesLoadUpToTheLastOneAndThenSayThereAreNoMore() {
        openProjectsTab();
        // The first page holds ten cards.
        assertEquals(10, list().getAdapter().getItemCount());
        BGARefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // The offline load-more fails without moving the page on, so the next one, online, still
        // brings page two: the eleventh project.
        offline();
        refresh.beginLoadingMore();
        settle();
        online();
        refresh.beginLoadingMore();
        settle();
        assertEquals(11, list().getAdapter().getItemCount());
        // A load-more past the last page shows the no-more toast and keeps the eleven cards.
        refresh.beginLoadingMore();
        settle();
        assertEquals("没有更多的项目了", lastToast());
        assertEquals(11, list().getAdapter().getItemCount());

        // Back to the tab: page 1 again, and each region once (全部城市 and the four provinces).
        click(main, R.id.rb_main_home);
        click(main, R.id.rb_main_project);
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals(5, ((ListView) tab.findViewById(R.id.rc_province)).getAdapter().getCount());
    }

    @Test
    public void filtersByProvince() {
        openProjectsTab();
        ((BGARefreshLayout) tab.findViewById(R.id.refreshLayout)).beginLoadingMore();
        settle();
        // The filter is applied after page two was loaded, and it still shows every 浙江省 project,
        // six of them here; row 2 is 浙江省 because 全部城市 comes first.
        tab.findViewById(R.id.ll_project_region).performClick();
        ListView provinces = tab.findViewById(R.id.rc_province);
        // 全部城市, 广东省, 浙江省, ...
        provinces.getAdapter().getView(2, null, provinces).findViewById(R.id.item_disease_left).performClick();
        settle();
        assertEquals("浙江省", ((TextView) tab.findViewById(R.id.tv_province)).getText().toString());
        assertEquals(new HashSet<String>(Arrays.asList("CTR20190012", "CTR20201107", "CTR20210518", "CTR20220109",
                "CTR20220731", "CTR20230420")), new HashSet<String>(texts(list(), R.id.tv_ahpp_grug_number)));
    }

    @Test
    public void filtersByDiseaseAtEachOfTheThreeLevels() {
        openProjectsTab();
        // Left row 1 leaves four projects; opening group 0 on the right narrows them to two.
        choose(R.id.ll_project_screening, R.id.rv_disease_left, 1);
        assertEquals(4, list().getAdapter().getItemCount());
        ExpandableListView types = tab.findViewById(R.id.rv_disease_right);
        types.performItemClick(types.getExpandableListAdapter().getGroupView(0, false, null, types), 0, 0);
        settle();
        assertEquals(new HashSet<String>(Arrays.asList("CTR20190012", "CTR20200345")),
                new HashSet<String>(texts(list(), R.id.tv_ahpp_grug_number)));
        // With group 0 open, flat position 2 is its second child (the group row is 0, its children
        // are 1 and 2); that child has id 1.
        types.performItemClick(types.getExpandableListAdapter().getChildView(0, 1, false, null, types), 2, 1);
        settle();
        assertEquals(Arrays.asList("CTR20200345"), texts(list(), R.id.tv_ahpp_grug_number));
        assertEquals("小细胞肺癌", ((TextView) tab.findViewById(R.id.tv_creening_name)).getText().toString());

        // With 乳腺癌 open as well, the second entry of 肺癌 is still the one named.
        tab.findViewById(R.id.ll_project_screening).performClick();
        // Group 1 lies below group 0, so opening it leaves flat position 2 on 肺癌's second child,
        // and the name stays 小细胞肺癌.
        types.expandGroup(1);
        settle();
        types.performItemClick(null, 2, 1);
        settle();
        assertEquals("小细胞肺癌", ((TextView) tab.findViewById(R.id.tv_creening_name)).getText().toString());
    }

    @Test
    public void aFailedRefreshEndsTheRefreshing() {
        openProjectsTab();
        // From here on, every project list reply fails; the refresh must show the error and stop.
        backend.onLogin("/samples/project/list", r -> Backend.fail(500, "服务器错误"));
        BGARefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        refresh.beginRefreshing();
        settle();
        assertEquals("服务器错误", lastToast());
        assertFalse(loading(refresh));
    }

    @Test
    public void eachSortOrderIsAppliedByTheBackend() {
        openProjectsTab();
        // firsts is indexed by sort row. The loop ends on row 0, so the label returns to 综合排序.
        String[] firsts = {"CTR20230102", "CTR20190012", "CTR20230420", "CTR20210233", "CTR20201107"};
        for (int sort : new int[]{1, 2, 3, 4, 0}) {
            choose(R.id.ll_project_sort, R.id.sorting, sort);
            assertEquals("sort " + sort, firsts[sort], texts(list(), R.id.tv_ahpp_grug_number).get(0));
        }
        assertEquals("综合排序", ((TextView) tab.findViewById(R.id.tv_sorting)).getText().toString());
    }

    @Test
    public void collectFromACardAndOpenItsDetails() {
        openProjectsTab();
        // Card 0 is project 10, which is not collected at the start, as the 收藏成功 toast shows.
        View card = row(list(), 0);
        ((CheckBox) card.findViewById(R.id.cb_collection)).performClick();
        settle();
        assertEquals("收藏成功", lastToast());
        assertTrue(collects().contains("10"));

        card.findViewById(R.id.relative).performClick();
        NewProjectDetailsActivity details = next(main, NewProjectDetailsActivity.class);
        assertEquals("10", details.getIntent().getStringExtra("id"));
    }

    @Test
    public void collectingInTheDetailsShowsOnTheListAfterGoingBack() {
        openProjectsTab();
        ((BGARefreshLayout) tab.findViewById(R.id.refreshLayout)).beginLoadingMore();
        settle();
        // The card is opened after page two was loaded, so going back must reload the list.
        row(list(), 0).findViewById(R.id.relative).performClick();
        // Peeking keeps the request intent, so it can be handed back to receiveResult with the
        // details screen's result code.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        NewProjectDetailsActivity details = next(main, NewProjectDetailsActivity.class);
        click(details, R.id.cb_collection);
        click(details, R.id.tv_back);
        shadowOf(main).receiveResult(request, shadowOf(details).getResultCode(), null);
        settle();
        // The return shows page one again, ten cards, with the first card's box now checked.
        assertEquals(10, list().getAdapter().getItemCount());
        assertTrue(((CheckBox) row(list(), 0).findViewById(R.id.cb_collection)).isChecked());
    }
}
