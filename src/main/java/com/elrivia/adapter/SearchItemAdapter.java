/*
 * Shows search results as project cards. Each card shows the name, the stage and headcount, the
 * indication, drug names, a number and an optional points badge, plus a checkbox for the saved
 * state. Ticking or clearing the checkbox posts the new state to the server and updates the
 * record's collState at once, without waiting for the reply. Tapping the card opens
 * NewProjectDetailsActivity with the project id. clear and addMoreAndRefresh change the shared
 * list and redraw; addMore does not redraw.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.elrivia.respone.SearchDate;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.ViewHolder> {
    private Context mContext;
    private List<SearchDate.ListBean.RecordsBean> listBean;

    public SearchItemAdapter(Context mContext, List<SearchDate.ListBean.RecordsBean> listBean) {
        this.mContext = mContext;
        this.listBean = listBean;
    }

    /**
     * Empties the caller's list too, since it is the same object; it must be non-null.
     */
    public void clear() {
        listBean.clear();
        notifyDataSetChanged();
    }

    public void addMoreAndRefresh(List<SearchDate.ListBean.RecordsBean> list) {
        addMore(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without redrawing; a null or empty argument is ignored.
     */
    public void addMore(List<SearchDate.ListBean.RecordsBean> list) {
        if (list != null && list.size() > 0) {
            this.listBean.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_popilar_project, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SearchDate.ListBean.RecordsBean bean = listBean.get(position);
        holder.tvAhppTitle.setText(bean.getProjectName());
        // For example, a stage of 2 and a headcount of 30 display as "2期   |   30人".
        holder.tvAhppPhase.setText(bean.getTestStage() + "期   |   " + bean.getProjectNumber() + "人");
        holder.tvAhppIndications.setText(bean.getAdaptation());
        holder.tvAhppGrugName.setText(bean.getDrugNames());
        holder.tvAhppGrugNumber.setText(bean.getNumber());
        // null or "0" hides the points badge. Any other value is shown with a leading plus, so
        // "15" becomes "+15".
        if (bean.getDoctorIntegral() != null) {
            if (bean.getDoctorIntegral().equals("0")) {
                holder.tvIntegral.setVisibility(View.GONE);
            } else {
                holder.tvIntegral.setVisibility(View.VISIBLE);
                holder.tvIntegral.setText("+" + bean.getDoctorIntegral());
            }
        } else {
            holder.tvIntegral.setVisibility(View.GONE);
        }

        // collState 0 ticks the box, which matches state 0 meaning saved in setCollection; any
        // other value leaves it clear.
        if (bean.getCollState() == 0) {
            holder.ivCollection.setChecked(true);
        } else {
            holder.ivCollection.setChecked(false);
        }
        // Tapping the box collects or uncollects the project, as on the project list.
        holder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already flipped when onClick runs, so isChecked is the new
                // state. Ticked sends state 0 and cleared sends state 1. The record is updated as
                // well, so a rebind keeps the box in step whatever the server answers.
                if (holder.ivCollection.isChecked()) {
                    // The user id is read from stored values on every tap.
                    setCollection(bean.getId(), SpUtils.loadValue("userId"), 0, 0);
                    bean.setCollState(0);
                } else {
                    setCollection(bean.getId(), SpUtils.loadValue("userId"), 0, 1);
                    bean.setCollState(1);
                }
            }
        });
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewProjectDetailsActivity.class);
                // The details screen receives the project id under the key "id".
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBean ==null ? 0:listBean.size();
    }

    /**
     * @param type 0:项目
     * @param state 0:收藏  1:取消收藏
     */
    private void setCollection(String projectId, String userId, int type, int state) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("userId", userId);
        params.put("type", type);
        params.put("state", state);
        // Only onSuccess is handled here, so a failed request shows no message.
        Http.post(mContext, params, "https://www.health-samples.example:8089/samples/collect/saveOrUpdateCollect", new HttpCallback<CollectDate>() {
            @Override
            public void onSuccess(CollectDate date) {
                // The message follows the state the server returns, not the local checkbox.
                if (date.getState() == 0) {
                    ToastUtils.show(mContext, "收藏成功");
                } else {
                    ToastUtils.show(mContext, "取消收藏");
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAhppTitle, tvAhppPhase, tvAhppIndications, tvAhppGrugName, tvAhppGrugNumber, tvIntegral;
        private Button btAhppApply;
        private CheckBox ivCollection;
        private RelativeLayout relative;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAhppTitle = itemView.findViewById(R.id.tv_ahpp_title);
            tvAhppPhase = itemView.findViewById(R.id.tv_ahpp_phase);
            tvAhppIndications = itemView.findViewById(R.id.tv_ahpp_indications);
            tvAhppGrugName = itemView.findViewById(R.id.tv_ahpp_grug_name);
            tvAhppGrugNumber = itemView.findViewById(R.id.tv_ahpp_grug_number);
            btAhppApply = itemView.findViewById(R.id.bt_ahpp_apply);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
            relative = itemView.findViewById(R.id.relative);
            // INVISIBLE hides the apply button but keeps its space, so the card layout does not
            // shift.
            btAhppApply.setVisibility(View.INVISIBLE);
            ivCollection = itemView.findViewById(R.id.cb_collection);
        }
    }

}
