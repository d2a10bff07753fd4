/*
 * Paged list of not-yet-verified entries for the phone stored in SpUtils, ten per request.
 * initView loads page 1, pull-to-refresh reloads page 1, and load-more asks for the next page
 * while page is below pages; page 1 replaces the rows and later pages append. The row button opens
 * newPatientMessageActivity with the row's ids under request code 104, and a RESULT_OK return
 * reloads from page 1. Failures step page back and are routed by code: -3 calls Api.TokenDialog,
 * -4 calls Api.Login, and any other code shows a toast.
 */
package com.elrivia.ui.me;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.elrivia.adapter.UnAuditMessageAdapter;
import com.elrivia.respone.MeUnAuditDate;
import com.elrivia.ui.newui.newPatientMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未认证信息 刷新和加载
 */
public class UnAuditMessageActivity extends BaseActivity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_unaudit_list)
    RecyclerView rvUnauditList;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    /**
     * Handed to the adapter at setup; after each response this field points at that response's
     * records instead.
     */
    private List<MeUnAuditDate.DataBean.RecordsBean> recordsBeanList;
    /**
     * page is the 1-based page last requested; pages stays 0 until a response arrives, so
     * load-more only ends its indicator before the first result.
     */
    private int page = 1;
    private int pages = 0;
    private UnAuditMessageAdapter unAuditMessageAdapter;
    @Override
    public int getContentViewId() {
        return R.layout.activity_unaudit_message;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvUnauditList.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        rvUnauditList.setLayoutManager(linearLayoutManager);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this,true));
        refreshLayout.setIsShowLoadingMoreView(true);
        recordsBeanList = new ArrayList<>();
        unAuditMessageAdapter = new UnAuditMessageAdapter(this,recordsBeanList);
        rvUnauditList.setAdapter(unAuditMessageAdapter);
        // The first page is requested as soon as the list and adapter exist.
        getData();
        unAuditMessageAdapter.setOnBTnClickListener(new UnAuditMessageAdapter.OnBtnClickListener() {
            @Override
            public void onBtnListItemClick(View view, String projectId, String patientid, String patientphone, String yuanid) {
                Intent intent = new Intent(UnAuditMessageActivity.this, newPatientMessageActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("patientId", patientid);
                intent.putExtra("patientPhone", patientphone);
                intent.putExtra("yuanid", yuanid);
                // 104 is the code onActivityResult checks before reloading the list.
                startActivityForResult(intent, 104);
            }
        });
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
    /**
     * 获取后台数据
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // Rows are selected by the phone stored in SpUtils rather than by anything on this screen.
        map.put("phone", SpUtils.loadValue("phone"));
        map.put("curPage", page);
        map.put("pageSize", 10);
        Http.post(this, map, "https://www.sample-host.example:8089/samples/doctor/auditList", new HttpCallback<MeUnAuditDate>() {
            @Override
            public void onSuccess(MeUnAuditDate date) {
                // With no data, only the refresh indicator is stopped, and pages and the rows stay
                // as they were.
                if (date.getData() == null) {
                    refreshLayout.endRefreshing();
                    return;
                }
                // pages is stored first so the next load-more compares against this response's
                // total.
                pages = date.getData().getPages();
                recordsBeanList = date.getData().getRecords();
                // Page 1 clears the adapter and then adds the records; later pages add to the end.
                // For example, page 2 with 10 records takes 10 rows to 20.
                if (page == 1) {
                    unAuditMessageAdapter.clear();
                    unAuditMessageAdapter.addMoreAndRefresh(recordsBeanList);

                }else {
                    unAuditMessageAdapter.addMoreAndRefresh(recordsBeanList);
                }
                if (refreshLayout != null) {
                    refreshLayout.endLoadingMore();
                    refreshLayout.endRefreshing();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                }
                // Only the refresh indicator is stopped here, because load-more already ended its
                // own indicator when it started.
                refreshLayout.endRefreshing();
                if (code == -3) {
                    //token失效
                    Api.TokenDialog(UnAuditMessageActivity.this);

                } else if (code == -4) {
                    //退出登录
                    Api.Login(UnAuditMessageActivity.this);

                } else {
                    ToastUtils.show(UnAuditMessageActivity.this, message);
                }
            }
        });
    }

    /**
     * 触发刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page = 1;
        getData();
    }

    /**
     * 触发加载动作
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // For example, with pages = 3: at page 2 this requests page 3, at page 3 it shows the
        // no-more toast, and at page 4 or more it does neither.
        if (page<pages) {
            page++;
            getData();
        }else if (page == pages){
            Toast.makeText(this, "没有更多的项目了", Toast.LENGTH_SHORT).show();
        }
        // The loading-more view is ended at once whether or not a request went out; the new rows
        // appear when the response arrives.
        if (bgaRefreshLayout != null) {
            bgaRefreshLayout.endLoadingMore();
            bgaRefreshLayout.endRefreshing();
        }
        // Always returns true, even when no page was requested.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or otherwise non-OK returns leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Reloads from page 1, so the list is replaced instead of appended.
        if (requestCode == 104) {
            page = 1;
            getData();
        }
    }
}
