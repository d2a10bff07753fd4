/*
 * Fills the same illness-type list as DiseaseLeftAdapter1. Here the selection drives static views
 * of MeCollectActivity: tvCreeningName, llDisease and vBlack. Those static fields must be set
 * before a selected row is bound. A selected type with no children puts its name into
 * tvCreeningName and hides the other two views. A selected type with children shows them and
 * highlights its row.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.ui.me.MeCollectActivity;

import java.util.List;

public class DiseaseLeftAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<IllnessTypeDate.ListBean> list;

    /**
     * -1 matches no row, so nothing is selected.
     */
    private int selectItem = -1;//当前选中的是哪一项

    public DiseaseLeftAdapter2(Context context, List<IllnessTypeDate.ListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Does not redraw; the list must be refreshed for the change to show.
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        // A fresh row is inflated on every call, so colours start from the layout defaults.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_left, null);
        final ViewHolder viewHolder = new ViewHolder(view);

        view.setTag(viewHolder);
        final IllnessTypeDate.ListBean bean = list.get(i);
        viewHolder.mItemDiseaseLeft.setText(bean.getName());

        if (i == selectItem) {
            if (bean.getChildList() == null) {
                // The selection is not cleared here, so each redraw of this row writes the name
                // and hides the views again.
                MeCollectActivity.tvCreeningName.setText(bean.getName());
                MeCollectActivity.llDisease.setVisibility(View.GONE);
                MeCollectActivity.vBlack.setVisibility(View.GONE);
            } else {
                MeCollectActivity.llDisease.setVisibility(View.VISIBLE);
                MeCollectActivity.vBlack.setVisibility(View.VISIBLE);
                viewHolder.mItemDiseaseLeft.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
                viewHolder.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            // Unselected rows get line background and font_33 text.
            viewHolder.mItemDiseaseLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line));
            viewHolder.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.font_33));
        }
        return view;

    }

    public class ViewHolder {
        /**
         * Holds the item_disease_left TextView; stored as the tag but not read back.
         */
        private TextView mItemDiseaseLeft;

        public ViewHolder(View view) {
            mItemDiseaseLeft = view.findViewById(R.id.item_disease_left);
        }
    }
}
