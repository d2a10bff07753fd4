/*
 * Shows the user's points exchange records as a paged list of ten per page, with pull-down refresh
 * and pull-up load-more, using the same layout as the points record list. initView builds the list
 * and adapter, then requests the first page. The delegate callbacks adjust page and call getData,
 * which posts userId, size and current to the conversion list endpoint and hands returned records
 * to GettoupItemAdapter. page and list are shared state: refresh sets page to 1 and clears list,
 * load-more adds one, and a failed load-more subtracts it again.
 */
package com.elrivia.fragment;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telvivel.TabFragment;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.GettoupItemAdapter;
import com.elrivia.respone.GettoupItemDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分兑换列表
 */
public class MeIntegralexchangeListFragmen extends TabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    BGARefreshLayout refreshLayout;

    RecyclerView rvMeIntegralList;
    /**
     * Page number sent as current, starting at 1. Two load-mores make it 3; if the second fails it
     * drops back to 2, and the next pull-up asks for 3 again.
     */
    private int page = 1;
    /**
     * Backing list given to the adapter; refresh clears this same instance in place.
     */
    private List<GettoupItemDate.ClassCoursesHistoryBean.RecordsBean> list;
    private GettoupItemAdapter gettoupItemAdapter;

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me_integral_list;
    }

    @Override
    protected void initView(View v) {
        rvMeIntegralList = (RecyclerView) v.findViewById(R.id.rv_me_integral_list);
        refreshLayout = (BGARefreshLayout) v.findViewById(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMeIntegralList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvMeIntegralList.setLayoutManager(linearLayoutManager);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        // 设置下拉刷新
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        //设置是否可以加载更多
        refreshLayout.setIsShowLoadingMoreView(true);
        list = new ArrayList<>();
        // The adapter is created before getData runs, so the field is already set when either
        // callback uses it.
        gettoupItemAdapter = new GettoupItemAdapter(getContext(), list);
        rvMeIntegralList.setAdapter(gettoupItemAdapter);
        getData();

    }

    @Override
    protected void setOnClick() {
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SpUtils.loadValue("userId"));
        map.put("size", 10);
        // Only current changes between calls; userId and the size of 10 are the same for every
        // page.
        map.put("current", page);

        Http.post(getContext(), map, "https://service.example:8089/samples/integral-conversion/getConversionList", new HttpCallback<GettoupItemDate>() {
            @Override
            public void onSuccess(GettoupItemDate date) {
                // With no history object no rows are added, yet both indicators are still ended
                // below.
                if (date.getClassCoursesHistory() != null) {
                    gettoupItemAdapter.addMoreAndRefresh(date.getClassCoursesHistory().getRecords());
                }
                if (refreshLayout != null) {
                    refreshLayout.endLoadingMore();
                    refreshLayout.endRefreshing();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // A failed load-more gives its page back, so the next one asks for it again; both
                // indicators end as on success. A failed refresh has already dropped the old rows,
                // and the list is told so.
                if (page > 1) {
                    page -= 1;
                }
                gettoupItemAdapter.notifyDataSetChanged();
                if (refreshLayout != null) {
                    refreshLayout.endLoadingMore();
                    refreshLayout.endRefreshing();
                }
                // Code -3 opens Api.TokenDialog and -4 Api.Login; any other code shows the server
                // message as a toast.
                if (code == -3) {
                    Api.TokenDialog(getContext());
                } else if (code == -4) {
                    Api.Login(getContext());
                } else {
                    ToastUtils.show(getContext(), msg);
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and drops the old rows first, so page 1 is not shown after
        // earlier pages.
        page = 1;
        list.clear();
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is raised before getData so the request asks for the next page, for example 2
        // after 1. Returning true treats every pull-up as having more to load; endLoadingMore in
        // the callback closes the indicator.
        page += 1;
        getData();
        return true;
    }
}
