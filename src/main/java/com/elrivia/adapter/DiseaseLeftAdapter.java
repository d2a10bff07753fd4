/*
 * Fills a ListView with top-level illness types, one item_disease_left row each. setSelectItem
 * only records a position and does not redraw. The caller must make the list redraw, for example
 * with notifyDataSetChanged, before the selection shows. A selected type with children is
 * highlighted with blue background and white text. Every other row gets the line background with
 * font_33 text.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.ui.SearchActivity;

import java.util.List;

public class DiseaseLeftAdapter extends BaseAdapter {
    private Context mContext;
    private List<IllnessTypeDate.ListBean> list;
    /**
     * -1 means nothing is selected, since no row position is negative.
     */
    private int selectItem = -1;


    public DiseaseLeftAdapter(Context context, List<IllnessTypeDate.ListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Takes effect on the next getView for that position.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // The list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        // A fresh row is inflated on every call and the recycled view is ignored, so each row
        // starts from the layout defaults before the colours below are set.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_left, null);
        final ViewHolder viewHolder = new ViewHolder(view);

        view.setTag(viewHolder);
        final IllnessTypeDate.ListBean bean = list.get(i);
        viewHolder.mItemDiseaseLeft.setText(bean.getName());
        // Binding the selected row while it has no child list opens SearchActivity with its name
        // as "searchType", once: the selection is dropped so that later binds do not start the
        // activity again.
        if (i == selectItem) {
            if (bean.getChildList() == null) {
                selectItem = -1;
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("searchType", bean.getName());
                mContext.startActivity(intent);
            } else {
                viewHolder.mItemDiseaseLeft.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
                viewHolder.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            // Unselected rows are reset explicitly to line background and font_33 text.
            viewHolder.mItemDiseaseLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line));
            viewHolder.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.font_33));
        }
        return view;
    }

    /**
     * Holds the row's TextView; it is stored as the view's tag but getView never reads it back.
     */
    public class ViewHolder {
        private TextView mItemDiseaseLeft;

        public ViewHolder(View view) {
            mItemDiseaseLeft = view.findViewById(R.id.item_disease_left);
        }
    }
}
