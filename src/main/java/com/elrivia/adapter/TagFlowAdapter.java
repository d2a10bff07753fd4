package com.elrivia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FlowViewGroup: one tag view per position, made without a parent or a view to reuse.
 * notifyDataSetChanged makes the FlowViewGroup build its tags again.
 */
public abstract class TagFlowAdapter extends BaseAdapter {

    public abstract View getView(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position);
    }
}
