/*
 * Checks the bottom tabs of the main screen after a login: each tab click shows its own fragment,
 * and each tab's list or name matches what the backend holds.
 */
package com.elrivia.start;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrivia.AppTestBase;
import com.elrivia.R;
import com.elrivia.fragment.HomeFragment;
import com.elrivia.fragment.MeFragment;
import com.elrivia.fragment.ProjectFragment;
import com.elrivia.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainTest extends AppTestBase {

    /**
     * The shown tab is the first visible fragment the manager holds; if none is visible, the test
     * fails.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * Item count of the tab's rv_popular_project list; the home and project tabs are both read
     * through this id.
     */
    private static int projects(Fragment tab) {
        return ((RecyclerView) tab.getView().findViewById(R.id.rv_popular_project)).getAdapter().getItemCount();
    }

    @Test
    public void tabsSwitchAndEachLoadsWhatTheServerHolds() {
        loginAs("13800138000");
        MainActivity main = open(MainActivity.class, new Intent());
        assertTrue(shown(main) instanceof HomeFragment);
        // The backend list holds untyped elements, so each one is cast to read its hot flag; the
        // home list should hold exactly the hot projects.
        assertEquals(backend.state().list("projects").stream().filter(p -> ((com.alibaba.fastjson.JSONObject) p).getBooleanValue("hot")).count(), projects(shown(main)));
        click(main, R.id.rb_main_project);
        assertTrue(shown(main) instanceof ProjectFragment);
        assertEquals(10, projects(shown(main)));
        click(main, R.id.rb_main_me);
        assertTrue(shown(main) instanceof MeFragment);
        assertEquals("张明", ((TextView) shown(main).getView().findViewById(R.id.tv_me_name)).getText().toString());
        click(main, R.id.rb_main_home);
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
