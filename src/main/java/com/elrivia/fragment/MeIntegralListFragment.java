/*
 * Shows the signed-in user's points records as a paged list of ten per page, with pull-down
 * refresh and pull-up load-more. initView sets up the RecyclerView and refresh layout and asks for
 * the first page. The two BGARefreshLayout delegate callbacks change page and call getData, which
 * posts userId, size and current and passes each returned page of records to the adapter. The page
 * counter and the record list are shared by these paths: refresh resets the first and clears the
 * second, load-more raises the first, and a failed load-more lowers it again.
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
import com.elrivia.adapter.MyIntegralListAdapter;
import com.elrivia.respone.GetMeInegralItemDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分记录列表
 */
public class MeIntegralListFragment extends TabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    RecyclerView rvMeIntegralList;
    BGARefreshLayout refreshLayout;
    /**
     * Page number of the integral list, starting at 1. Sent as "current"; reset to 1 on refresh
     * and raised by one on each load-more, so after two load-mores it is 3. A failed load-more
     * lowers it again.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter in initView; refresh empties this same instance in place
     * rather than creating a new one.
     */
    private List<GetMeInegralItemDate.ClassCoursesHistoryBean.RecordsBean> recordsBeanList;
    private MyIntegralListAdapter myIntegralListAdapter;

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
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMeIntegralList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvMeIntegralList.setLayoutManager(manager);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        // 设置下拉刷新
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        //设置是否可以加载更多
        refreshLayout.setIsShowLoadingMoreView(true);
        recordsBeanList = new ArrayList<>();
        getData();
        myIntegralListAdapter = new MyIntegralListAdapter(getContext(), recordsBeanList);
        rvMeIntegralList.setAdapter(myIntegralListAdapter);
    }

    @Override
    protected void setOnClick() {
    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // userId comes from the stored value saved under that key, and size stays 10 on every
        // call, so only current differs between requests.
        map.put("userId", SpUtils.loadValue("userId"));
        map.put("size", 10);
        map.put("current", page);
        Http.post(getContext(), map, "https://service.example:8089/samples/integral/getIntegralList", new HttpCallback<GetMeInegralItemDate>() {
            @Override
            public void onSuccess(GetMeInegralItemDate date) {
                // With no history object nothing is added, but the indicators below are still
                // ended so the spinner does not stay up.
                if (date.getClassCoursesHistory() != null) {
                    myIntegralListAdapter.addMoreAndRefresh(date.getClassCoursesHistory().getRecords());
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
                myIntegralListAdapter.notifyDataSetChanged();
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
        // Refresh restarts at page 1 and empties the rows first, so the first page is not shown
        // after records from earlier pages.
        page = 1;
        recordsBeanList.clear();
        getData();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is raised before the request so getData sends the next number, for example 1 to
        // 2. The method always returns true, so every pull-up is treated as having more to load,
        // and endLoadingMore in the callback closes the indicator.
        page += 1;
        getData();
        return true;
    }
}
