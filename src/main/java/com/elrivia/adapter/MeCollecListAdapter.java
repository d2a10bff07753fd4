/*
 * Shows the user's collected projects in a RecyclerView and lets each row toggle its collected
 * mark or open the project's details. clearAndRefresh and addMoreAndRefresh change the shared list
 * in place and then redraw; refresh and addMore change it without redrawing. Toggling the checkbox
 * updates the row's collState at once and posts the new state with setCollection. setCollection
 * then shows a toast chosen from the state the server returns. The apply button starts
 * NewProjectDetailsActivity with the project id.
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
import com.elrivia.respone.MeCollecDate;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeCollecListAdapter extends RecyclerView.Adapter<MeCollecListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference and changed in place by the update methods. It must be non-null and
     * mutable for clear and addAll to work.
     */
    private List<MeCollecDate.ListBean.RecordsBean> list;

    public MeCollecListAdapter(Context mContext, List<MeCollecDate.ListBean.RecordsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 刷新数据并更新UI显示
     *
     * @param listBeans
     */
    public void clearAndRefresh(List<MeCollecDate.ListBean.RecordsBean> listBeans) {
        // refresh clears the list again before copying. Redrawing last makes the RecyclerView
        // rebind every row against the new contents.
        list.clear();
        refresh(listBeans);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so a direct caller must notify. Null or empty input leaves the list empty.
     */
    public void refresh(List<MeCollecDate.ListBean.RecordsBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    /**
     * 添加数据并更新UI显示
     *
     * @param listBeans
     */
    public void addMoreAndRefresh(List<MeCollecDate.ListBean.RecordsBean> listBeans) {
        addMore(listBeans);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input adds nothing. There is no redraw here; addMoreAndRefresh supplies it.
     */
    public void addMore(List<MeCollecDate.ListBean.RecordsBean> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_popilar_project, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final MeCollecDate.ListBean.RecordsBean bean = list.get(position);
        viewHolder.tvAhppTitle.setText(bean.getProjectName());
        // For a stage of 3 and a project number of 40, the text reads "3期   |   40人".
        viewHolder.tvAhppPhase.setText(bean.getTestStage() + "期   |   " + bean.getProjectNumber() + "人");
        viewHolder.tvAhppIndications.setText(bean.getAdaptation());
        viewHolder.tvAhppGrugName.setText(bean.getDrugNames());
        viewHolder.tvAhppGrugNumber.setText(bean.getNumber());
        // A value of 5 shows "+5". Zero or less hides the view with GONE, so it takes no space.
        if (bean.getDoctorIntegral() > 0) {
            viewHolder.tvIntegral.setText("+" + bean.getDoctorIntegral());
            viewHolder.tvIntegral.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvIntegral.setVisibility(View.GONE);
        }
        // collState 0 is shown as checked and any other value as unchecked. It is set on every
        // bind because holders are reused for other rows.
        if (bean.getCollState() == 0) {
            viewHolder.ivCollection.setChecked(true);
        } else {
            viewHolder.ivCollection.setChecked(false);
        }
        // The listener is replaced on each bind so it captures the current bean. By the time
        // onClick runs, the CheckBox has already toggled, so isChecked gives the new state:
        // checked sends state 0 and unchecked sends state 1. The bean is updated without waiting
        // for the server, so a later rebind shows the new mark.
        viewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.ivCollection.isChecked()) {
                    // type is always 0 here. userId is read from the stored "userId" value.
                    setCollection(bean.getId(), SpUtils.loadValue("userId"), 0, 0);
                    bean.setCollState(0);
                } else {
                    setCollection(bean.getId(), SpUtils.loadValue("userId"), 0, 1);
                    bean.setCollState(1);
                }
            }
        });
        viewHolder.btAhppApply.setOnClickListener(new View.OnClickListener() {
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
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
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
        }
    }

    /**
     * 收藏
     */
    private void setCollection(String projectId, String userId, int type, int state) {
        // Builds the four request values and posts them to the collect endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("userId", userId);
        params.put("type", type);
        params.put("state", state);
        Http.post(mContext, params, "https://www.clinic.example:8089/samples/collect/saveOrUpdateCollect", new HttpCallback<CollectDate>() {
            @Override
            public void onSuccess(CollectDate date) {
                // The toast follows the state in the response, not the state requested. 0 shows
                // the collected message and anything else shows the cancelled one.
                if (date.getState() == 0) {
                    ToastUtils.show(mContext, "收藏成功");
                } else {
                    ToastUtils.show(mContext, "取消收藏");
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // Nothing was saved: the failure is shown rather than passed over.
                ToastUtils.show(mContext, msg);
            }
        });
    }
}
