/*
 * Backs a list view with one text row per disease-type entry and highlights a single chosen row.
 * The caller records the chosen position with setSelectItem and then triggers a redraw. getView
 * paints that row blue with white text and all other rows in the line colour with font_33 text.
 * Each getView call inflates and tags a new row rather than reusing the one passed in.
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
import com.elrivia.respone.IllnessTypeDate;

import java.util.List;

/**
 * 疾病
 */
public class LeftDiseaseAdapter extends BaseAdapter {

    private Context mContext;
    private List<IllnessTypeDate.ListBean> list;
    /**
     * -1 matches no position, because positions start at 0, so no row is highlighted until
     * setSelectItem is called.
     */
    private int selectItem = -1;

    /**
     * Only stores the index. The caller must call notifyDataSetChanged afterwards for the
     * highlight to move.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public LeftDiseaseAdapter(Context mContext, List<IllnessTypeDate.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, or this throws.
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
        ViewHolder viewHolder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_left, null);
        viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        IllnessTypeDate.ListBean listBean = list.get(position);
        viewHolder.mItemDiseaseLeft.setText(listBean.getName());
        Resources resources = mContext.getResources();
        // With selectItem 2, row 2 gets blue and white, and rows 0, 1, 3 and on get line and
        // font_33. Both branches set both colours, so every row ends in a defined state.
        if (position == selectItem) {
            viewHolder.mItemDiseaseLeft.setBackgroundColor(resources.getColor(R.color.blue));
            viewHolder.mItemDiseaseLeft.setTextColor(resources.getColor(R.color.white));
        } else {
            viewHolder.mItemDiseaseLeft.setBackgroundColor(resources.getColor(R.color.line));
            viewHolder.mItemDiseaseLeft.setTextColor(resources.getColor(R.color.font_33));
        }
        return view;
    }

    public class ViewHolder {
        private TextView mItemDiseaseLeft;

        public ViewHolder(View viewTag) {
            mItemDiseaseLeft = (TextView) viewTag.findViewById(R.id.item_disease_left);
        }
    }
}
