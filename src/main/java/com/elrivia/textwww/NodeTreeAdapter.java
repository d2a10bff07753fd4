/*
 * Shows a LinkedList of tree nodes as a flat list kept in tree order, where a node's shown
 * descendants sit right after it at a deeper level. The constructor routes the ListView's item
 * clicks to expandOrCollapse, which edits that same list in place and then refreshes the rows.
 * getView builds each row from the node's level, icon and label.
 */
package com.elrivia.textwww;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.R;

import java.util.LinkedList;
import java.util.List;

/**
 * The visible nodes of a tree as list rows, indented by level with the node's icon. Tapping a node
 * with children opens it (its children follow it in the list) or closes it (its shown descendants
 * leave the list).
 */
public class NodeTreeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept, not copied, so it changes as nodes open and close.
     */
    private LinkedList<Node> mNodeLinkedList;

    public NodeTreeAdapter(Context context, ListView listView, LinkedList<Node> linkedList) {
        mContext = context;
        mNodeLinkedList = linkedList;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
            }
        });
    }

    private void expandOrCollapse(int position) {
        Node node = mNodeLinkedList.get(position);
        if (node.isLeaf()) {
            return;
        }
        if (node.isExpand()) {
            node.setIsExpand(false);
            // Removes following rows while they are deeper than the tapped node, so the scan stops
            // at the next sibling or ancestor; closing a level-1 node removes its level-2 and
            // level-3 rows and stops at the next level-1 row.
            while (position + 1 < mNodeLinkedList.size()
                    && mNodeLinkedList.get(position + 1).get_level() > node.get_level()) {
                Node removed = mNodeLinkedList.remove(position + 1);
                if (!removed.isLeaf()) {
                    // Closing each removed branch means reopening the node later inserts only its
                    // direct children, which matches their flags.
                    removed.setIsExpand(false);
                }
            }
        } else {
            node.setIsExpand(true);
            List<Node> children = node.get_childrenList();
            // Only direct children go in, right after the node; leaves have already returned
            // above.
            mNodeLinkedList.addAll(position + 1, children);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNodeLinkedList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodeLinkedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodeLinkedList.get(position);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(44 * dp);
        // The indent is 20dp per level, so a level-2 node starts 40dp in.
        row.setPadding(node.get_level() * 20 * dp, 0, 10 * dp, 0);
        ImageView icon = new ImageView(mContext);
        if (node.get_icon() == -1 || node.get_icon() == 0) {
            // INVISIBLE rather than GONE keeps the 16dp icon slot, so labels at one level line up
            // with or without an icon.
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setImageResource(node.get_icon());
        }
        row.addView(icon, new LinearLayout.LayoutParams(16 * dp, 16 * dp));
        TextView label = new TextView(mContext);
        label.setPadding(8 * dp, 0, 0, 0);
        label.setTextSize(15);
        label.setTextColor(mContext.getResources().getColor(R.color.font_33));
        label.setText(node.get_label());
        row.addView(label);
        return row;
    }
}
