/*
 * Binds the activity's fields to views and shows a paged, pull-to-refresh list of the records a
 * server returns for one project. Each request posts the project id from the launching intent, the
 * page number, a page size of 10 and the value read through SpUtils under "userId". initView sets
 * up the refresh layout and the RecyclerView, then loads page 1. Pull-down resets page to 1, and
 * load-more advances it while it is below the page count from the last reply. A first-page reply
 * replaces the adapter's rows, a later page appends them, and a failure rolls page back.
 */
package com.elrivia.ui.me;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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
import com.elrivia.adapter.PatientProjectProgressAdapter;
import com.elrivia.respone.ProjectOfPatientDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientProjectProgressActivity extends BaseActivity implements
        View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_patient_list)
    RecyclerView rvPatientList;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;


    private PatientProjectProgressAdapter patientProjectProgressAdapter;//项目进行中的患者

    /**
     * 1-based page number sent as curPage. Pull-down resets it to 1, load-more increments it
     * before asking, and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * Total page count taken from the latest successful reply. It stays 0 until one arrives, and
     * while it is 0 load-more does nothing.
     */
    private int pages = 0;
    private Intent intent;
    private String projectId;

    private List<ProjectOfPatientDate.DataBean.RecordsBean> list;

    @Override
    public void initView() {
        intent = getIntent();
        // If the launching intent has no such extra, getStringExtra yields null, and that null is
        // what gets posted as projectId.
        projectId = intent.getStringExtra("projectId");
        //init:下拉刷新控件
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPatientList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvPatientList.setLayoutManager(manager);
        // The adapter is built over this empty list and attached before the first request, so the
        // RecyclerView has an adapter whatever the reply does.
        list = new ArrayList<>();
        patientProjectProgressAdapter = new PatientProjectProgressAdapter(this, list);
        rvPatientList.setAdapter(patientProjectProgressAdapter);
        // page starts at 1, so this first call goes down the replace-rows path in onSuccess.
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("curPage", page);
        map.put("pageSize", 10);
        map.put("doctorId", SpUtils.loadValue("userId"));

        Http.post(this, map, "https://www.trial-host.example:8089/samples/patient/projectOfPatient",
                new HttpCallback<ProjectOfPatientDate>() {
            @Override
            public void onSuccess(ProjectOfPatientDate projectOfPatientDate) {
               list=projectOfPatientDate.getData().getRecords();
               pages = projectOfPatientDate.getData().getPages();
               // page still holds the number that was requested. Page 1 (first load or pull-down)
               // replaces all rows and ends the pull-down indicator; any later page appends and
               // ends the load-more footer.
               if (page == 1) {
                   patientProjectProgressAdapter.clearAndRefresh(projectOfPatientDate.getData().getRecords());
                   refreshLayout.endRefreshing();
               } else {
                   patientProjectProgressAdapter.addMoreAndRefresh(projectOfPatientDate.getData().getRecords());
                   refreshLayout.endLoadingMore();
               }
            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                // A failed load-more gives its page back; both indicators end as on success.
                if (page > 1) {
                    page--;
                }
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Code -3 opens Api.TokenDialog and code -4 calls Api.Login instead of showing a
                // toast; every other code shows the message text.
                if (code == -3) {
                    Api.TokenDialog(PatientProjectProgressActivity.this);
                } else if (code == -4) {
                    Api.Login(PatientProjectProgressActivity.this);
                } else {
                    ToastUtils.show(PatientProjectProgressActivity.this, message);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_patient_project_progress;
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and it closes this screen.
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
        // Example: with pages = 3 and page = 2, page becomes 3, that page is fetched, and true
        // keeps the footer loading until onSuccess or onFailure ends it. At page 3 a toast says
        // there are no more projects and false is returned. With pages still 0, neither branch
        // runs and false is returned silently.
        if (page < pages) {
            page++;
            getData();
            return true;
        } else if (page == pages) {
            ToastUtils.show(PatientProjectProgressActivity.this, "没有更多的项目了");
        }
        return false;
    }
}
