/*
 * Patient search screen: tapping iv_service posts the typed phone text with the stored user id and
 * fetches page 1, ten rows at a time, into a RecyclerView. Pull-to-refresh also restarts at page
 * 1, and load-more asks for the next page while page is below pages. Page 1 results replace the
 * list and later pages append to it. dataBeanList is the very list object the adapter holds, so
 * the adapter's clear and add calls change it. The clear icon empties the field and the list, and
 * request failures step page back and are routed by their code.
 */
package com.elrivia.ui.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.respone.MePatientsSearchListDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 患者搜索界面
 */
public class ProjectMePatientsSearchActivity extends BaseActivity implements View.OnClickListener , BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.iv_service)
    TextView ivService;
    @BindView(R.id.iv_home_search)
    ImageView ivHomeSearch;
    @BindView(R.id.et_home_search)
    EditText etHomeSearch;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.et_input_code_ll)
    RelativeLayout etInputCodeLl;
    @BindView(R.id.rv_patients_search)
    RecyclerView rvPatientsSearch;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    /**
     * Created in initView and handed to the adapter, which keeps this same reference rather than
     * its own list.
     */
    private List<MePatientsSearchListDate.DataBean.RecordsBean> dataBeanList;
    private MePatientsSearchAdapter mePatientsSearchAdapter;
    /**
     * page is the 1-based page last requested; a failed load-more steps it back to the page before.
     * pages is the total reported by the last response and stays 0 until one arrives, so load-more
     * does nothing before the first search.
     */
    private int page = 1;
    private int pages = 0;
    @Override
    public int getContentViewId() {
        return R.layout.activity_patients_search;
    }

    @Override
    public void initView() {
        // The activity is its own delegate, so pull-to-refresh and load-more gestures arrive at
        // the two onBGARefreshLayout methods at the end of the class.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this,true));
        refreshLayout.setIsShowLoadingMoreView(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPatientsSearch.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        rvPatientsSearch.setLayoutManager(linearLayoutManager);
        dataBeanList = new ArrayList<>();
        mePatientsSearchAdapter = new MePatientsSearchAdapter(this, dataBeanList);
        rvPatientsSearch.setAdapter(mePatientsSearchAdapter);

        etHomeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // The check sees the text as it was before the edit. For example, typing "1" into
                // an empty field leaves the icon hidden, and typing "2" next (previous length 1)
                // shows it. Nothing here hides it again; only the iv_del click does.
                if (charSequence.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void setOnClick() {
        tvBack.setOnClickListener(this);
        ivService.setOnClickListener(this);
        ivDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
        }
        if (view.getId() == R.id.iv_service) {
            //搜索
            page = 1;
            getSearch();
        }
        if (view.getId() == R.id.iv_del) {
            etHomeSearch.setText("");
            ivDel.setVisibility(View.GONE);
            // Only the text and the rows are cleared; page and pages keep their last values.
            mePatientsSearchAdapter.clear();
        }
    }

    private void getSearch() {
        Map<String, Object> map = new HashMap<>();
        // The phone filter is the raw field text, which can be empty.
        map.put("phone", etHomeSearch.getText().toString());
        map.put("doctorId", SpUtils.loadValue("userId"));
        map.put("curPage", page);
        // Each request asks for pages of 10 rows, with curPage as the 1-based page number.
        map.put("pageSize", 10);
        Http.post(this, map, "https://www.sample-host.example:8089/samples/patient/searchList", new HttpCallback<MePatientsSearchListDate>() {
            @Override
            public void onSuccess(MePatientsSearchListDate date) {
                // Both indicators are stopped before the checks, so a null response or null
                // records still ends the spinner.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                if (date==null){
                    return;
                }
                if (date.getData().getRecords() == null) {
                    // With null records, neither pages nor the list changes.
                    return;
                }
                // pages is stored before the list is touched so the next load-more compares
                // against the new total.
                pages = date.getData().getPages();
                // On page 1 the list is cleared and then filled; otherwise rows are appended. For
                // example, a page 2 with 10 records turns 10 rows into 20.
                if (page == 1) {
                    mePatientsSearchAdapter.clear();
                    mePatientsSearchAdapter.addMoreAndRefresh(date.getData().getRecords());
                    refreshLayout.endRefreshing();
                } else {
                    mePatientsSearchAdapter.addMoreAndRefresh(date.getData().getRecords());
                    refreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // This undoes the increment made by load-more, so the next load-more asks for the
                // same page again; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                // Code -3 calls Api.TokenDialog, code -4 calls Api.Login, and every other code
                // shows the server message as a toast.
                if (code == -3) {
                    //token失效
                    Api.TokenDialog(ProjectMePatientsSearchActivity.this);

                } else if (code == -4) {
                    //退出登录
                    Api.Login(ProjectMePatientsSearchActivity.this);

                } else {
                    ToastUtils.show(ProjectMePatientsSearchActivity.this, message);
                }
            }
        });
    }

    /**
     * Every mutator works on the list passed to the constructor. refresh and addMore change it
     * without notifying, while clearAndRefresh, addMoreAndRefresh and clear also redraw. A null or
     * empty newlist adds nothing.
     */
    public class MePatientsSearchAdapter extends RecyclerView.Adapter<MePatientsSearchAdapter.ViewHolder> {
        private Context mContext;
        private List<MePatientsSearchListDate.DataBean.RecordsBean> list;

        public void clearAndRefresh(List<MePatientsSearchListDate.DataBean.RecordsBean> newlist) {
            list.clear();
            // refresh clears the list once more and copies newlist in, so the result is exactly
            // newlist's items.
            refresh(newlist);
            notifyDataSetChanged();
        }

        /**
         * Replaces the contents without a redraw, so the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void refresh(List<MePatientsSearchListDate.DataBean.RecordsBean> newlist) {
            list.clear();
            if (newlist != null && newlist.size() > 0) {
                list.addAll(newlist);
            }
        }

        public void addMoreAndRefresh(List<MePatientsSearchListDate.DataBean.RecordsBean> newlist) {
            addMore(newlist);
            notifyDataSetChanged();
        }

        /**
         * Appends without a redraw; addMoreAndRefresh is the variant that also notifies.
         */
        public void addMore(List<MePatientsSearchListDate.DataBean.RecordsBean> newlist) {
            if (newlist != null && newlist.size() > 0) {
                list.addAll(newlist);
            }
        }
        public void clear(){
            list.clear();
            notifyDataSetChanged();
        }

        public MePatientsSearchAdapter(Context mContext, List<MePatientsSearchListDate.DataBean.RecordsBean> list) {
            this.mContext = mContext;
            this.list = list;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.me_patients_item, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            MePatientsSearchListDate.DataBean.RecordsBean recordsBean = list.get(position);
            viewHolder.tvName.setText(recordsBean.getName());
            // A positive count shows the recommended-projects text, for example 3 gives "已推荐3个项目";
            // a count of 0 or less shows "身份认证中" instead.
            if (recordsBean.getProjectCount()>0) {
                viewHolder.tvProjectCount.setText("已推荐"+recordsBean.getProjectCount()+"个项目");
            }else {
                viewHolder.tvProjectCount.setText("身份认证中");
            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 rather than failing when the adapter was built with a null list.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvName;
            private final ImageView ivNext;
            private final TextView tvProjectCount;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The views are looked up once per holder here, so binding a row only sets text.
                tvName = itemView.findViewById(R.id.tv_name);
                ivNext = itemView.findViewById(R.id.iv_next);
                tvProjectCount = itemView.findViewById(R.id.tv_projectCount);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down always restarts at page 1, and the response then replaces every row.
        page = 1;
        getSearch();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // For example, with pages = 3: at page 2 this requests page 3, and at page 3 it shows the
        // toast. When page is greater than pages, for example after a result with 0 pages, loading
        // more just ends.
        if (page < pages) {
            // page is raised before the request; if the request fails, onFailure lowers it again.
            page++;
            getSearch();
            // Returning true keeps the loading-more view up until getSearch's callback ends it;
            // false tells the layout there is nothing to wait for.
            return true;
        }else if(page == pages){
            ToastUtils.show(ProjectMePatientsSearchActivity.this,"没有更多的项目了");
        }
        return false;
    }
}
