/*
 * Tests the "my collections" screen: filtering the collected projects by sort order, region,
 * disease and search word, paging with load-more, uncollecting and opening a card, and which
 * disease stays named with two groups open. Each test runs the splash first so the lists it stores
 * exist, then logs in and opens the screen. pick() clicks list rows and ids() reads the shown
 * cards. ids() reduces each card to "1" or "3" by its title, so order and filtering can be checked
 * as one short string.
 */
package com.elrivia.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrivia.R;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.WelcomeActivity;
import com.elrivia.ui.me.MeCollectActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CollectionsTest extends MeTestBase {

    @Test
    public void collectedProjectsFilterSortSearchUncollectAndOpen() {
        // The splash runs and settles before the screen opens, so the lists it stores are in
        // place.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle();
        MainActivity main = meTab("13800138000");
        click(main, R.id.rl_me_collect);
        MeCollectActivity collect = next(main, MeCollectActivity.class);
        RecyclerView cards = collect.findViewById(R.id.rv_popular_project);
        // The doctor has collected projects 1 and 3, shown in that order.
        assertEquals("1,3", ids(cards));

        click(collect, R.id.ll_project_sort);
        // Sort row 2 reverses them.
        pick(collect.findViewById(R.id.sorting), 2);
        assertEquals("3,1", ids(cards));

        click(collect, R.id.ll_project_region);
        ListView provinces = collect.findViewById(R.id.rc_province);
        // The region row is found by its text rather than by position.
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            View row = provinces.getAdapter().getView(i, null, provinces);
            if ("四川省".equals(((TextView) row.findViewById(R.id.item_disease_left)).getText().toString())) {
                row.findViewById(R.id.item_disease_left).performClick();
            }
        }
        settle();
        assertEquals("1", ids(cards));

        click(collect, R.id.ll_project_region);
        // Region row 0 restores all regions. Left row 1, then flat position 1 of the right list,
        // leave only project 3.
        provinces.getAdapter().getView(0, null, provinces).findViewById(R.id.item_disease_left).performClick();
        settle();
        click(collect, R.id.ll_project_screening);
        pick(collect.findViewById(R.id.rv_disease_left), 1);
        ExpandableListView diseases = collect.findViewById(R.id.rv_disease_right);
        diseases.performItemClick(null, 1, 1);
        settle();
        assertEquals("3", ids(cards));

        // Left row 0 clears the disease filter, so the search word alone leaves project 1.
        pick(collect.findViewById(R.id.rv_disease_left), 0);
        type(collect, R.id.et_home_search, "HR-A01");
        click(collect, R.id.iv_service);
        assertEquals("1", ids(cards));

        // without a network the failure is shown
        offline();
        // The offline tap fails with the network toast.
        cards.getChildAt(0).findViewById(R.id.cb_collection).performClick();
        settle();
        online();
        assertEquals("网络连接失败，请稍后重试", lastToast());
        ((CheckBox) cards.getChildAt(0).findViewById(R.id.cb_collection)).setChecked(true);
        cards.getChildAt(0).findViewById(R.id.cb_collection).performClick();
        settle();
        assertEquals("取消收藏", lastToast());
        assertFalse(backend.state().user("13800138000").getJSONArray("collects").contains("1"));
        // Rebinding and laying out again shows the box from the updated data, now unchecked.
        cards.getAdapter().notifyDataSetChanged();
        ids(cards);
        assertFalse(((CheckBox) cards.getChildAt(0).findViewById(R.id.cb_collection)).isChecked());
        cards.getChildAt(0).findViewById(R.id.bt_ahpp_apply).performClick();
        assertEquals("1", next(collect, NewProjectDetailsActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void anEmptySearchIsRefusedAndAFilterOrSearchAfterLoadingMoreStartsAtPageOne() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle();
        loginAs("13800138000");
        // Twelve collected projects, more than one page.
        backend.state().user("13800138000").put("collects", JSON.parseArray("['1','2','3','4','5','6','7','8','9','10','11','12']"));
        MeCollectActivity collect = open(MeCollectActivity.class, new Intent());
        RecyclerView cards = collect.findViewById(R.id.rv_popular_project);
        BGARefreshLayout refresh = collect.findViewById(R.id.refreshLayout);
        // Searching with an empty field is refused.
        click(collect, R.id.iv_service);
        assertEquals("请输入搜索的内容", lastToast());

        // No network: the load-more ends and its page is asked for again later.
        offline();
        refresh.beginLoadingMore();
        settle();
        online();
        assertFalse(loading(refresh));
        // After the failed offline load-more, one more brings page two and the next finds nothing:
        // twelve cards.
        refresh.beginLoadingMore();
        settle();
        refresh.beginLoadingMore();
        settle();
        assertFalse(loading(refresh));
        assertEquals(12, cards.getAdapter().getItemCount());
        click(collect, R.id.ll_project_sort);
        // A new sort starts again at page one, ten cards.
        pick(collect.findViewById(R.id.sorting), 2);
        assertEquals(10, cards.getAdapter().getItemCount());

        // After another load-more, region row 4 (四川省) also restarts at page one, showing six
        // cards.
        refresh.beginLoadingMore();
        settle();
        ListView provinces = collect.findViewById(R.id.rc_province);
        // 全部城市, 广东省, 浙江省, 江苏省, 四川省
        provinces.getAdapter().getView(4, null, provinces).findViewById(R.id.item_disease_left).performClick();
        settle();
        assertEquals(6, cards.getAdapter().getItemCount());

        provinces.getAdapter().getView(0, null, provinces).findViewById(R.id.item_disease_left).performClick();
        settle();
        // A search after a load-more restarts as well: "片" leaves four cards.
        refresh.beginLoadingMore();
        settle();
        type(collect, R.id.et_home_search, "片");
        click(collect, R.id.iv_service);
        assertEquals(4, cards.getAdapter().getItemCount());
    }

    @Test
    public void theChosenDiseaseStaysNamedWithTwoGroupsOpen() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle();
        loginAs("13800138000");
        MeCollectActivity collect = open(MeCollectActivity.class, new Intent());
        click(collect, R.id.ll_project_screening);
        pick(collect.findViewById(R.id.rv_disease_left), 1);
        ExpandableListView diseases = collect.findViewById(R.id.rv_disease_right);
        // 肿瘤: 肺癌 (非小细胞肺癌, 小细胞肺癌), 乳腺癌 (HER2阳性乳腺癌, 三阴性乳腺癌): both opened, then 小细胞肺癌
        diseases.performItemClick(null, 0, 0);
        diseases.performItemClick(null, 3, 3);
        diseases.performItemClick(null, 2, 2);
        settle();
        diseases.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        diseases.layout(0, 0, 480, 4000);
        // Two groups plus four children, all laid out, give six rows.
        assertEquals(6, diseases.getChildCount());
        assertEquals("小细胞肺癌", text(collect, R.id.tv_creening_name));

        // A group tapped afterwards drops the chosen child, so drawing that child no longer closes the panel:
        // 肺癌 closed and opened again shows 小细胞肺癌 below it.
        click(collect, R.id.ll_project_screening);
        diseases.performItemClick(null, 0, 0);
        diseases.performItemClick(null, 0, 0);
        settle();
        diseases.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        diseases.layout(0, 0, 480, 4000);
        // The panel is still visible after 肺癌 is closed and opened again.
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_disease).getVisibility());
    }

    /**
     * Clicks by position with no view, using the position as the id, then settles so any reply
     * lands.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(null, position, position);
        settle();
    }

    /** The ids of the shown cards in order (laid out first). */
    private static String ids(RecyclerView cards) {
        // A 4000-pixel height lays out every card, so child order matches the shown order.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 4000);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < cards.getChildCount(); i++) {
            String title = ((TextView) cards.getChildAt(i).findViewById(R.id.tv_ahpp_title)).getText().toString();
            // A title starting HR-A01 maps to "1", one starting 注射用ZT-15 maps to "3", and any
            // other title is kept whole. Two cards in that order give "1,3".
            ids.append(i == 0 ? "" : ",").append(title.startsWith("HR-A01") ? "1" : title.startsWith("注射用ZT-15") ? "3" : title);
        }
        return ids.toString();
    }
}
