/*
 * Shows one row per ResionDate with its name, and passes the tapped ResionDate to the registered
 * listener. The adapter reads the list it was given by reference. setList swaps that list without
 * notifying the RecyclerView, so the caller must trigger a redraw.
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
import com.elrivia.controls.address.ResionDate;

import java.util.List;

public class ResionDateListItemAdapter extends RecyclerView.Adapter<ResionDateListItemAdapter.ViewHolder> {
    private OnResionDateListItemClickListener onItemClickListener;
    private Context mContext;
    private List<ResionDate> list;

    public List<ResionDate> getList() {
        return list;
    }

    /**
     * Replaces the backing list only; rows keep showing old data until notifyDataSetChanged is
     * called.
     */
    public void setList(List<ResionDate> list) {
        this.list = list;
    }

    public void setOnResionDateListItemClickListener(OnResionDateListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ResionDateListItemAdapter(Context mContext, List<ResionDate> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false applies the parent's layout params without attaching the view,
        // which RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResionDate dataBean = list.get(position);
        holder.textView.setText(dataBean.getName());//显示州市的名称
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list ==null ? 0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }


    public interface OnResionDateListItemClickListener {
        void onItemClick(View view, ResionDate resionDate);
    }
}
