/*
 * Shows area entries in a RecyclerView, one item_spinner_type row per entry, labelled with the
 * entry's name. The adapter keeps the list it was constructed with, so the caller's list decides
 * what getItemCount reports. A tap on a row passes the row's view, name and code to the listener
 * set through setOnProvinceListItemClickListener. With no listener set, a tap does nothing.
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

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * May be null, in which case the adapter reports zero rows.
     */
    private List<CityDate.ListBean.ChildListBeanX.ChildListBean> list;
    private OnProvinceListItemClickListener onItemClickListener;

    public void setOnProvinceListItemClickListener(OnProvinceListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AreaListAdapter(Context context, List<CityDate.ListBean.ChildListBeanX.ChildListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AreaListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_type, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaListAdapter.ViewHolder viewHolder, int i) {
        // A new click listener is attached on every bind because row views are reused; each
        // listener captures the bean bound at that moment.
        CityDate.ListBean.ChildListBeanX.ChildListBean dataBean = list.get(i);

        viewHolder.textView.setText(dataBean.getName());
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onProvinceListItemClick(v, dataBean.getName(), dataBean.getCode());
                    // Logged under tag "sss" only after the listener has been called.
                    Log.e("sss",dataBean.getName()+":"+dataBean.getProcode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the row's TextView with id tv once, so binding does not search the view
            // tree again.
            textView = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Receives the tapped view with the entry's name and code.
     */
    public interface OnProvinceListItemClickListener {
        void onProvinceListItemClick(View view, String provinceName, String code);
    }
}
