/*
 * Runs a search screen for projects by drug or disease name. The text box drives a live
 * keyword-suggestion call and a paged result call, and on start the screen also loads hot and past
 * searches. Each way of starting a search (keyboard search key, search button, suggestion or
 * history tap, pull to refresh, or a region, sort or disease choice) resets page to 1 and calls
 * getSearchList with the shared selectedProvince, illnessType and sort fields. Load-more raises
 * page until it reaches the server's page count. Region and disease filters are built from JSON
 * cached in SpUtils rather than fetched, and the three filter panels share one dimming view that
 * closes them all.
 */
package com.elrivia.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.JsonUtils;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.DiseaseLeftAdapter1;
import com.elrivia.adapter.ExpandableListViewAdapter1;
import com.elrivia.adapter.HistorySearchAdapter;
import com.elrivia.adapter.HotSearchAdapter;
import com.elrivia.adapter.ProvinceListAdapter1;
import com.elrivia.adapter.SearchItemAdapter;
import com.elrivia.adapter.SearchKeyItemAdapter;
import com.elrivia.adapter.SortingAdapter;
import com.elrivia.respone.CityDate;
import com.elrivia.respone.HistorySearchDate;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.respone.KeyDate;
import com.elrivia.respone.SearchDate;
import com.elrivia.respone.SearchHotDate;
import com.elrivia.view.MyLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the header and filter buttons, and as the refresh layout's
 * delegate for pull-to-refresh and load-more.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.tv_sorting)
    TextView tvSorting;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_creening_name)
    TextView tvCreeningName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_home_search)
    ImageView ivHomeSearch;
    @BindView(R.id.et_home_search)
    EditText etHomeSearch;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.iv_service)
    TextView ivService;
    @BindView(R.id.et_input_code_ll)
    RelativeLayout etInputCodeLl;
    @BindView(R.id.rv_search_hot)
    RecyclerView mRvSearchHot;
    @BindView(R.id.rv_search_history)
    RecyclerView mRvSearchHistory;
    @BindView(R.id.iv_trash)
    ImageView ivTrash;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.rv_search_item)
    RecyclerView rvSearchItem;
    @BindView(R.id.rv_key)
    RecyclerView rvKey;
    @BindView(R.id.screen)
    LinearLayout screen;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.sorting)
    ListView sorting;
    @BindView(R.id.rc_province)
    ListView rcProvince;
    @BindView(R.id.rv_disease_left)
    ListView rvDiseaseLeft;
    @BindView(R.id.rv_disease_right)
    ExpandableListView rvDiseaseRight;
    @BindView(R.id.v_black)
    View vBlack;
    @BindView(R.id.ll_project_region)
    LinearLayout llProjectRegion;
    @BindView(R.id.ll_project_sort)
    LinearLayout llProjectSort;
    @BindView(R.id.ll_project_screening)
    LinearLayout llProjectScreening;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.ll_disease)
    LinearLayout llDisease;
    @BindView(R.id.rl_key)
    RelativeLayout rlKey;

    /**
     * The hot and history lists are created in initView and handed to their adapters; the network
     * callbacks later replace these references with the server lists.
     */
    private HotSearchAdapter mHotSearchAdapter;
    private List<SearchHotDate.ListBean> hotSearchList;
    private HistorySearchAdapter historySearchAdapter;
    private List<HistorySearchDate.ListBean> historySearchList;
    private SearchItemAdapter searchItemAdapter;
    /**
     * Result rows shown in rvSearchItem; page 1 replaces them and later pages are appended to
     * them.
     */
    private List<SearchDate.ListBean.RecordsBean> listBeans;
    private SearchKeyItemAdapter searchKeyItemAdapter;
    private List<KeyDate.ListBean> searchKeylistBean;
    /**
     * 1-based page sent as "current"; every new search sets it back to 1 before calling
     * getSearchList.
     */
    private int page = 1;
    /**
     * Total page count from the last successful result; it stays 0 until a result arrives, so
     * load-more asks for nothing before the first search.
     */
    private int pages = 0;
    private ProvinceListAdapter1 provinceAdapter;
    private DiseaseLeftAdapter1 mDiseaseLeftAdapter;
    private ExpandableListViewAdapter1 expandableListViewAdapter;
    /**
     * Province code, not the display name, sent as "province"; empty until a region is picked.
     */
    private String selectedProvince = "";
    private List<IllnessTypeDate.ListBean> illnessTypes;
    /**
     * Holds whichever disease level was clicked last, whether a top-level type, a group or a
     * child, and is sent as "illnessType".
     */
    private String illnessType = "";
    private List<CityDate.ListBean> provinces;
    private List<IllnessTypeDate.ListBean.ChildListBean> childListBeanList;
    /**
     * The five sort labels; a label's index in this list is the value stored in sort.
     */
    private List<String >data;
    private SortingAdapter sortingAdapter;
    /**
     * Index of the chosen entry in data, sent to the server as is; 0 is the first label.
     */
    private int sort = 0;//综合排序

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Filter bar stays hidden until a search returns records.
        screen.setVisibility(View.GONE);
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);


        // Auto-measure lets these lists size themselves to their content when laid out inside a
        // wrap-content parent.
        MyLayoutManager hotLayoutManager = new MyLayoutManager();
        hotLayoutManager.setAutoMeasureEnabled(true);
        mRvSearchHot.setLayoutManager(hotLayoutManager);

        hotSearchList = new ArrayList<>();
        historySearchList = new ArrayList<>();
        mHotSearchAdapter = new HotSearchAdapter(this, hotSearchList);
        mRvSearchHot.setAdapter(mHotSearchAdapter);
        MyLayoutManager historyLayoutManager = new MyLayoutManager();
        historyLayoutManager.setAutoMeasureEnabled(true);
        mRvSearchHistory.setLayoutManager(historyLayoutManager);
        historySearchAdapter = new HistorySearchAdapter(this, historySearchList);
        mRvSearchHistory.setAdapter(historySearchAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // With nested scrolling off, the list no longer passes scroll events to its parent, so the
        // enclosing layout scrolls it as a whole.
        rvSearchItem.setNestedScrollingEnabled(false);
        rvSearchItem.setLayoutManager(linearLayoutManager);
        LinearLayoutManager keyLayoutManager = new LinearLayoutManager(this);
        rvKey.setNestedScrollingEnabled(false);
        rvKey.setLayoutManager(keyLayoutManager);
        // A "searchType" extra prefills the box and hides the hot/history panel. The text is set
        // before the TextWatcher below is attached, so no suggestion lookup fires for it.
        String searchType = getIntent().getStringExtra("searchType");
        if (searchType != null) {
            etHomeSearch.setText(searchType);
            linearLayout.setVisibility(View.GONE);
        }
        listBeans = new ArrayList<>();
        searchItemAdapter = new SearchItemAdapter(this, listBeans);
        rvSearchItem.setAdapter(searchItemAdapter);
        // Removes the default expand arrow from the disease groups.
        rvDiseaseRight.setGroupIndicator (null);

        // Searches at once only when the prefilled text is non-blank after trimming; page is still
        // its initial 1 here.
        if (!TextUtils.isEmpty(etHomeSearch.getText().toString().trim())){
            //获取搜索列表
            getSearchList(selectedProvince,illnessType,sort);
        }
        //获取热门搜索
        getSearchHotlist();
        //获取搜索历史记录
        getHistorySearch();
        // The suggestion adapter must exist before the watcher is added, because onTextChanged
        // reads and clears it.
        searchKeylistBean = new ArrayList<>();
        searchKeyItemAdapter = new SearchKeyItemAdapter(this, searchKeylistBean);
        rvKey.setAdapter(searchKeyItemAdapter);

        etHomeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: typing "a" shows the clear icon and asks for related words for "a".
                // Deleting back to "" clears the suggestions and hides both the suggestion panel
                // and the clear icon.
                if (s.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                    // The choice flag is set just before text is filled in from a suggestion,
                    // history or hot tap, so that setText does not trigger a fresh suggestion
                    // lookup. It stays set until the clear button resets it.
                    if (searchKeyItemAdapter.isChoice()) {
                        return;
                    }
                    //获取匹配关键字
                    getRelatedWords(s.toString());
                } else {
                    searchKeyItemAdapter.clear();
                    rlKey.setVisibility(View.GONE);
                    ivDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchKeyItemAdapter.setOnDrugNamesItem(new SearchKeyItemAdapter.OnDrugNamesItem() {
            @Override
            public void OnDrugNamesItem(View view, String name) {
                // Picking a suggestion hides the panel, fills the box and searches from page 1.
                // The choice flag is raised first so the setText call does not bring the
                // suggestions back.
                rlKey.setVisibility(View.GONE);
                searchKeyItemAdapter.setChoice(true);
                etHomeSearch.setText(name);
                searchKeyItemAdapter.clear();
                page = 1;
                //获取搜索列表
                getSearchList(selectedProvince,illnessType,sort);

            }
        });


        historySearchAdapter.setOnClickHistoryItem(new HistorySearchAdapter.OnClickHistoryItem() {
            @Override
            public void OnClickHistoryItem(View view, String keyword) {
                // Unlike a hot item, a history item both fills the box and searches immediately.
                searchKeyItemAdapter.setChoice(true);
                etHomeSearch.setText(keyword);
                page = 1;
                //获取搜索列表
                getSearchList(selectedProvince,illnessType,sort);

            }
        });
        mHotSearchAdapter.setOnClickHotItem(new HotSearchAdapter.OnClickHotItem() {
            @Override
            public void OnClickHotItem(View view, String keyword) {
                // Only fills the box; the user still has to press search.
                searchKeyItemAdapter.setChoice(true);
                etHomeSearch.setText(keyword);
            }
        });
        etHomeSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other editor actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearch();
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });
        // Stops any refresh or load-more animation the layout may show on start.
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }
        // Builds the region, disease and sort panels once the other lists are ready.
        getScreen();


    }

    @Override
    public void setOnClick() {
        ivService.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivTrash.setOnClickListener(this);
        llProjectRegion.setOnClickListener(this);
        llProjectScreening.setOnClickListener(this);
        llProjectSort.setOnClickListener(this);
        vBlack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; ids that are not listed here fall through to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_del:
                // Resets the screen to its start state. History is reloaded and the text cleared,
                // which also empties the suggestions through the watcher's empty branch. Results,
                // the empty view and the filter bar are hidden, and the choice flag is cleared so
                // typing fetches suggestions again.
                historySearchAdapter.clearRefresh();
                getHistorySearch();
                etHomeSearch.getText().clear();
                refreshLayout.setVisibility(View.GONE);
                noData.setVisibility(View.GONE);
                screen.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                searchKeyItemAdapter.setChoice(false);
                break;
            case R.id.iv_service:
                goSearch();
                break;
            case R.id.ll_project_region://地区
                // Each filter tab toggles its own panel with the dimming view. Opening one closes
                // the other two, so at most one panel shows at a time.
                if (llProvince.getVisibility() == View.VISIBLE){
                    llProvince.setVisibility(View.GONE);
                    vBlack.setVisibility(View.GONE);
                }
                else {
                    llProvince.setVisibility(View.VISIBLE);
                    vBlack.setVisibility(View.VISIBLE);
                    llDisease.setVisibility(View.GONE);
                    sorting.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_project_sort://排序
                if (sorting.getVisibility() == View.VISIBLE){
                    sorting.setVisibility(View.GONE);
                    vBlack.setVisibility(View.GONE);
                }
                else {
                    sorting.setVisibility(View.VISIBLE);
                    vBlack.setVisibility(View.VISIBLE);
                    llProvince.setVisibility(View.GONE);
                    llDisease.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_project_screening://筛选
                if (llDisease.getVisibility() == View.VISIBLE){
                    llDisease.setVisibility(View.GONE);
                    vBlack.setVisibility(View.GONE);
                }
                else {
                    llDisease.setVisibility(View.VISIBLE);
                    vBlack.setVisibility(View.VISIBLE);
                    llProvince.setVisibility(View.GONE);
                    sorting.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_trash:
                //删除搜索历史记录
                deleteHistorySearch();
                break;
            // Tapping the dimming view closes every panel, including the suggestion list.
            case R.id.v_black:
                llProvince.setVisibility(View.GONE);
                llDisease.setVisibility(View.GONE);
                sorting.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
                rlKey.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //获取搜索列表
    private void getSearchList(String province,String illnessType,int sort) {
        // Builds the request from the current box text (trimmed), page, a fixed page size of 10,
        // the passed filters and the stored userId.
        Map<String, Object> map = new HashMap<>();
        map.put("drugNames", etHomeSearch.getText().toString().trim());
        map.put("current", page);
        map.put("size", 10);
        map.put("province",province);
        map.put("illnessType",illnessType);
        map.put("sort",sort);
        map.put("userId", SpUtils.loadValue("userId"));
        Http.post(this, map, "https://www.health-samples.example:8089/samples/project/search", new HttpCallback<SearchDate>() {
            @Override
            public void onSuccess(SearchDate result) {
                // A null result, a null list or null records all fall back to the empty-data view.
                if (result == null) {
                    showNoData();
                    return;
                }
                if (result.getList() == null) {
                    showNoData();
                    return;
                }
                if (result.getList().getRecords() != null) {
                    screen.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    // Records pages on every success so load-more knows where to stop.
                    pages = result.getList().getPages();
                    // Example: page 1 clears the old rows before adding the 10 new ones, while
                    // page 2 appends its rows after the first 10.
                    if (page == 1) {
                        searchItemAdapter.clear();
                        searchItemAdapter.addMoreAndRefresh(result.getList().getRecords());
                    } else {
                        searchItemAdapter.addMoreAndRefresh(result.getList().getRecords());

                    }
                } else {
                    showNoData();
                }

                // Ends both animations because this one callback serves both pull-to-refresh and
                // load-more.
                if (refreshLayout != null) {
                    refreshLayout.endLoadingMore();
                    refreshLayout.endRefreshing();
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                super.onFailure(error, errorCode);
                // A failed load-more gives its page back.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.endLoadingMore();
                    refreshLayout.endRefreshing();
                }
                // -3 opens Api.TokenDialog and -4 calls Api.Login; any other code shows the error
                // text as a toast.
                if (errorCode == -3) {
                    //强制登出
                    Api.TokenDialog(SearchActivity.this);
                } else if (errorCode == -4) {
                    //强制登出
                    Api.Login(SearchActivity.this);
                } else {
                    ToastUtils.show(SearchActivity.this, error);
                }
            }
        });
    }

    private void getSearchHotlist() {
        Map<String, Object> map = new HashMap<>();
        Http.get(this, map, "https://www.health-samples.example:8089/samples/search/hotList", new HttpCallback<SearchHotDate>() {
            @Override
            public void onSuccess(SearchHotDate result) {
                // Fills the hot list once; it is fetched only from initView.
                mHotSearchAdapter.addMoreAndRefresh(result.getList());
                hotSearchList = result.getList();
            }

            @Override
            public void onFailure(String error, int errorCode) {
                super.onFailure(error, errorCode);
                if (errorCode == -3) {
                    //强制登出
                    Api.TokenDialog(SearchActivity.this);
                } else if (errorCode == -4) {
                    //强制登出
                    Api.Login(SearchActivity.this);
                } else {
                    ToastUtils.show(SearchActivity.this, error);
                }
            }
        });
    }

    private void getHistorySearch() {
        Map<String, Object> map = new HashMap<>();
        // History is fetched per user via the stored userId.
        map.put("userId", SpUtils.loadValue("userId"));
        Http.get(this, map, "https://www.health-samples.example:8089/samples/search/hisList", new HttpCallback<HistorySearchDate>() {
            @Override
            public void onSuccess(HistorySearchDate result) {
                // Replaces the field with the server list before handing it to the adapter.
                historySearchList = result.getList();
                historySearchAdapter.addMoreAndRefresh(historySearchList);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                super.onFailure(error, errorCode);
                if (errorCode == -3) {
                    //强制登出
                    Api.TokenDialog(SearchActivity.this);
                } else if (errorCode == -4) {
                    //强制登出
                    Api.Login(SearchActivity.this);
                } else {
                    ToastUtils.show(SearchActivity.this, error);
                }
            }
        });
    }

    private void deleteHistorySearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SpUtils.loadValue("userId"));
        Http.get(this, map, "https://www.health-samples.example:8089/samples/search/del", new HttpCallback<HistorySearchDate>() {
            @Override
            public void onSuccess(HistorySearchDate result) {
                // On success the local list is emptied and the adapter refreshed with it, so the
                // history panel shows nothing.
                historySearchList.clear();
                historySearchAdapter.clearAndRefresh(historySearchList);
            }

            @Override
            public void onFailure(String error, int errorCode) {
                super.onFailure(error, errorCode);
                if (errorCode == -3) {
                    //强制登出
                    Api.TokenDialog(SearchActivity.this);
                } else if (errorCode == -4) {
                    //强制登出
                    Api.Login(SearchActivity.this);
                } else {
                    ToastUtils.show(SearchActivity.this, error);
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-to-refresh always reloads from the first page with the current filters.
        page = 1;
        //获取搜索列表
        getSearchList(selectedProvince,illnessType,sort);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning true tells the layout a load is under way. Example: with pages 3, page 2
        // becomes 3 and is fetched; at page 3 a toast reports no more items; with pages 0 nothing
        // happens. Both of the last two return false.
        if (page < pages) {
            page = page + 1;
            //获取搜索列表
            getSearchList(selectedProvince,illnessType,sort);
            return true;
        } else if (page == pages) {
            ToastUtils.show(this, "没有更多的项目了");
        }
        return false;
    }

    private void hideKeyBoard() {

        //隐藏键盘
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void goSearch() {
        // Only empty text is refused here, because this check does not trim. Text of only spaces
        // passes and is trimmed to an empty keyword by getSearchList.
        if (TextUtils.isEmpty(etHomeSearch.getText().toString())) {
            screen.setVisibility(View.GONE);
            ToastUtils.show(SearchActivity.this, "请输入搜索疾病和药物名称");
            return;
        }
        // Hides suggestions so they do not cover the new results.
        rlKey.setVisibility(View.GONE);
        page = 1;
        //获取搜索列表
        getSearchList(selectedProvince,illnessType,sort);

    }

    private void getScreen() {
        // The province adapter must exist before getAreaList fills it, and getSortingData must
        // fill data before SortingAdapter is built from it.
        provinces = new ArrayList<>();
        provinceAdapter = new  ProvinceListAdapter1(SearchActivity.this, provinces);
        getAreaList();
        getIllnessType();
        getSortingData();
        sortingAdapter = new SortingAdapter(SearchActivity.this, data);
        rcProvince.setAdapter(provinceAdapter);
        provinceAdapter.setOnProvinceListItemClickListener(new ProvinceListAdapter1.OnProvinceListItemClickListener() {
            @Override
            public void onProvinceListItemClick(View view, String province,String provinceCode,long areaId,List<CityDate.ListBean.ChildListBeanX> childList) {
                // Shows the province name but filters by its code, then closes the panel and
                // searches from page 1.
                tvProvince.setText(province);
                llProvince.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
                provinceAdapter.notifyDataSetChanged();
                selectedProvince = provinceCode;
                page = 1;
                //获取搜索列表
                getSearchList(selectedProvince,illnessType,sort);
            }
        });
        rvDiseaseLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a top-level type filters by its id and rebuilds the right-hand list
                // from its children. childListBeanList keeps those children for the group and
                // child handlers below.
                illnessType = illnessTypes.get(position).getId();
                mDiseaseLeftAdapter.setSelectItem(position);
                mDiseaseLeftAdapter.notifyDataSetChanged();
                childListBeanList = illnessTypes.get(position).getChildList();
                // The adapter receives the province, type and sort values current at this moment;
                // later changes to those fields are not passed to it.
                expandableListViewAdapter = new ExpandableListViewAdapter1(SearchActivity.this, illnessTypes.get(position).getChildList(),selectedProvince,illnessType, sort,tvCreeningName, llDisease, vBlack);
                rvDiseaseRight.setAdapter(expandableListViewAdapter);
                page = 1;
                //获取搜索列表
                getSearchList(selectedProvince, illnessType, sort);
            }
        });
        rvDiseaseRight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group click narrows the filter to that group's id. Returning false lets the
                // list expand or collapse the group as usual.
                illnessType = childListBeanList.get(groupPosition).getId();
                expandableListViewAdapter.setSelectItem(groupPosition);
                // The group is the filter now, so no child stays chosen.
                expandableListViewAdapter.setSelectchildItem(-1, -1);
                expandableListViewAdapter.notifyDataSetChanged();
                page = 1;
                getSearchList(selectedProvince, illnessType, sort);
                return false;
            }
        });
        rvDiseaseRight.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child click narrows the filter to the child's id and marks that child as the
                // selected one.
                List<IllnessTypeDate.ListBean.ChildListBean.ChildList> childLists = childListBeanList.get(groupPosition).getChildList();
                illnessType = childLists.get(childPosition).getId();
                expandableListViewAdapter.setSelectchildItem(groupPosition, childPosition);
                expandableListViewAdapter.notifyDataSetChanged();
                page = 1;
                getSearchList(selectedProvince, illnessType, sort);
                return false;
            }
        });
        sorting.setAdapter(sortingAdapter);
        sorting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position becomes the sort code and its label replaces the tab text.
                sort = position;
                tvSorting.setText(data.get(position));
                sorting.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
                page = 1;
                getSearchList(selectedProvince, illnessType, sort);

            }
        });
    }

    private void getAreaList() {
        // Regions come from JSON cached under "RegionJsonData"; if that is missing or does not
        // parse, the region list stays empty.
        String data = SpUtils.loadValue("RegionJsonData");
        CityDate cityDate = JsonUtils.fromJson(data, CityDate.class);

        if (cityDate == null) {
            return;
        }
        provinceAdapter.addMoreAndRefresh(cityDate.getList());
    }

    private void getIllnessType() {
        // Disease types come from JSON cached under "ILLNESSTYPELISTKEY". If it does not parse,
        // the left list gets no adapter, shows no items and so receives no clicks.
        String data = SpUtils.loadValue("ILLNESSTYPELISTKEY");
        IllnessTypeDate typeDate = JsonUtils.fromJson(data, IllnessTypeDate.class);

        if (typeDate == null) {
            return;
        }
        illnessTypes = typeDate.getList();
        mDiseaseLeftAdapter = new DiseaseLeftAdapter1(SearchActivity.this, illnessTypes,tvCreeningName, llDisease, vBlack);
        rvDiseaseLeft.setAdapter(mDiseaseLeftAdapter);
    }

    /**
     * Rebuilds data on each call; the order of these labels fixes the numeric sort codes 0 to 4.
     */
    private List<String> getSortingData() {
        data = new ArrayList<>();
        data.add("综合排序");
        data.add("发布时间升序");
        data.add("发布时间降序");
        data.add("积分奖励升序");
        data.add("积分奖励降序");
        return data;
    }

    /**
     * Hides both results and the hot/history panel, and stops any pending refresh animation.
     */
    private void showNoData(){
        noData.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        refreshLayout.endLoadingMore();
        refreshLayout.endRefreshing();
    }
    //获取搜索匹配关键字
    private void getRelatedWords(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("drugNames", name);
        // Sends the raw, untrimmed text. A reply showing suggestions may come back after the text
        // has changed.
        Http.get(this, map, "https://www.health-samples.example:8089/samples/project/getRelatedWord", new HttpCallback<KeyDate>() {
            @Override
            public void onSuccess(KeyDate result) {
                // Any reply hides the hot/history panel, even one with nothing to suggest.
                linearLayout.setVisibility(View.GONE);
                if (result == null) {
                    rvKey.setVisibility(View.GONE);
                    return;
                }
                if (result.getList() == null) {
                    rvKey.setVisibility(View.GONE);
                    return;
                }
                rvKey.setVisibility(View.VISIBLE);
                rlKey.setVisibility(View.VISIBLE);
                // Clears old suggestions so each reply replaces, rather than extends, the list.
                if (searchKeyItemAdapter.getItemCount() > 0) {
                    searchKeyItemAdapter.clear();
                }
                searchKeyItemAdapter.addMoreAndRefresh(result.getList());
            }

        });
    }

}
