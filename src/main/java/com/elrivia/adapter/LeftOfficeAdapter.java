/*
 * Feeds a list view with one text row per office entry and marks the row picked by the caller.
 * setSelectItem stores the position, and the next redraw the caller triggers paints that row blue
 * on white text. Every other row gets the line colour and font_33 text. getView builds a fresh row
 * from item_common_left on each call, and the list is held by reference from the constructor.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.OfficeDate;

import java.util.List;

/**
 * 科室
 */
public class LeftOfficeAdapter extends BaseAdapter {

    private Context mContext;
    private List<OfficeDate.ListBean> list;
    /**
     * Starts at -1 so that no position equals it before a choice is made.
     */
    private int selectItem = -1;//用来记录用户选定的 Item;

    /**
     * No redraw happens here, so the caller must follow it with notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public LeftOfficeAdapter(Context mContext, List<OfficeDate.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list from the constructor makes this throw.
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_left, null);
        viewHodler = new ViewHolder(view);
        view.setTag(viewHodler);
        OfficeDate.ListBean listBean = list.get(position);
        viewHodler.mItemLeft.setText(listBean.getName());
        Resources resources = mContext.getResources();
        // If selectItem is 0, only the first row is blue. Setting colours in both branches keeps a
        // row from keeping a stale highlight.
        if (position == selectItem) {
            viewHodler.mItemLeft.setBackgroundColor(resources.getColor(R.color.blue));
            viewHodler.mItemLeft.setTextColor(resources.getColor(R.color.white));
        } else {
            viewHodler.mItemLeft.setBackgroundColor(resources.getColor(R.color.line));
            viewHodler.mItemLeft.setTextColor(resources.getColor(R.color.font_33));
        }
        return view;
    }

    public class ViewHolder {
        private TextView mItemLeft;

        public ViewHolder(View viewTag) {
            mItemLeft = (TextView) viewTag.findViewById(R.id.item_left);
        }
    }
}
