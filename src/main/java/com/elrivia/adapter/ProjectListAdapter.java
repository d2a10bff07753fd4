/*
 * Lists projects in a RecyclerView and lets the user collect or uncollect each one. Binding fills
 * the title, phase and head count, indication, drug name and number, a points badge, and a
 * checkbox that is checked when the record's collState is 0. Tapping the row hands the project id
 * to the item listener. Tapping the checkbox posts the new state through setCollection and stores
 * it on the record so later binds agree. The refresh helpers change the passed-in list in place,
 * and only the AndRefresh variants and clear notify the view.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.R;
import com.elrivia.respone.CollectDate;
import com.elrivia.respone.ProjectListDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ViewHolder> {

    private Context mContext;
    private List<ProjectListDate.ListBean.RecordsBean> list;

    private OnListItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list must be non-null and mutable for the refresh, addMore and clear methods.
     */
    public ProjectListAdapter(Context context, List<ProjectListDate.ListBean.RecordsBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public void clearAndRefresh(List<ProjectListDate.ListBean.RecordsBean> data){
        list.clear();
        refresh(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents without notifying; pair it with notifyDataSetChanged or use
     * clearAndRefresh.
     */
    public void refresh(List<ProjectListDate.ListBean.RecordsBean> data){
        this.list.clear();
        if(data!=null && data.size()>0){
            this.list.addAll(data);
        }
    }

    public void addMoreAndRefresh(List<ProjectListDate.ListBean.RecordsBean> data){
        addMore(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a page as given, without notifying or removing duplicates; null or empty input is
     * ignored.
     */
    public void addMore(List<ProjectListDate.ListBean.RecordsBean> data){
        if(data!=null && data.size()>0){
            this.list.addAll(data);
        }
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_popilar_project, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final ProjectListDate.ListBean.RecordsBean bean = list.get(i);
        viewHolder.tvAhppTitle.setText(bean.getProjectName());
        // Joins stage and head count; for example, stage 2 and 30 people read 2期   |   30人.
        viewHolder.tvAhppPhase.setText(bean.getTestStage() + "期" + "   |   " + bean.getProjectNumber() + "人");
        viewHolder.tvAhppIndications.setText(bean.getAdaptation());
        viewHolder.tvAhppGrugName.setText(bean.getDrugNames());
        viewHolder.tvAhppGrugNumber.setText(bean.getNumber());

        // Points show as "+N" unless the value is the string "0", which hides the badge; a null
        // value leaves the badge untouched.
        if(bean.getDoctorIntegral() != null){
            if (bean.getDoctorIntegral().equals("0")) {
                viewHolder.tvIntegral.setVisibility(View.GONE);
            }else{
                viewHolder.tvIntegral.setText("+" + bean.getDoctorIntegral());
                viewHolder.tvIntegral.setVisibility(View.VISIBLE);
            }
        }

        // collState 0 means collected; any other value means not collected.
        if(bean.getCollState() == 0){
            viewHolder.ivCollection.setChecked(true);
        }else{
            viewHolder.ivCollection.setChecked(false);
        }

        viewHolder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onListItemClick(view, bean.getId());
                }
            }
        });

        viewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked is
                // already the new state. Checked sends state 0 (collect) and unchecked sends 1
                // (cancel). The record is updated at once, without waiting for the server reply.
                if(viewHolder.ivCollection.isChecked()){
                    setCollection(bean.getId(), SpUtils.loadValue("userId"), 0,0);
                    bean.setCollState(0);
                }else{
                    setCollection(bean.getId(), SpUtils.loadValue("userId"), 0,1);
                    bean.setCollState(1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * @param type 0:项目
     * @param state 0:收藏  1:取消收藏
     */
    private void setCollection(String projectId, String userId, int type ,int state) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("userId", userId);
        params.put("type", type); //0项目
        params.put("state", state); //0收藏  1 取消
        // The params carry project id, user id, type and state. The success callback picks its
        // toast from the state in the reply, not from the state that was sent.
        Http.post(mContext, params, "https://www.app-host.example:8089/samples/collect/saveOrUpdateCollect", new HttpCallback<CollectDate>() {

            @Override
            public void onSuccess(CollectDate date) {
                // Reply state 0 shows the collected toast; any other value shows the cancelled
                // toast.
                if (date.getState() == 0) {//0收藏
                    ToastUtils.show(mContext, "收藏成功");
                } else {
                    ToastUtils.show(mContext, "取消收藏");
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAhppTitle;
        private TextView tvAhppRegion;
        private TextView tvAhppPhase;
        private TextView tvAhppIndications;
        private TextView tvAhppGrugName;
        private TextView tvAhppGrugNumber;
        private Button btAhppApply;
        private TextView tvIntegral;
        private RelativeLayout relative;
        private CheckBox ivCollection;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAhppTitle = itemView.findViewById(R.id.tv_ahpp_title);
            tvAhppRegion = itemView.findViewById(R.id.tv_ahpp_region);
            tvAhppPhase = itemView.findViewById(R.id.tv_ahpp_phase);
            tvAhppIndications = itemView.findViewById(R.id.tv_ahpp_indications);
            tvAhppGrugName = itemView.findViewById(R.id.tv_ahpp_grug_name);
            tvAhppGrugNumber = itemView.findViewById(R.id.tv_ahpp_grug_number);
            btAhppApply = itemView.findViewById(R.id.bt_ahpp_apply);
            tvIntegral = itemView.findViewById(R.id.tv_integral);

            relative = itemView.findViewById(R.id.relative);
            ivCollection = itemView.findViewById(R.id.cb_collection);

            // The apply button is hidden but still keeps its space in the layout.
            btAhppApply.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the clicked row view and that project's id.
     */
    public interface OnListItemClickListener {
        void onListItemClick(View view, String id);
    }
}
