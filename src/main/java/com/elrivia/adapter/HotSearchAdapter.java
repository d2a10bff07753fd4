/*
 * Shows hot search keywords in a RecyclerView and passes a tapped keyword to an OnClickHotItem
 * listener. The caller's list is held by reference and changed in place. clearAndRefresh and
 * addMoreAndRefresh redraw the list; refresh and addMore only change the data.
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
import com.elrivia.respone.SearchHotDate;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.ViewHolder> {
    private Context mContext;
    private List<SearchHotDate.ListBean> list;
    private OnClickHotItem onClickHotItem;

    /**
     * With no listener set, taps on keywords are ignored.
     */
    public void setOnClickHotItem(OnClickHotItem onClickHotItem) {
        this.onClickHotItem = onClickHotItem;
    }

    public HotSearchAdapter(Context mContext, List<SearchHotDate.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Clears the list, refills it from newList and redraws. A null or empty newList leaves the
     * view empty.
     */
    public void clearAndRefresh(List<SearchHotDate.ListBean> newList) {
        list.clear();
        refresh(newList);
        notifyDataSetChanged();
    }

    /**
     * Changes the data only, with no notification.
     */
    public void refresh(List<SearchHotDate.ListBean> newList) {
        list.clear();
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }
    }

    public void addMoreAndRefresh(List<SearchHotDate.ListBean> newList) {
        addMore(newList);
        notifyDataSetChanged();
    }

    /**
     * Appends a non-empty newList after the current rows; duplicates are kept.
     */
    public void addMore(List<SearchHotDate.ListBean> newList) {
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same item_search row layout as the search history list.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
        return new ViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is captured in a final variable, so a tap sends the keyword of the row as it
        // was bound.
        final SearchHotDate.ListBean bean = list.get(position);
        holder.mItemSearch.setText(bean.getKeyword());
        holder.mItemSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickHotItem != null) {
                    onClickHotItem.OnClickHotItem(v, bean.getKeyword());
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
     * The listener receives only the keyword string along with the tapped view.
     */
    public interface OnClickHotItem {
        void  OnClickHotItem(View view, String name);
    }
}
