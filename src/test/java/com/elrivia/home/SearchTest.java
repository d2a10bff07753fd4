/*
 * Tests the search screen opened from the home field: related words while typing, results with
 * collect boxes and points badges, hot words and the user's history, paging and the region filter
 * over results, and opening with a word passed in the intent. search() types a word and then sends
 * the keyboard's search action, settling after each step so the replies arrive before checks.
 * Results are read as drug numbers through the base class's texts() and row().
 */
package com.elrivia.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.SearchActivity;
import com.elrivia.ui.SearchItemActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import backend.Backend;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchTest extends HomeTestBase {

    private SearchActivity openSearch() {
        MainActivity main = startLoggedIn();
        // Tapping the home field opens the search screen, which next() returns.
        click(main, R.id.et_home_search);
        return next(main, SearchActivity.class);
    }

    private static void search(SearchActivity search, String word) {
        // Settling after typing lets the related-word request finish before the search action is
        // sent.
        type(search, R.id.et_home_search, word);
        settle();
        ((EditText) search.findViewById(R.id.et_home_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static RecyclerView results(SearchActivity search) {
        return search.findViewById(R.id.rv_search_item);
    }

    @Test
    public void typingShowsRelatedWordsAndChoosingOneSearchesIt() {
        SearchActivity search = openSearch();
        // Typing "hr" fetches related words; exactly one, HR-A01片, is shown.
        type(search, R.id.et_home_search, "hr");
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_key).getVisibility());
        RecyclerView words = search.findViewById(R.id.rv_key);
        assertEquals(Arrays.asList("HR-A01片"), texts(words, R.id.tv_drugNames));
        // Tapping the word searches it, which finds only project 1.
        row(words, 0).findViewById(R.id.rl).performClick();
        settle();
        assertEquals(Arrays.asList("CTR20190012"), texts(results(search), R.id.tv_ahpp_grug_number));
        // the collected project's box uncollects it
        row(results(search), 0).findViewById(R.id.cb_collection).performClick();
        settle();
        assertEquals("取消收藏", lastToast());
        assertFalse(collects().contains("1"));
        // Opening the card passes the project id "1" to the details screen.
        row(results(search), 0).findViewById(R.id.relative).performClick();
        assertEquals("1", next(search, NewProjectDetailsActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void relatedWordsShowAgainAfterAReplyWithoutThem() {
        SearchActivity search = openSearch();
        // First an ok reply with no list, then one with a list. The word panel and its list must
        // both show again after the second reply.
        backend.onLogin("/samples/project/getRelatedWord", r -> Backend.ok());
        type(search, R.id.et_home_search, "h");
        settle();
        backend.onLogin("/samples/project/getRelatedWord", r -> Backend.ok("list",
                new JSONArray().fluentAdd(new JSONObject().fluentPut("drugNames", "HR-A01片"))));
        type(search, R.id.et_home_search, "hr");
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_key).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_key).getVisibility());
    }

    @Test
    public void aProjectWithoutPointsShowsNoPointsBadge() {
        // Project 2 loses doctorIntegral. Project 1's card keeps its badge, while project 2's card
        // hides it.
        backend.state().find("projects", "id", "2").remove("doctorIntegral");
        SearchActivity search = openSearch();
        search(search, "HR-A01片");
        assertEquals(View.VISIBLE, row(results(search), 0).findViewById(R.id.tv_integral).getVisibility());
        search(search, "KX-207");
        assertEquals(Arrays.asList("CTR20200345"), texts(results(search), R.id.tv_ahpp_grug_number));
        assertEquals(View.GONE, row(results(search), 0).findViewById(R.id.tv_integral).getVisibility());
    }

    @Test
    public void hotWordsAndTheUsersHistoryWhichEachSearchAddsToAndWhichClears() {
        SearchActivity search = openSearch();
        // Ten hot words; the history starts with three words, newest first.
        assertEquals(10, ((RecyclerView) search.findViewById(R.id.rv_search_hot)).getAdapter().getItemCount());
        RecyclerView history = search.findViewById(R.id.rv_search_history);
        assertEquals(Arrays.asList("高血压", "HR-A01片", "乳腺癌"), texts(history, R.id.item_search));

        // The search puts 糖尿病 at the top of the history, and iv_del makes linearLayout visible
        // again.
        search(search, "糖尿病");
        click(search, R.id.iv_del);
        assertEquals(View.VISIBLE, search.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(Arrays.asList("糖尿病", "高血压", "HR-A01片", "乳腺癌"), texts(history, R.id.item_search));

        // Row 2, HR-A01片, fills the field and searches it, giving one result.
        row(history, 2).findViewById(R.id.item_search).performClick();
        settle();
        assertEquals("HR-A01片", ((EditText) search.findViewById(R.id.et_home_search)).getText().toString());
        assertEquals(1, results(search).getAdapter().getItemCount());

        // The trash button empties the history both on screen and in the backend.
        click(search, R.id.iv_trash);
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(backend.state().list("searchHistory").isEmpty());
    }

    @Test
    public void searchKeepsTheFiltersAndPages() {
        // Ten copies of project 2 with ids 100 to 109, so the 小细胞肺癌 results run past one page.
        for (int i = 0; i < 10; i++) {
            JSONObject copy = (JSONObject) backend.state().find("projects", "id", "2").clone();
            copy.put("id", String.valueOf(100 + i));
            backend.state().list("projects").add(copy);
        }
        SearchActivity search = openSearch();
        search(search, "小细胞肺癌");
        assertEquals(10, results(search).getAdapter().getItemCount());
        BGARefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        // The offline load-more fails, and the next one, online, brings the rest.
        offline();
        refresh.beginLoadingMore();
        settle();
        online();
        refresh.beginLoadingMore();
        settle();
        // the ten copies of project 2, project 2 and project 1 (非小细胞肺癌)
        assertEquals(12, results(search).getAdapter().getItemCount());
        // A load-more past the last page shows the toast and ends the loading state.
        refresh.beginLoadingMore();
        settle();
        assertEquals("没有更多的项目了", lastToast());
        assertFalse(loading(refresh));

        // Region row 3 (全部城市 comes first) narrows the 癌 results to two projects.
        search(search, "癌");
        click(search, R.id.ll_project_region);
        ListView provinces = search.findViewById(R.id.rc_province);
        provinces.getAdapter().getView(3, null, provinces).findViewById(R.id.item_disease_left).performClick();
        settle();
        assertEquals(new HashSet<String>(Arrays.asList("CTR20200345", "CTR20201107")),
                new HashSet<String>(texts(results(search), R.id.tv_ahpp_grug_number)));

        // A refresh that fails, or whose reply holds no list, ends too.
        backend.onLogin("/samples/project/search", r -> Backend.fail(500, "服务器错误"));
        refresh.beginRefreshing();
        settle();
        assertFalse(loading(refresh));
        // An ok reply with no list must end the refresh too.
        backend.onLogin("/samples/project/search", r -> Backend.ok());
        refresh.beginRefreshing();
        settle();
        assertFalse(loading(refresh));
    }

    @Test
    public void anEmptyFieldIsRefused() {
        SearchActivity search = openSearch();
        // Searching with an empty field is refused, and the filter bar stays hidden.
        click(search, R.id.iv_service);
        assertEquals("请输入搜索疾病和药物名称", lastToast());
        assertEquals(View.GONE, search.findViewById(R.id.screen).getVisibility());
    }

    @Test
    public void openedWithAWordItSearchesAtOnce() {
        startLoggedIn();
        // The searchType extra makes the screen search at once: linearLayout is hidden and both
        // 乳腺癌 projects are shown.
        SearchActivity search = open(SearchActivity.class, new Intent().putExtra("searchType", "乳腺癌"));
        assertEquals(View.GONE, search.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(new HashSet<String>(Arrays.asList("CTR20201107", "CTR20210233")),
                new HashSet<String>(texts(results(search), R.id.tv_ahpp_grug_number)));
    }

    @Test
    public void searchItemActivityOpensItsLayout() {
        // Opened without login; the check only asserts that one layout sits under the content
        // view.
        SearchItemActivity item = open(SearchItemActivity.class, new Intent());
        assertEquals(1, ((ViewGroup) item.findViewById(android.R.id.content)).getChildCount());
    }
}
