package com.elrivia.home;

import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.ui.DiseaseLibraryActivity;
import com.elrivia.ui.MainActivity;
import com.elrivia.ui.SearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DiseaseLibraryTest extends HomeTestBase {

    @Test
    public void showsTheIllnessTypesAndSearchesTheOneChosen() {
        MainActivity main = startLoggedIn();
        click(main, R.id.tv_home_alltype);
        DiseaseLibraryActivity library = next(main, DiseaseLibraryActivity.class);
        ListView types = library.findViewById(R.id.lv_disease_left);
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("肿瘤", ((TextView) types.getAdapter().getView(0, null, types).findViewById(R.id.item_disease_left))
                .getText().toString());

        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ExpandableListView subtypes = library.findViewById(R.id.elv_disease_right);
        assertEquals(2, subtypes.getExpandableListAdapter().getGroupCount());
        subtypes.performItemClick(subtypes.getExpandableListAdapter().getGroupView(0, false, null, subtypes), 0, 0);
        subtypes.performItemClick(subtypes.getExpandableListAdapter().getChildView(0, 1, false, null, subtypes), 2, 1);
        SearchActivity search = next(library, SearchActivity.class);
        assertEquals("小细胞肺癌", search.getIntent().getStringExtra("searchType"));
    }
}
