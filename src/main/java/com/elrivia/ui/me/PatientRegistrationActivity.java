/*
 * Lists, page by page, the project records a server returns for one patient, whose id comes from
 * the launching intent, and renders them through an inner RecyclerView adapter. getData posts
 * patientId, curPage and a page size of 10. Pull-down resets page to 1, and load-more advances it
 * while it is below the page count of the last reply. A page-1 reply clears the adapter before
 * adding rows and later pages append, while a failure steps page back so the next load-more
 * retries it. The adapter turns numeric codes on each record into labels and colours, and state 3
 * gets a tap-to-see-reason dialog.
 */
package com.elrivia.ui.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.dialog.FailureDialog;
import com.elrivia.respone.PatientRegistrationDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientRegistrationActivity extends BaseActivity implements
        View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    /**
     * Holds the same list object as the list field below, so rows the adapter adds or clears are
     * seen through that field too.
     */
    PatientRegistrationAdapter adapter;
    private String patientId;
    private List<PatientRegistrationDate.DataBean.RecordsBean> list;
    /**
     * 1-based page number sent as curPage. It is reset to 1 on pull-down, incremented before a
     * load-more request, and decremented when a load-more request fails.
     */
    private int page = 1;
    /**
     * Page count from the last reply that carried records. It is 0 before any such reply, and
     * load-more stays silent while it is 0.
     */
    private int pages = 0;

    @Override
    public void initView() {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        // A missing extra yields null, which is then posted as patientId.
        patientId = getIntent().getStringExtra("patientId");
        list = new ArrayList<>();
        getData();
        adapter = new PatientRegistrationAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_patient_registration;
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with pages = 4 and page = 3, page becomes 4, that page is requested, and true
        // is returned so the footer keeps loading. At page 4 a toast says there are no more
        // projects and false is returned. If pages is still 0, false is returned with no toast.
        if (page < pages) {
            page++;
            getData();
            return true;
        } else if (page == pages) {
            ToastUtils.show(PatientRegistrationActivity.this, "没有更多的项目了");
        }
        return false;
    }

    /**
     * 患者的注册信息
     */
    private void getData() {
        Map<String, Object> map = new HashMap();
        map.put("patientId", patientId);
        map.put("curPage", page);
        map.put("pageSize", 10);
        Http.post(this, map, "https://www.trial-host.example:8089/samples/patient/patientOfProject",
                new HttpCallback<PatientRegistrationDate>() {
            @Override
            public void onSuccess(PatientRegistrationDate patientRegistrationDate) {
                // Both indicators are ended before the null checks, so they stop even when a reply
                // without data or records is ignored. In that case pages, page and the rows all
                // stay as they were.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (patientRegistrationDate == null) {
                    return;
                }
                if (patientRegistrationDate.getData() == null) {
                    return;
                }
                if (patientRegistrationDate.getData().getRecords() == null) {
                    return;
                }
                pages = patientRegistrationDate.getData().getPages();
                // Page 1 (first load or pull-down) empties the list through clear and then adds
                // the records; any later page only appends.
                if (page == 1) {
                    adapter.clear();
                    adapter.addMoreAndRefresh(patientRegistrationDate.getData().getRecords());
                    refreshLayout.endRefreshing();
                } else {
                    adapter.addMoreAndRefresh(patientRegistrationDate.getData().getRecords());
                    refreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Example: a failed request for page 3 sets page back to 2, so the next load-more
                // asks for page 3 again. A failed page 1 leaves page at 1.
                if (page > 1) {
                    page--;
                }
                // Code -3 shows Api.TokenDialog and code -4 calls Api.Login. Any other code toasts
                // the message.
                if (code == -3) {
                    Api.TokenDialog(PatientRegistrationActivity.this);
                } else if (code == -4) {
                    Api.Login(PatientRegistrationActivity.this);
                } else {
                    ToastUtils.show(PatientRegistrationActivity.this, message);
                }
            }
        });
    }

    /**
     * Works directly on the list it is given, without copying it. Every change goes to that list,
     * and the methods that notify redraw all rows rather than tracking single inserts.
     */
    private class PatientRegistrationAdapter extends RecyclerView.Adapter<PatientRegistrationAdapter.ViewHolder> {
        private Context mContext;
        private List<PatientRegistrationDate.DataBean.RecordsBean> list;

        public PatientRegistrationAdapter(Context mContext, List<PatientRegistrationDate.DataBean.RecordsBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        //清空列表数据，并重新赋值、刷新
        public void clearAndRefresh(List<PatientRegistrationDate.DataBean.RecordsBean> list) {
            // refresh clears again and copies the new rows in. Only the notify on the next line
            // makes the result visible.
            this.list.clear();
            refresh(list);
            notifyDataSetChanged();
        }

        //只清空，并重新赋值
        public void refresh(List<PatientRegistrationDate.DataBean.RecordsBean> list) {
            this.list.clear();
            // A null or empty argument leaves the list empty instead of throwing.
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
            }
        }

        //直接在现有数据表中，增加新数据，并刷新
        public void addMoreAndRefresh(List<PatientRegistrationDate.DataBean.RecordsBean> list) {
            addMore(list);
            notifyDataSetChanged();
        }

        //直接在现有数据表中，增加新数据
        public void addMore(List<PatientRegistrationDate.DataBean.RecordsBean> list) {
            // Null or empty input adds nothing, but addMoreAndRefresh still notifies.
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
            }
        }

        //清空列表数据，并刷新
        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.patient_registration_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final PatientRegistrationDate.DataBean.RecordsBean bean = list.get(position);
            holder.tvProjectName.setText(bean.getProjectName());
            String state = "";
            // Holders are recycled, so the listener is cleared first. Otherwise a state 1 or 2 row
            // could keep the failure-reason click from a state-3 row that this holder showed
            // earlier.
            holder.tvState.setOnClickListener(null);
            // State 1 is shown as in progress and 2 as recommended, each with its own colour. Any
            // value other than 1, 2 or 3 leaves the label empty and sets no colour.
            if (bean.getState() == 1) {
                state = "正在处理中";
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.F4BB5A));
            } else if (bean.getState() == 2) {
                state = "推荐成功";
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else if (bean.getState() == 3) {
                state = "推荐失败,点击查看原因";
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.F4BB5A));
                holder.tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog shows the record's checkCause text under a title saying it is
                        // the reason the recommendation failed.
                        new FailureDialog(mContext, bean.getCheckCause(), "推荐失败的原因").show();
                    }
                });
            }
            holder.tvState.setText(state);
            holder.details_number.setText(bean.getNumber());
            // Numbers get their unit characters appended, so a test stage of 2 shows as 2期 and a
            // project number of 30 as 30人.
            holder.details_installment.setText(bean.getTestStage() + "期");
            holder.details_recruitment.setText(bean.getProjectNumber() + "人");
            holder.details_drug_name.setText(bean.getDrugNames());
            holder.details_indications.setText(bean.getAdaptation());
            String recruiting_state = "";
            // pstate 0 to 3 map to not yet recruiting, recruiting, recruitment paused and
            // recruitment ended; any other value shows an empty label.
            if (bean.getPstate() == 0) {
                recruiting_state = "尚未招募";
            } else if (bean.getPstate() == 1) {
                recruiting_state = "正在招募";
            } else if (bean.getPstate() == 2) {
                recruiting_state = "招募暂停";
            } else if (bean.getPstate() == 3) {
                recruiting_state = "招募结束";
            }
            holder.recruiting_state.setText(recruiting_state);
            String drug_type_value = "";
            // drugType 0 to 2 map to traditional Chinese or natural medicine, chemical drug and
            // biological product; any other value leaves the field empty.
            if (bean.getDrugType() == 0) {
                drug_type_value = "中药/天然药物";
            } else if (bean.getDrugType() == 1) {
                drug_type_value = "化学药物";
            } else if (bean.getDrugType() == 2) {
                drug_type_value = "生物制品";
            }
            holder.details_drug_type.setText(drug_type_value);
        }

        @Override
        public int getItemCount() {

            // A null list counts as zero rows rather than throwing.
            return list == null ? 0 : list.size();
        }

        /**
         * Each view is looked up once when a row is inflated, so onBindViewHolder only sets text,
         * colours and the listener.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvProjectName;//项目名称
            private TextView tvState;//推荐状态
            private TextView details_number;//项目编号
            private TextView details_installment;//期
            private TextView details_recruitment;//人
            private TextView details_drug_type;//药物类型
            private TextView details_drug_name;//药物名称
            private TextView details_indications;//适应症
            private TextView recruiting_state;//招募状态

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvProjectName = itemView.findViewById(R.id.tv_projectName);
                tvState = itemView.findViewById(R.id.tv_state);
                details_number = itemView.findViewById(R.id.details_number);
                details_installment = itemView.findViewById(R.id.details_installment);
                details_recruitment = itemView.findViewById(R.id.details_recruitment);
                details_drug_type = itemView.findViewById(R.id.details_drug_type);
                details_drug_name = itemView.findViewById(R.id.details_drug_name);
                details_indications = itemView.findViewById(R.id.details_indications);
                recruiting_state = itemView.findViewById(R.id.recruiting_state);
            }
        }


    }
}
