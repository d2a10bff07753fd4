/*
 * Drives two screens through the app test base: a tree list whose item clicks open and close
 * nodes, and a text screen whose submit button switches between editing and showing. The tree
 * checks compare the whole visible tree at once. They do this by reading every adapter item's
 * label in order through labels().
 */
package com.elrivia.patients;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.AppTestBase;
import com.elrivia.R;
import com.elrivia.textwww.Node;
import com.elrivia.textwww.Text;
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
        // Before any click only the two top-level nodes are adapter items, so the collapsed
        // children are not in the adapter at all.
        assertEquals("[病情信息, 总公司3]", labels(list).toString());

        // Opening "病情信息" inserts its three children directly after it and before the next
        // top-level node "总公司3".
        list.performItemClick(null, 0, 0);
        assertEquals("[病情信息, 早期, 中晚期, 远处转移, 总公司3]", labels(list).toString());
        // Position 2 is "中晚期" only because of the click above; positions shift with every open or
        // close, so each index depends on the clicks before it.
        list.performItemClick(null, 2, 2);
        assertEquals("[病情信息, 早期, 中晚期, Er, pr, 远处转移, 总公司3]", labels(list).toString());

        // closing the top node takes its open descendants with it
        list.performItemClick(null, 0, 0);
        assertEquals("[病情信息, 总公司3]", labels(list).toString());
    }

    @Test
    public void textSwitchesBetweenEditingAndShowing() {
        Text text = open(Text.class, new Intent());
        TextView submit = text.findViewById(R.id.submit);
        // The button starts as "编辑"; the first click turns it into "保存" and shows the specialty
        // input.
        assertEquals("编辑", submit.getText().toString());
        click(text, R.id.submit);
        assertEquals("保存", submit.getText().toString());
        assertEquals(View.VISIBLE, text.findViewById(R.id.specialty).getVisibility());
        type(text, R.id.specialty, "肺癌靶向治疗");
        // The second click puts the typed text into tv and hides the input as GONE, not INVISIBLE.
        click(text, R.id.submit);
        assertEquals("肺癌靶向治疗", ((TextView) text.findViewById(R.id.tv)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.specialty).getVisibility());
    }

    /**
     * Reads the adapter rather than child views, so rows that are not laid out still count; each
     * item is cast to Node.
     */
    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((Node) list.getAdapter().getItem(i)).get_label());
        }
        return labels;
    }
}
