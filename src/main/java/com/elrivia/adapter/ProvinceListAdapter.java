/*
 * Shows province names as a clickable RecyclerView list. Each row binds one CityDate.ListBean.
 * Tapping its text sends the province's name, code and child list to the registered listener and
 * logs the name and code. The refresh helpers change the constructor's list in place, and only the
 * AndRefresh variants notify the view.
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

public class ProvinceListAdapter extends RecyclerView.Adapter<ProvinceListAdapter.ViewHolder> {

    private Context mContext;
    private List<CityDate.ListBean> list;

    private OnProvinceListItemClickListener onItemClickListener;

    public void setOnProvinceListItemClickListener(OnProvinceListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ProvinceListAdapter(Context context, List<CityDate.ListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Used for a new data set: empties the list, copies data in and redraws; null or empty data
     * leaves an empty list.
     */
    public void clearAndRefresh(List<CityDate.ListBean> data){
        list.clear();
        refresh(data);
        notifyDataSetChanged();
    }

    public void refresh(List<CityDate.ListBean> data){
        this.list.clear();
        if(data!=null && data.size()>0){
            this.list.addAll(data);
        }
    }

    public void addMoreAndRefresh(List<CityDate.ListBean> data){
        addMore(data);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying; addMoreAndRefresh adds the redraw.
     */
    public void addMore(List<CityDate.ListBean> data){
        if(data!=null && data.size()>0){
            this.list.addAll(data);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_type, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final CityDate.ListBean dataBean = list.get(i);
        viewHolder.textView.setText(dataBean.getName());
        // Only the text view is clickable, not the whole row.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    // The child list is read from the list at the bound position when the click
                    // happens, while name and code come from the record captured at bind time.
                    // They match as long as the list is not changed without a redraw.
                    onItemClickListener.onProvinceListItemClick(view, dataBean.getName(), dataBean.getCode(),list.get(i).getChildList());
                    Log.e("sss",dataBean.getName()+":"+dataBean.getCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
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
        void onProvinceListItemClick(View view, String name, String code, List<CityDate.ListBean.ChildListBeanX> childListBeanXList);
    }
}
