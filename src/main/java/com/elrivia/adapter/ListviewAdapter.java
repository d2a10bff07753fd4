/*
 * Shows hospital rows in a RecyclerView, one per hospital entry of a project detail. Each row
 * displays the hospital name and its province name. The adapter keeps the caller's list by
 * reference and has no methods to change it. A null list is reported as zero items.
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
import com.elrivia.respone.ProjectDetailDate;

import java.util.List;

public class ListviewAdapter extends RecyclerView.Adapter<ListviewAdapter.ViewHolder> {

    private Context mContext;
    private List<ProjectDetailDate.ListBean.HosListBean> list;

    public ListviewAdapter(Context mContext, List<ProjectDetailDate.ListBean.HosListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_hoslist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only called for positions below getItemCount, so the null list case never reaches this.
        ProjectDetailDate.ListBean.HosListBean hosListBean = list.get(position);
        holder.tvHospitalName.setText(hosListBean.getHospitalName());
        holder.tvProvinceName.setText(hosListBean.getProvinceName());
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHospitalName;
        private TextView tvProvinceName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHospitalName = (TextView) itemView.findViewById(R.id.tv_hospitalName);
            tvProvinceName = (TextView) itemView.findViewById(R.id.tv_provinceName);
        }
    }
}
