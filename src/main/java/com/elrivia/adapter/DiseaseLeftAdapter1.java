/*
 * Fills the same left-hand illness-type list, but the selection drives three views handed in by
 * the caller instead of opening an activity. A selected type with no child list writes its name
 * into tv and hides ll and vBlack. A selected type with children shows both views and highlights
 * its row in blue with white text. The selection is not cleared after binding, so every redraw of
 * that row repeats the update.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.IllnessTypeDate;

import java.util.List;

public class DiseaseLeftAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<IllnessTypeDate.ListBean> list;
    private int selectItem = -1;
    /**
     * Shown and hidden together with llDisease.
     */
    public View vBlack;
    private TextView textView;
    private LinearLayout llDisease;

    /**
     * The given views must be non-null by the time a selected row is bound, since getView writes
     * to them.
     */
    public DiseaseLeftAdapter1(Context context, List<IllnessTypeDate.ListBean> list, TextView tv, LinearLayout ll, View vBlack) {
        this.mContext = context;
        this.list = list;
        this.textView = tv;
        this.llDisease = ll;
        this.vBlack = vBlack;
    }

    /**
     * Only records the position; the effect comes on the next getView for it.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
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


        // Inflated fresh each time, ignoring the recycled view.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_left, null);
        final ViewHolder viewHolder = new ViewHolder(view);

        view.setTag(viewHolder);
        final IllnessTypeDate.ListBean bean = list.get(i);
        viewHolder.mItemDiseaseLeft.setText(bean.getName());
        if (i == selectItem) {
            // A type with no children is final: its name goes into tv and the views are hidden.
            if (bean.getChildList() == null) {
                textView.setText(bean.getName());
                llDisease.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
            } else {
                // A type with children shows ll and vBlack, leaving room for its children.
                llDisease.setVisibility(View.VISIBLE);
                vBlack.setVisibility(View.VISIBLE);
                viewHolder.mItemDiseaseLeft.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
                viewHolder.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            // Unselected rows return to line background and font_33 text.
            viewHolder.mItemDiseaseLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line));
            viewHolder.mItemDiseaseLeft.setTextColor(mContext.getResources().getColor(R.color.font_33));
        }
        return view;
    }

    public class ViewHolder {
        private TextView mItemDiseaseLeft;

        public ViewHolder(View view) {
            mItemDiseaseLeft = view.findViewById(R.id.item_disease_left);
        }
    }
}
