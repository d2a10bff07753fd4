/*
 * Lists projects in a RecyclerView. Each row shows text fields, an optional integral badge, a
 * collect CheckBox and an apply button. The apply button opens NewProjectDetailsActivity with the
 * project id, going through a SignDialog first unless the integral is "0". Toggling the CheckBox
 * sends a collect or cancel request through Http.post, using the userId stored in SpUtils. It also
 * updates the bean's collState at once, so a later bind shows the new box state.
 */
package com.elrivia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.R;
import com.elrivia.dialog.SignDialog;
import com.elrivia.respone.CollectDate;
import com.elrivia.respone.HotProjectListDate;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePopilarProjectAdapter extends RecyclerView.Adapter<HomePopilarProjectAdapter.ViewHolder> {
    private Context mContext;
    private List<HotProjectListDate.ListBean> list;
    /**
     * One dialog field is shared by all rows and holds the most recently created SignDialog. The
     * dialog's confirm action dismisses whatever this field holds.
     */
    private SignDialog dialog;

    public HomePopilarProjectAdapter(Context mContext, List<HotProjectListDate.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Swaps in the given list reference and redraws. A null list gives zero rows.
     */
    public void notifyUserList(List<HotProjectListDate.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_popilar_project, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final HotProjectListDate.ListBean listBean = list.get(i);

        viewHolder.mTvAhppTitle.setText(listBean.getProjectName());

        // Joins the stage and the project number with fixed text. For example, stage 2 with 30
        // people gives "2期   |   30人".
        viewHolder.mTvAhppPhase.setText(listBean.getTestStage()+"期   |   "+listBean.getProjectNumber()+"人");
        viewHolder.mTvAhppIndications.setText(listBean.getAdaptation());
        viewHolder.mTvAhppGrugName.setText(listBean.getDrugNames());
        viewHolder.tvAhppGrugNumber.setText(listBean.getNumber());
        // The badge is hidden when the integral is null or "0". Otherwise it shows a leading plus
        // sign, so "50" gives "+50".
        if (listBean.getDoctorIntegral()!=null){
            if (listBean.getDoctorIntegral().equals("0")){
                viewHolder.tvIntegral.setVisibility(View.GONE);
            }else {
                viewHolder.tvIntegral.setVisibility(View.VISIBLE);
                viewHolder.tvIntegral.setText("+" + listBean.getDoctorIntegral());
            }
        }else {
            viewHolder.tvIntegral.setVisibility(View.GONE);
        }
        Log.e("热门项目收藏",listBean.getCollState()+"");
        // A collState of 0 means collected and checks the box. Any other value clears it, matching
        // the states sent in the click handler below.
        if (listBean.getCollState()==0){
            viewHolder.ivCollection.setChecked(true);
        }else {
            viewHolder.ivCollection.setChecked(false);
        }
        viewHolder.btAhppApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "0".equals check also handles null, so a null integral is treated as
                // non-zero and goes through the dialog.
                if (!"0".equals( listBean.getDoctorIntegral())){
                    // The dialog shows the amount per person. Its button dismisses the dialog and
                    // then opens the details screen with the same id.
                    dialog = new SignDialog(mContext, "¥" + listBean.getDoctorIntegral() + "元/人", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, NewProjectDetailsActivity.class);
                            intent.putExtra("id",listBean.getId());
                            mContext.startActivity(intent);
                        }
                    });
                    dialog.show();
                }else {
                    Intent intent = new Intent(mContext, NewProjectDetailsActivity.class);
                    intent.putExtra("id",listBean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        viewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
                // new state. Checked sends state 0 (collect) and unchecked sends state 1 (cancel).
                // The bean is updated without waiting for the reply.
                if (viewHolder.ivCollection.isChecked()){
                    setCollection(listBean.getId(), SpUtils.loadValue("userId"),0,0);
                    listBean.setCollState(0);
                }else {
                    setCollection(listBean.getId(), SpUtils.loadValue("userId"),0,1);
                    listBean.setCollState(1);
                }
            }
        });
    }
    /**
     * Sends projectId, userId, type and state as a POST map. Both callers pass type 0. On success,
     * a returned state of 0 shows the collected toast and any other state shows the cancelled
     * toast.
     */
    private void setCollection(String projectId, String userId,int type,int state) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("userId", userId);
        params.put("type", type);
        params.put("state", state);


        Http.post(mContext, params, "https://www.clinic-service.example:8089/samples/collect/saveOrUpdateCollect", new HttpCallback<CollectDate>() {
            @Override
            public void onSuccess(CollectDate date) {
                if (date.getState()==0){
                 ToastUtils.show(mContext,"收藏成功");
                }else {
                 ToastUtils.show(mContext,"取消收藏");
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvAhppTitle;
        private TextView mTvAhppRegion;
        private TextView mTvAhppPhase;
        private TextView mTvAhppIndications;
        private TextView mTvAhppGrugName;
        private TextView tvAhppGrugNumber;
        private TextView tvIntegral;
        private Button btAhppApply;
        private CheckBox ivCollection;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvAhppTitle = (TextView) itemView.findViewById(R.id.tv_ahpp_title);
            mTvAhppRegion = (TextView) itemView.findViewById(R.id.tv_ahpp_region);
            mTvAhppPhase = (TextView) itemView.findViewById(R.id.tv_ahpp_phase);
            mTvAhppIndications = (TextView) itemView.findViewById(R.id.tv_ahpp_indications);
            mTvAhppGrugName = (TextView) itemView.findViewById(R.id.tv_ahpp_grug_name);
            tvAhppGrugNumber = itemView.findViewById(R.id.tv_ahpp_grug_number);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
            btAhppApply = (Button) itemView.findViewById(R.id.bt_ahpp_apply);
            ivCollection = itemView.findViewById(R.id.cb_collection);
        }
    }
}
