/*
 * Shows pending audit records in a RecyclerView; each row has a name, a creation time, a project
 * name and an agree button. The adapter keeps the very list it was given, so its clear and add
 * methods change that caller-owned list. Tapping agree passes the record's project id, patient id,
 * phone and id to the listener set through setOnBTnClickListener. refresh and addMore only change
 * data; the variants ending in AndRefresh, and clear, also trigger a redraw.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.respone.MeUnAuditDate;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UnAuditMessageAdapter extends RecyclerView.Adapter<UnAuditMessageAdapter.ViewHolder> {
    private Context mContext;
    private OnBtnClickListener onBtnClickListener;
    private List<MeUnAuditDate.DataBean.RecordsBean> list;

    /**
     * May be set before or after rows are bound, because the click handler reads this field at
     * click time.
     */
    public void setOnBTnClickListener(OnBtnClickListener onBtnClickListener){
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Passing the adapter's own list leaves it empty, because the list is cleared before the new
     * records are copied in.
     */
    public void clearAndRefresh(List<MeUnAuditDate.DataBean.RecordsBean> datas) {
        list.clear();
        refresh(datas);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves the list empty; no redraw is triggered here, so the caller must
     * notify.
     */
    public void refresh(List<MeUnAuditDate.DataBean.RecordsBean> datas) {
        list.clear();
        if (datas != null && datas.size() > 0) {
            list.addAll(datas);
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addMoreAndRefresh(List<MeUnAuditDate.DataBean.RecordsBean> datas) {
        addMore(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so paged results keep their order; null or empty input changes nothing.
     */
    public void addMore(List<MeUnAuditDate.DataBean.RecordsBean> datas) {
        if (datas != null && datas.size() > 0) {
            list.addAll(datas);
        }
    }
    /**
     * The add and clear methods need a non-null list; only getItemCount tolerates null.
     */
    public UnAuditMessageAdapter(Context context,List<MeUnAuditDate.DataBean.RecordsBean> data){
        this.mContext  = context;
        this.list = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_unaudit_message,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MeUnAuditDate.DataBean.RecordsBean recordsBean = list.get(position);
        holder.tvUnauditName.setText(recordsBean.getName());
        holder.tvUnauditTime.setText(recordsBean.getCreateTime());
        holder.tvUnauditTitle.setText(recordsBean.getProjectName());
        // The click handler is replaced on each bind and captures this bind's record, so a
        // recycled row reports the record it now shows.
        holder.btUnauditAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnClickListener != null){
                    onBtnClickListener.onBtnListItemClick(view,recordsBean.getProjectId(),recordsBean.getPatientId(),recordsBean.getPhone(),recordsBean.getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null  ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvUnauditName;
        private  TextView tvUnauditTime;
        private TextView tvUnauditTitle;
        private Button btUnauditAgree;
        private CircleImageView civPhoto;
        public ViewHolder(@NonNull View view) {
            super(view);
            tvUnauditName = (TextView)view.findViewById(R.id.tv_unaudit_name);
            tvUnauditTime = (TextView)view.findViewById(R.id.tv_unaudit_time);
            tvUnauditTitle = (TextView)view.findViewById(R.id.tv_unaudit_title);
            btUnauditAgree = (Button)view.findViewById(R.id.bt_unaudit_agree);

        }
    }

    public interface OnBtnClickListener {
        void onBtnListItemClick(View view, String projectId, String patientId, String phone,String id);
    }
}
