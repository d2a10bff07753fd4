package com.elrivia.patients;

import android.content.Intent;
import android.widget.ListView;

import com.elrivia.AppTestBase;
import com.elrivia.R;
import com.elrivia.textwww.Node;
import com.elrivia.textwww.TreeTestActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TextwwwTest extends AppTestBase {

    @Test
    public void treeTestOpensAndClosesNodes() {
        TreeTestActivity activity = open(TreeTestActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.id_tree);
        assertEquals("[病情信息, 总公司3]", labels(list).toString());

        list.performItemClick(null, 0, 0);
        assertEquals("[病情信息, 早期, 中晚期, 远处转移, 总公司3]", labels(list).toString());
        list.performItemClick(null, 2, 2);
        assertEquals("[病情信息, 早期, 中晚期, Er, pr, 远处转移, 总公司3]", labels(list).toString());

        // closing the top node takes its open descendants with it
        list.performItemClick(null, 0, 0);
        assertEquals("[病情信息, 总公司3]", labels(list).toString());
    }

    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((Node) list.getAdapter().getItem(i)).get_label());
        }
        return labels;
    }
}
