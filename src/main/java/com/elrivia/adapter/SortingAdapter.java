/*
 * Shows each sort-order string in its own row inflated from item_sorting; a null list shows no
 * rows.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.R;

import java.util.List;

/**
 * The sort orders of the project and search lists, one label per row.
 */
public class SortingAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public SortingAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; the list attaches it, so attachToRoot
            // is false.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sorting, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_sorting)).setText(list.get(position));
        // The label is set on every call, so a recycled row never keeps an old order name.
        return convertView;
    }
}
