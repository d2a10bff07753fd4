/*
 * Shows keyword suggestions as rows of drug names. Tapping a row passes that drug name string to
 * the registered OnDrugNamesItem listener. The list is shared with the caller by reference; clear
 * and addMoreAndRefresh change it and redraw, while addMore only appends. The isChoice flag is
 * stored and exposed but not read while binding rows.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.KeyDate;

import java.util.List;

public class SearchKeyItemAdapter extends RecyclerView.Adapter<SearchKeyItemAdapter.ViewHolder> {
    private Context mContext;
    private List<KeyDate.ListBean> listBean;
    /**
     * A plain flag with a getter and setter; it does not affect how rows are drawn here.
     */
    private boolean isChoice = false;
    private OnDrugNamesItem onDrugNamesItem;

    public SearchKeyItemAdapter(Context mContext, List<KeyDate.ListBean> listBean) {
        this.mContext = mContext;
        this.listBean = listBean;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public void setOnDrugNamesItem(OnDrugNamesItem onDrugNamesItem) {
        this.onDrugNamesItem = onDrugNamesItem;
    }

    /**
     * Also empties the caller's list because it is the same object; the list must be non-null.
     */
    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    public void addMoreAndRefresh(List<KeyDate.ListBean> list) {
        addMore(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument leaves the list unchanged; no redraw follows.
     */
    public void addMore(List<KeyDate.ListBean> list) {
        if (list != null && list.size() > 0) {
            this.listBean.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView can add the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_key_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KeyDate.ListBean bean = listBean.get(position);
        holder.tv_drugNames.setText(bean.getDrugNames());
        // The whole row layout is clickable, not just the text, and the listener is looked up at
        // tap time.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDrugNamesItem != null) {
                    onDrugNamesItem.OnDrugNamesItem(v, bean.getDrugNames());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBean ==null ? 0:listBean.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_drugNames;
        private RelativeLayout rl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_drugNames = itemView.findViewById(R.id.tv_drugNames);
            rl = itemView.findViewById(R.id.rl);

        }
    }

    public interface OnDrugNamesItem {
        /**
         * Receives only the drug name text, not the list entry or its position.
         */
        void OnDrugNamesItem(View view, String drugNames);
    }
}
