/*
 * Drives the home tab of MainActivity against the backend: the banner, the hot search tags, the
 * hot project list with its sort, collect and apply actions, and its empty state. Each test starts
 * logged in, acts on views, then checks the result through next, lastToast or view state.
 * Collection changes are checked by opening MeCollectActivity, which reads them back from the
 * backend.
 */
package com.elrivia.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.R;
import com.elrivia.dialog.ImageDialogActivity;
import com.elrivia.fragment.HomeFragment;
import com.elrivia.fragment.ProjectFragment;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.SearchActivity;
import com.elrivia.ui.me.MeCollectActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends HomeTestBase {

    @Test
    public void bannerShowsTheAdvertsAndATapOpensThePicture() {
        MainActivity main = startLoggedIn();
        // The banner's first child is its ViewPager, and three pages match the seeded adverts.
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Tapping the first page opens the picture activity with that advert's detail file URL.
        pager.getChildAt(0).performClick();
        ImageDialogActivity picture = next(main, ImageDialogActivity.class);
        assertEquals(backend.fileUrl("banner-recruit-detail.png"), picture.getIntent().getStringExtra("url"));
    }

    @Test
    public void hotSearchTagsComeFromTheBackendAndATapSearchesThatWord() {
        MainActivity main = startLoggedIn();
        ViewGroup tags = main.findViewById(R.id.group_home);
        // Ten tags come from the backend's hot words; the first is both shown and passed on as the
        // search term.
        assertEquals(10, tags.getChildCount());
        TextView first = tags.getChildAt(0).findViewById(R.id.item_group_home);
        assertEquals("肺癌", first.getText().toString());
        first.performClick();
        SearchActivity search = next(main, SearchActivity.class);
        assertEquals("肺癌", search.getIntent().getStringExtra("searchType"));
    }

    @Test
    public void hotProjectsSortByRewardBothWaysAndLookMoreOpensTheProjectsTab() {
        MainActivity main = startLoggedIn();
        RecyclerView projects = main.findViewById(R.id.rv_popular_project);
        // The default order is reward descending, and one tap on the sort control reverses it to
        // ascending.
        assertEquals(Arrays.asList("+1000", "+800", "+600", "+500", "+350", "+300"), texts(projects, R.id.tv_integral));
        click(main, R.id.ll_sort);
        assertEquals(Arrays.asList("+300", "+350", "+500", "+600", "+800", "+1000"), texts(projects, R.id.tv_integral));

        click(main, R.id.bt_look);
        // Look-more both checks the projects tab button and makes ProjectFragment the visible
        // fragment.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_project)).isChecked());
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof ProjectFragment && fragment.isVisible()));
    }

    @Test
    public void collectAndUncollectAHotProjectIsKeptAndTheCollectionListFollows() {
        MainActivity main = startLoggedIn();
        CheckBox collect = row(main.findViewById(R.id.rv_popular_project), 0).findViewById(R.id.cb_collection);
        // The first hot project starts collected in the seed data, so the first tap uncollects it.
        assertTrue(collect.isChecked());
        collect.performClick();
        // performClick does not wait for the request, so settle runs before the toast and the
        // backend's list are read.
        settle();
        assertEquals("取消收藏", lastToast());
        assertFalse(collectionList().contains("CTR20201107"));
        collect.performClick();
        settle();
        assertEquals("收藏成功", lastToast());
        assertTrue(collectionList().contains("CTR20201107"));
    }

    @Test
    public void aHotListArrivingAfterTheHomeTabIsGoneIsLeftUnshown() {
        MainActivity main = startLoggedIn();
        main.findViewById(R.id.ll_sort).performClick();
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                // Shown again without a network: the banner and hot-word requests fail after it is gone.
                offline();
                ((HomeFragment) fragment).onHiddenChanged(false);
                // commitNow removes the fragment at once, so the failing requests return to a
                // fragment already gone.
                main.getSupportFragmentManager().beginTransaction().remove((HomeFragment) fragment).commitNow();
            }
        }
        // Back online before settling so any later requests reach the backend. The check is that
        // the home fragment stays removed while the late responses are handled.
        online();
        settle();
        assertFalse(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof HomeFragment));
    }

    /** The numbers of the projects the me area's collection list shows. */
    private List<String> collectionList() {
        // Builds a fresh activity on each call, so the list reflects the backend's collection at
        // that moment.
        MeCollectActivity collections = open(MeCollectActivity.class, new Intent());
        return texts(collections.findViewById(R.id.rv_popular_project), R.id.tv_ahpp_grug_number);
    }

    @Test
    public void applyingOnACardWithPointsConfirmsThenOpensTheDetails() {
        MainActivity main = startLoggedIn();
        row(main.findViewById(R.id.rv_popular_project), 0).findViewById(R.id.bt_ahpp_apply).performClick();
        // Applying shows a confirmation dialog, not a new activity, and the dialog carries the
        // card's price.
        Dialog sign = ShadowDialog.getLatestDialog();
        assertEquals("¥1000元/人", ((TextView) sign.findViewById(R.id.tv_price)).getText().toString());
        sign.findViewById(R.id.btn_commit).performClick();
        NewProjectDetailsActivity details = next(main, NewProjectDetailsActivity.class);
        // 3 is the id the backend gives the first hot project.
        assertEquals("3", details.getIntent().getStringExtra("id"));
    }

    @Test
    public void withoutHotProjectsTheListGivesWayToTheEmptyView() {
        // Clears the hot flag on every stored project before the app starts, so the home request
        // finds no hot projects.
        for (Object project : backend.state().list("projects")) {
            ((JSONObject) project).put("hot", false);
        }
        MainActivity main = startLoggedIn();
        // The empty view takes the place of both the list and the look-more button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_nodate).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rv_popular_project).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bt_look).getVisibility());
    }
}
