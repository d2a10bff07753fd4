/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. The fields page
 * and pages are shared between the refresh delegate and the request. Refresh resets page to 1,
 * load-more raises it while below pages, and a failure lowers it again. The response callback
 * either replaces the adapter's rows, on page 1, or appends to them, and it always ends the
 * matching refresh indicator.
 */
package com.elrivia.ui.me;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.SpUtils;
import com.elrivia.R;
import com.elrivia.adapter.MessageListAdapter;
import com.elrivia.respone.MeMessageDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeMessageActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_popular_project)
    ListView rvPopularProject;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    /**
     * One-based page number sent as "current" in the request.
     */
    private int page=1;
    /**
     * Total pages from the last response; 0 until one arrives, so a load-more before that ends at
     * once without a toast, because 1 is neither below nor equal to 0.
     */
    private int pages=0;
    private List<MeMessageDate.ListBean.RecordsBean> messageList;
    private MessageListAdapter adapter;

    @Override
    public void initView() {
        refreshLayout.setDelegate(this);
        // The true argument enables the load-more footer on the normal refresh holder.
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setIsShowLoadingMoreView(true);
        getMessageData();
        // The adapter is backed by this list, and rows change only through its clear and
        // addMoreAndRefresh calls.
        messageList = new ArrayList<>();
        adapter=new MessageListAdapter(this,messageList);
        rvPopularProject.setAdapter(adapter);
    }



    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_me_message;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The caller receives RESULT_OK with an empty Intent when the back icon is used.
                setResult(RESULT_OK,new Intent());
                finish();
        }
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes onSuccess clear the old rows before adding new ones.
        page=1;
        getMessageData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The next page is requested only while page is below pages. Otherwise loading more ends
        // at once, with a toast when they are equal.
        if (page<pages){
            // Example: with pages 3 and page 2, page becomes 3 and is requested; the next
            // load-more then finds page equal to pages and shows the toast.
            page++;
            getMessageData();
            return true;
        }else if (page==pages) {
            Toast.makeText(MeMessageActivity.this,"没有更多的项目了",Toast.LENGTH_SHORT).show();

        }
        return false;
    }

    /**
     * 消息列表
     */
    private void getMessageData(){
        // Requests ten messages per page for the stored user id, with type 0.
        Map<String, Object> map = new HashMap<>();
        map.put("type",0);
        map.put("id",SpUtils.loadValue("userId"));
        map.put("size",10);
        map.put("current",page);
        Http.post(this,map, "https://api.example:8089/samples/news/getNewsList", new HttpCallback<MeMessageDate>() {
            @Override
            public void onSuccess(MeMessageDate date) {
                // A null response or a null list leaves the adapter unchanged and ends the
                // indicators.
                if (date==null){
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    return;
                }
                if (date.getList()==null){
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                    return;
                }
                // pages is updated before the records check, so even a page without records
                // changes the load-more limit.
                pages=date.getList().getPages();
                if (date.getList().getRecords()!=null){
                    // Page 1 clears before adding so that a refresh does not duplicate rows.
                    if (page == 1) {
                        adapter.clear();
                        adapter.addMoreAndRefresh(date.getList().getRecords());
                        refreshLayout.endRefreshing();
                    } else {
                        adapter.addMoreAndRefresh(date.getList().getRecords());
                        refreshLayout.endLoadingMore();
                    }
                    Log.e("pages",pages+"");
                }else {
                    // Null records clear every row, even during load-more, and both indicators
                    // end.
                    adapter.clear();
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page>1){
                    page--;
                }
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }
}
