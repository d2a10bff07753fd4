/*
 * Shows city entries in a RecyclerView with the same row layout as the area list. A tap hands the
 * listener the city's name, code and its child list of area entries, so the caller can fill the
 * next level. The list can be replaced or extended in place. refresh and addMore only change the
 * list, while clearAndRefresh and addMoreAndRefresh also call notifyDataSetChanged so the view
 * redraws. These methods mutate the same list object the constructor received, so they need it to
 * be non-null, and the caller sees the changes too.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.CityDate;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {
    private Context mContext;
    private List<CityDate.ListBean.ChildListBeanX>list;
    private OnProvinceListItemClickListener onItemClickListener;

    public void setOnProvinceListItemClickListener(OnProvinceListItemClickListener
                                                           onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CityListAdapter(Context context, List<CityDate.ListBean.ChildListBeanX>list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Replaces the contents with the given entries and redraws; null or empty input leaves the
     * adapter empty.
     */
    public void clearAndRefresh(List<CityDate.ListBean.ChildListBeanX> commodityDataList) {
        list.clear();
        refresh(commodityDataList);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView; a caller using it directly must call notifyDataSetChanged
     * for the new rows to appear.
     */
    public void refresh(List<CityDate.ListBean.ChildListBeanX> commodityDataList) {
        list.clear();
        if (commodityDataList != null && commodityDataList.size() > 0) {
            list.addAll(commodityDataList);
        }
    }

    /**
     * Appends, then redraws all rows.
     */
    public void addMoreAndRefresh(List<CityDate.ListBean.ChildListBeanX> commodityDataList) {
        addMore(commodityDataList);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored; otherwise entries are appended, so 10 rows plus 5 gives 15.
     */
    public void addMore(List<CityDate.ListBean.ChildListBeanX> commodityDataList) {
        if (commodityDataList != null && commodityDataList.size() > 0) {
            list.addAll(commodityDataList);
        }
    }
    @NonNull
    @Override
    public CityListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_type, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityListAdapter.ViewHolder viewHolder, int i) {
        CityDate.ListBean.ChildListBeanX dataBean = list.get(i);

        viewHolder.textView.setText(dataBean.getName());
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Name and code come from the bean captured at bind time, while the child list
                    // is looked up by the bound position i when the tap happens.
                    onItemClickListener.onProvinceListItemClick(v, dataBean.getName(), dataBean.getCode(),list.get(i).getChildList());
                    Log.e("sss",dataBean.getName()+":"+dataBean.getCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }

    public interface OnProvinceListItemClickListener {
        /**
         * Receives the tapped view, the city's name and code, and its child entries.
         */
        void onProvinceListItemClick(View view, String provinceName, String code, List<CityDate.ListBean.ChildListBeanX.ChildListBean> childList);
    }
}
