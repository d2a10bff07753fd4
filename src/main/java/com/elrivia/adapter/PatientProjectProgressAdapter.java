/*
 * Lists a patient's project records in a RecyclerView, showing each record's name and a status
 * label derived from its numeric state. Callers replace the contents with clearAndRefresh or
 * append a page with addMoreAndRefresh. The plain refresh and addMore only change the backing
 * list, so a caller that uses them must notify the adapter itself. The adapter works on the list
 * passed to the constructor, so that list is changed in place.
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
import com.elrivia.respone.ProjectOfPatientDate;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 患者的项目进展（项目进度）
 */
public class PatientProjectProgressAdapter extends RecyclerView.Adapter<PatientProjectProgressAdapter.ViewHolder> {

    private Context mContext;
    private List<ProjectOfPatientDate.DataBean.RecordsBean> list;

    public PatientProjectProgressAdapter(Context context, List<ProjectOfPatientDate.DataBean.RecordsBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public void clearAndRefresh(List<ProjectOfPatientDate.DataBean.RecordsBean> data){
        list.clear();
        refresh(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents with data; a null or empty argument leaves the list empty.
     */
    public void refresh(List<ProjectOfPatientDate.DataBean.RecordsBean> data){
        this.list.clear();
        if(data!=null && data.size()>0){
            this.list.addAll(data);
        }
    }

    public void addMoreAndRefresh(List<ProjectOfPatientDate.DataBean.RecordsBean> data){
        addMore(data);
        notifyDataSetChanged();
    }

    /**
     * Appends in order without checking for duplicates; null or empty input changes nothing.
     */
    public void addMore(List<ProjectOfPatientDate.DataBean.RecordsBean> data){
        if(data!=null && data.size()>0){
            this.list.addAll(data);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_patient_project_progress, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ProjectOfPatientDate.DataBean.RecordsBean recordsBean = list.get(i);

        viewHolder.tvPatientName.setText(recordsBean.getName());

        // Maps state to a label: 1 is recommendation succeeded, 2 under review, 3 recommendation
        // failed and 4 processing. Any other value shows an empty label, which also clears text
        // left over from a recycled row.
        String type = "";
        if (recordsBean.getState() == 2) {
            type = "审核中";
        } else if (recordsBean.getState() == 3) {
            type = "推荐失败";
        } else if (recordsBean.getState() == 1) {
            type = "推荐成功";
        } else if(recordsBean.getState() == 4){
            type = "处理中";
        }
        viewHolder.tvPatientType.setText(type);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView civPatientPhoto;
        TextView tvPatientName;
        TextView tvPatientType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            civPatientPhoto = itemView.findViewById(R.id.civ_patient_photo);
            tvPatientName = itemView.findViewById(R.id.tv_patient_name);
            tvPatientType = itemView.findViewById(R.id.tv_patient_type);
        }
    }
}
