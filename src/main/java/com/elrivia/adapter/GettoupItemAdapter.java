/*
 * Lists conversion records in a RecyclerView. Each row shows the converted amount, the conversion
 * time and a state label with a colour chosen by the record's state. The adapter keeps the
 * caller's list by reference. refresh and addMore change the list only; clearAndRefresh and
 * addMoreAndRefresh also redraw it.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.GettoupItemDate;

import java.util.List;

public class GettoupItemAdapter extends RecyclerView.Adapter<GettoupItemAdapter.ViewHolder> {
    private Context mContext;
    private List<GettoupItemDate.ClassCoursesHistoryBean.RecordsBean> list;

    public GettoupItemAdapter(Context mContext, List<GettoupItemDate.ClassCoursesHistoryBean.RecordsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }
    /**
     * Empties the list and refills it from newList, then redraws. A null or empty newList leaves
     * it empty.
     */
    public void clearAndRefresh(List<GettoupItemDate.ClassCoursesHistoryBean.RecordsBean> newList) {
        list.clear();
        refresh(newList);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the caller must redraw after using it alone.
     */
    public void refresh(List<GettoupItemDate.ClassCoursesHistoryBean.RecordsBean> newList) {
        list.clear();
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }
    }

    public void addMoreAndRefresh(List<GettoupItemDate.ClassCoursesHistoryBean.RecordsBean> newList) {
        addMore(newList);
        notifyDataSetChanged();
    }

    /**
     * Appends only a non-empty newList, keeping its order after the existing rows.
     */
    public void addMore(List<GettoupItemDate.ClassCoursesHistoryBean.RecordsBean> newList) {
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_myintegral_list,parent,false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GettoupItemDate.ClassCoursesHistoryBean.RecordsBean recordsBean = list.get(position);
        // The title puts getConversionNumber between two fixed strings. For example, 100 gives
        // "兑换100积分".
        holder.tvIntegralTitle.setText("兑换"+recordsBean.getConversionNumber()+"积分");
        holder.tvIntegralTime.setText(recordsBean.getConversionTime());
        // State 0 gets an orange label, and states 1 and 2 get grey99. Any other state gets empty
        // text and keeps whatever colour the reused holder last had.
        String stateText = "";
        if (recordsBean.getState()==0){
            stateText = "审核中";
            holder.tvIntegral.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        }else if(recordsBean.getState()==1){
            stateText = "已兑换";
            holder.tvIntegral.setTextColor(mContext.getResources().getColor(R.color.grey99));
        }else if(recordsBean.getState()==2){
            stateText = "兑换失败";
            holder.tvIntegral.setTextColor(mContext.getResources().getColor(R.color.grey99));
        }
        holder.tvIntegral.setText(stateText);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * The three text views are looked up once per holder and reused on each bind.
     */
    private TextView tvIntegralTitle,tvIntegralTime,tvIntegral;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvIntegralTitle = itemView.findViewById(R.id.tv_integral_title);
            tvIntegralTime = itemView.findViewById(R.id.tv_integral_time);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
        }
    }
}
