/*
 * Exercises the disease library reached from the home tab. It covers the left list of illness
 * types, the right expandable list of their subtypes, and how choosing an entry starts
 * SearchActivity with that entry's name as searchType. The second test checks that the adapters
 * start the search only once, even when the chosen row is drawn again and again.
 */
package com.elrivia.home;

import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.adapter.DiseaseLeftAdapter;
import com.elrivia.adapter.ExpandableListViewAdapter;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.ui.DiseaseLibraryActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.SearchActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DiseaseLibraryTest extends HomeTestBase {

    @Test
    public void showsTheIllnessTypesAndSearchesTheOneChosen() {
        MainActivity main = startLoggedIn();
        click(main, R.id.tv_home_alltype);
        DiseaseLibraryActivity library = next(main, DiseaseLibraryActivity.class);
        ListView types = library.findViewById(R.id.lv_disease_left);
        // The backend's seed data gives three top-level types, with 肿瘤 first.
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("肿瘤", ((TextView) types.getAdapter().getView(0, null, types).findViewById(R.id.item_disease_left))
                .getText().toString());

        // Choosing type 0 fills the right list with that type's subtypes, two groups here.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ExpandableListView subtypes = library.findViewById(R.id.elv_disease_right);
        assertEquals(2, subtypes.getExpandableListAdapter().getGroupCount());
        // Expands group 0, then clicks its child 1 at flat position 2: the group row is 0, child 0
        // is 1 and child 1 is 2.
        subtypes.performItemClick(subtypes.getExpandableListAdapter().getGroupView(0, false, null, subtypes), 0, 0);
        subtypes.performItemClick(subtypes.getExpandableListAdapter().getChildView(0, 1, false, null, subtypes), 2, 1);
        SearchActivity search = next(library, SearchActivity.class);
        assertEquals("小细胞肺癌", search.getIntent().getStringExtra("searchType"));
    }

    @Test
    public void aChosenEntryWithNothingBelowOpensTheSearchOnceHoweverOftenItIsDrawn() {
        MainActivity main = startLoggedIn();
        click(main, R.id.tv_home_alltype);
        DiseaseLibraryActivity library = next(main, DiseaseLibraryActivity.class);
        ListView types = library.findViewById(R.id.lv_disease_left);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ExpandableListView subtypes = library.findViewById(R.id.elv_disease_right);
        ExpandableListViewAdapter right = (ExpandableListViewAdapter) subtypes.getExpandableListAdapter();
        // Drops starts left from the earlier click so the assertions below see only what the
        // redraws trigger.
        shadowOf(library).clearNextStartedActivities();
        // Marks child 1 of group 0 as chosen. The four redraws that follow pass through it twice
        // and must still start the search only once.
        right.setSelectchildItem(0, 1);
        for (int group : new int[]{0, 1, 0, 1}) {
            right.getChildView(group, 1, false, null, subtypes);
        }
        assertEquals("小细胞肺癌", shadowOf(library).getNextStartedActivity().getStringExtra("searchType"));
        // A second start would show up here as a non-null intent.
        assertNull(shadowOf(library).getNextStartedActivity());

        IllnessTypeDate.ListBean.ChildListBean gout = new IllnessTypeDate.ListBean.ChildListBean();
        gout.setName("痛风");
        // A group with no children: choosing it searches the group's own name, once across two
        // redraws.
        right = new ExpandableListViewAdapter(library, Arrays.asList(gout));
        right.setSelectItem(0);
        right.getGroupView(0, false, null, subtypes);
        right.getGroupView(0, false, null, subtypes);
        assertEquals("痛风", shadowOf(library).getNextStartedActivity().getStringExtra("searchType"));
        assertNull(shadowOf(library).getNextStartedActivity());

        IllnessTypeDate.ListBean obesity = new IllnessTypeDate.ListBean();
        obesity.setName("肥胖症");
        // The left list keeps the same rule, so a type with no subtypes searches its own name
        // once.
        DiseaseLeftAdapter left = new DiseaseLeftAdapter(library, Arrays.asList(obesity));
        left.setSelectItem(0);
        left.getView(0, null, types);
        left.getView(0, null, types);
        assertEquals("肥胖症", shadowOf(library).getNextStartedActivity().getStringExtra("searchType"));
        assertNull(shadowOf(library).getNextStartedActivity());
    }
}
