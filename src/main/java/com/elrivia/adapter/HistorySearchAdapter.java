/*
 * Shows past search keywords in a RecyclerView and passes a tapped keyword to an
 * OnClickHistoryItem listener. The caller's list is held by reference and changed in place. The
 * methods whose names end in Refresh also call notifyDataSetChanged; refresh and addMore do not.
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
import com.elrivia.respone.HistorySearchDate;

import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {
    private Context mContext;
    private List<HistorySearchDate.ListBean> list;
    private OnClickHistoryItem onClickHistoryItem;

    /**
     * With no listener set, taps on keywords are ignored.
     */
    public void setOnClickHistoryItem(OnClickHistoryItem onClickHistoryItem) {
        this.onClickHistoryItem = onClickHistoryItem;
    }

    public HistorySearchAdapter(Context mContext, List<HistorySearchDate.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }
    /**
     * Replaces the contents and redraws. A null or empty newList empties the view.
     */
    public void clearAndRefresh(List<HistorySearchDate.ListBean> newList) {
        list.clear();
        refresh(newList);
        notifyDataSetChanged();
    }

    /**
     * Changes the data only; call notifyDataSetChanged afterwards.
     */
    public void refresh(List<HistorySearchDate.ListBean> newList) {
        list.clear();
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }
    }
    /**
     * Empties the history rows and redraws at once.
     */
    public void clearRefresh() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addMoreAndRefresh(List<HistorySearchDate.ListBean> newList) {
        addMore(newList);
        notifyDataSetChanged();
    }

    /**
     * Appends a non-empty newList after the current rows.
     */
    public void addMore(List<HistorySearchDate.ListBean> newList) {
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is captured in a final variable, so a tap sends the keyword bound at that
        // moment.
        final HistorySearchDate.ListBean bean = list.get(position);
                holder.mItemSearch.setText(bean.getKeyword());
        holder.mItemSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickHistoryItem!=null){
                    onClickHistoryItem.OnClickHistoryItem(v,bean.getKeyword());
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemSearch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemSearch = itemView.findViewById(R.id.item_search);
        }
    }
    /**
     * Receives the tapped view and the keyword string, not the bean.
     */
    public interface OnClickHistoryItem{
        void OnClickHistoryItem(View view,String name);
    }
}
