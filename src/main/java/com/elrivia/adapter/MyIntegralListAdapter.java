/*
 * Shows the user's point history in a RecyclerView, one row per record, with type name, time,
 * points and remark. clearAndRefresh replaces the contents and addMoreAndRefresh appends a page.
 * Both change the caller's list in place and then redraw. refresh and addMore do the same changes
 * without redrawing, so direct callers must notify.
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
import com.elrivia.respone.GetMeInegralItemDate;

import java.util.List;

public class MyIntegralListAdapter extends RecyclerView.Adapter<MyIntegralListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared by reference with the caller. It must be non-null and mutable, since clear and addAll
     * run on it.
     */
    private List<GetMeInegralItemDate.ClassCoursesHistoryBean.RecordsBean> list;

    public MyIntegralListAdapter(Context mContext, List<GetMeInegralItemDate.ClassCoursesHistoryBean.RecordsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 刷新数据并更新UI显示
     *
     * @param listBeans
     */
    public void clearAndRefresh(List<GetMeInegralItemDate.ClassCoursesHistoryBean.RecordsBean> listBeans) {
        // refresh clears again before copying. The final notify makes the RecyclerView rebind
        // every visible row.
        list.clear();
        refresh(listBeans);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves an empty list. No redraw is triggered.
     */
    public void refresh(List<GetMeInegralItemDate.ClassCoursesHistoryBean.RecordsBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    /**
     * 添加数据并更新UI显示
     *
     * @param listBeans
     */
    public void addMoreAndRefresh(List<GetMeInegralItemDate.ClassCoursesHistoryBean.RecordsBean> listBeans) {
        addMore(listBeans);
        notifyDataSetChanged();
    }

    /**
     * Appends only when the input has items, so a null or empty page changes nothing.
     */
    public void addMore(List<GetMeInegralItemDate.ClassCoursesHistoryBean.RecordsBean> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_myintegral_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is set on each bind, so a reused holder never keeps text from another
        // record.
        GetMeInegralItemDate.ClassCoursesHistoryBean.RecordsBean bean = list.get(position);
        holder.tvIntegralTitle.setText(bean.getTypeName());//名称
        holder.tvIntegralTime.setText(bean.getCreateTime());//时间
        holder.tvIntegral.setText(bean.getDifferentiate() + bean.getIntegralNumber());//积分+获取积分
        holder.tvNote.setText(bean.getRemark());//备注
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvIntegralTitle;
        private TextView tvIntegralTime;
        private TextView tvIntegral;
        private TextView tvNote;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvIntegralTitle = itemView.findViewById(R.id.tv_integral_title);
            tvIntegralTime = itemView.findViewById(R.id.tv_integral_time);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
            tvNote = itemView.findViewById(R.id.tv_note);
        }
    }
}
