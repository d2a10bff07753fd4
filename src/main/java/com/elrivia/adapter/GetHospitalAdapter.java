/*
 * Shows hospital names in a RecyclerView and reports a tapped row's record to an
 * OnSelectListItemClickListener. The adapter keeps a reference to the caller's list and changes
 * that list in place. refresh and addMore only change the data. clearRefresh, clearAddRefresh,
 * addMoreAndRefresh and clear also call notifyDataSetChanged.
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
import com.elrivia.respone.HospitalDate;

import java.util.List;

public class GetHospitalAdapter extends RecyclerView.Adapter<GetHospitalAdapter.ViewHolder> {
    private Context mContext;
    private List<HospitalDate.GetHospitalListInfoBean.RecordsBean> list;
    private OnSelectListItemClickListener onItemClickListener;

    /**
     * The listener may stay null; in that case taps on a row do nothing.
     */
    public void setOnSelectListItemClickListener(final OnSelectListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is used directly, not copied. It must be non-null before clear, refresh or addMore
     * is called; only getItemCount allows null.
     */
    public GetHospitalAdapter(Context mContext, List<HospitalDate.GetHospitalListInfoBean.RecordsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void clearRefresh() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents and redraws. A null or empty newList leaves the adapter empty.
     */
    public void clearAddRefresh(List<HospitalDate.GetHospitalListInfoBean.RecordsBean> newList) {
        refresh(newList);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView. A caller using this method alone must notify before the
     * next layout.
     */
    public void refresh(List<HospitalDate.GetHospitalListInfoBean.RecordsBean> newList) {
        list.clear();
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }
    }

    public void addMoreAndRefresh(List<HospitalDate.GetHospitalListInfoBean.RecordsBean> newList) {
        addMore(newList);
        notifyDataSetChanged();
    }

    /**
     * Appends in order without removing duplicates. For example, 10 rows plus 5 new ones gives 15
     * rows.
     */
    public void addMore(List<HospitalDate.GetHospitalListInfoBean.RecordsBean> newList) {
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Reuses the item_disease_left row layout. Passing false leaves attaching the row to the
        // RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_disease_left, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // The record is captured in a final variable, so a tap reports the row as it was bound. A
        // later bind replaces the click listener.
        final HospitalDate.GetHospitalListInfoBean.RecordsBean listBean = list.get(i);
        viewHolder.tvHospitalName.setText(listBean.getName());
        viewHolder.tvHospitalName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSelectListItemClick(v,listBean);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHospitalName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHospitalName = itemView.findViewById(R.id.item_disease_left);
        }
    }

    public interface OnSelectListItemClickListener {
        void onSelectListItemClick(View view, HospitalDate.GetHospitalListInfoBean.RecordsBean listBean);
    }
}
