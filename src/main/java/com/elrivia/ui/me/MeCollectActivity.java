/*
 * Lists the user's collected projects page by page, with filters for province, disease type and
 * sort order, plus a search by project name. Every reload goes through getProject. It posts the
 * current page, a page size of 10, the three filter fields, the stored userId and the search box
 * text. It then either replaces the list (page 1) or appends to it, and stops the matching
 * spinner. Filter listeners and click handlers write the shared fields provice, illnessType and
 * sort, reset page to 1 and call getProject. Pull-down refresh does the same, while pull-up
 * advances page until it reaches pages from the last response. Province and disease data come from
 * JSON cached in SpUtils, and the three dropdowns open one at a time over the dimming view vBlack.
 */
package com.elrivia.ui.me;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telvivel.BaseActivity;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.DialogUtils;
import com.telvivel.util.JsonUtils;
import com.telvivel.util.SpUtils;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.DiseaseLeftAdapter2;
import com.elrivia.adapter.ExpandableListViewAdapter2;
import com.elrivia.adapter.MeCollecListAdapter;
import com.elrivia.adapter.ProvinceListAdapter1;
import com.elrivia.adapter.SortingAdapter;
import com.elrivia.respone.CityDate;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.respone.MeCollecDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeCollectActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * llDisease, vBlack and tvCreeningName are public static and are set with findViewById in
     * initView rather than bound by ButterKnife. Code outside this class can reach them without an
     * instance, and they hold whatever the latest initView found.
     */
    public static LinearLayout llDisease;
    private DiseaseLeftAdapter2 mDiseaseLeftAdapter;
    private ExpandableListViewAdapter2 expandableListViewAdapter;
    private MeCollecListAdapter projectListAdapter;
    private List<CityDate.ListBean> provinceData;
    private ProvinceListAdapter1 adapter;
    private List<String> sortingData;
    private SortingAdapter sortingAdapter;
    private List<MeCollecDate.ListBean.RecordsBean> list;
    private List<IllnessTypeDate.ListBean> listBeans;
    public static View vBlack;
    /**
     * Filter state sent with every request. provice holds a province id and illnessType a disease
     * or sub-type id; both are empty until the user picks one. sort holds the row index chosen in
     * sortingData.
     */
    private String provice = "";
    private String illnessType = "";
    private int sort = 0;
    /**
     * page is the 1-based page last requested. pages is the page count from the latest successful
     * response and stays 0 until the first one arrives.
     */
    private int page = 1;
    private int pages = 0;

    @Override
    public void initView() {
        tvCreeningName = findViewById(R.id.tv_creening_name);

        vBlack = findViewById(R.id.v_black);

        llDisease = findViewById(R.id.ll_disease);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPopularProject.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvPopularProject.setLayoutManager(manager);

        //设置下拉刷新，上拉加载
        refreshLayout.setDelegate(this);
        //设置刷新样式
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(viewHolder);
        //设置是否可以上拉加载
        refreshLayout.setIsShowLoadingMoreView(true);

        list = new ArrayList<>();
        //项目的适配器数据
        getProject(provice, illnessType, sort);
        projectListAdapter = new MeCollecListAdapter(this, list);
        rvPopularProject.setAdapter(projectListAdapter);

        provinceData = new ArrayList<>();
        //省份数据
        adapter = new ProvinceListAdapter1(this, provinceData);
        //排序数据
        getSortingData();
        // getSortingData must run before this line because it assigns sortingData, which the
        // SortingAdapter is built on. Likewise, getAreaList below fills adapter, so adapter must
        // be created before it runs.
        sortingAdapter = new SortingAdapter(this, sortingData);
        //获取省市区
        getAreaList();
        //获取疾病类型
        getIllnessType();
        //省份的适配器
        rcProvince.setAdapter(adapter);
        //项目地区筛选
        adapter.setOnProvinceListItemClickListener(new ProvinceListAdapter1.OnProvinceListItemClickListener() {
            @Override
            public void onProvinceListItemClick(View view, String province, String provinceId, long id, List<CityDate.ListBean.ChildListBeanX> cityDates) {
                // Choosing a province stores its id, not its shown name, in provice. It then
                // closes the panel and overlay and reloads from page 1.
                tvProvince.setText(province);
                llProvince.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                provice = provinceId;
                page = 1;
                getProject(provice, illnessType, sort);
            }
        });
        //项目疾病类型筛选
        rvDiseaseLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a top-level disease type makes its id the filter. Its child list is
                // kept in childListBeanList for the group and child handlers below, and the
                // right-hand adapter is rebuilt with the current filters.
                illnessType = listBeans.get(position).getId();
                mDiseaseLeftAdapter.setSelectItem(position);
                mDiseaseLeftAdapter.notifyDataSetChanged();
                childListBeanList = listBeans.get(position).getChildList();
                expandableListViewAdapter = new ExpandableListViewAdapter2(MeCollectActivity.this, listBeans.get(position).getChildList(), provice, illnessType, sort);
                rvDiseaseRight.setAdapter(expandableListViewAdapter);
                page = 1;
                getProject(provice, illnessType, sort);
            }
        });
        //项目一级筛选
        rvDiseaseRight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // groupPosition indexes childListBeanList, which only a left-list click sets.
                // Returning false lets ExpandableListView still expand or collapse the group after
                // the filter changes.
                illnessType = childListBeanList.get(groupPosition).getId();
                expandableListViewAdapter.setSelectItem(groupPosition);
                // The group is the filter now, so no child stays chosen.
                expandableListViewAdapter.setSelectchildItem(-1, -1);
                expandableListViewAdapter.notifyDataSetChanged();
                page = 1;
                getProject(provice, illnessType, sort);
                return false;
            }
        });
        //项目二级筛选
        rvDiseaseRight.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child id is the narrowest filter and replaces the group or type id held in
                // illnessType.
                illnessType = childListBeanList.get(groupPosition).getChildList().get(childPosition).getId();
                expandableListViewAdapter.setSelectchildItem(groupPosition, childPosition);
                expandableListViewAdapter.notifyDataSetChanged();
                page = 1;
                getProject(provice, illnessType, sort);
                return false;
            }
        });
        //项目排序适配器
        sorting.setAdapter(sortingAdapter);
        //项目排序
        sorting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sort value sent is the row index: 0 for 综合排序, 1 for ascending collect time
                // and 2 for descending collect time.
                sort = position;
                tvSorting.setText(sortingData.get(position));
                sorting.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
                page = 1;
                getProject(provice, illnessType, sort);
            }
        });

        // Ends both spinners so the layout starts idle. getProject's callbacks end them again
        // after each load.
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }

        //项目搜索
        etHomeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only shows or hides the clear icon, and the search itself runs on the
                // iv_service click. But getProject reads the box on every call, so a refresh or
                // filter change also applies text that was typed but not submitted.
                if (s.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setOnClick() {
        ivBack.setOnClickListener(this);
        llProjectRegion.setOnClickListener(this);
        llProjectScreening.setOnClickListener(this);
        llProjectSort.setOnClickListener(this);
        ivService.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        vBlack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                // An empty box stops the search here. The prompt text is passed to
                // StringUtils.isEmpty together with the box content.
                if (StringUtils.isEmpty(this, etHomeSearch.getText().toString(), "请输入搜索的内容")) {
                    return;
                } else {
                    page = 1;
                    getProject(provice, illnessType, sort);
                }
                break;
            case R.id.iv_del:
                // Clearing the box reloads page 1 with no name filter, because getProject then
                // reads the empty text.
                etHomeSearch.setText("");
                page = 1;
                getProject(provice, illnessType, sort);
                break;
            case R.id.ll_project_region:
                // Each of the three header buttons toggles its own dropdown together with vBlack.
                // Opening one hides the other two, so these clicks leave at most one dropdown
                // open.
                if (llProvince.getVisibility() == View.VISIBLE) {
                    llProvince.setVisibility(View.GONE);
                    vBlack.setVisibility(View.GONE);
                } else {
                    llProvince.setVisibility(View.VISIBLE);
                    vBlack.setVisibility(View.VISIBLE);
                    llDisease.setVisibility(View.GONE);
                    sorting.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_project_screening:
                if (llDisease.getVisibility() == View.VISIBLE) {
                    llDisease.setVisibility(View.GONE);
                    vBlack.setVisibility(View.GONE);
                } else {
                    llDisease.setVisibility(View.VISIBLE);
                    vBlack.setVisibility(View.VISIBLE);
                    llProvince.setVisibility(View.GONE);
                    sorting.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_project_sort:
                if (sorting.getVisibility() == View.VISIBLE) {
                    sorting.setVisibility(View.GONE);
                    vBlack.setVisibility(View.GONE);
                } else {
                    sorting.setVisibility(View.VISIBLE);
                    vBlack.setVisibility(View.VISIBLE);
                    llProvince.setVisibility(View.GONE);
                    llDisease.setVisibility(View.GONE);
                }
                break;
            // Tapping the dimming overlay closes every dropdown and the overlay itself.
            case R.id.v_black:
                llProvince.setVisibility(View.GONE);
                llDisease.setVisibility(View.GONE);
                sorting.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
                break;
        }
    }

    //获取省市区数据
    private void getAreaList() {
        // Region and disease data come from JSON cached in SpUtils, not from the network. If
        // fromJson yields null, the method returns and the province list stays empty.
        CityDate cityDate = JsonUtils.fromJson(SpUtils.loadValue("RegionJsonData"), CityDate.class);
        if (cityDate == null) {
            return;
        }
        adapter.addMoreAndRefresh(cityDate.getList());
    }

    //获取疾病类型数据
    private void getIllnessType() {
        IllnessTypeDate illnessTypeDate = JsonUtils.fromJson(SpUtils.loadValue("ILLNESSTYPELISTKEY"), IllnessTypeDate.class);
        if (illnessTypeDate == null) {
            return;
        }
        // The left-list and group handlers index listBeans by click position, so its order must
        // match the rows that mDiseaseLeftAdapter shows.
        listBeans = illnessTypeDate.getList();

        mDiseaseLeftAdapter = new DiseaseLeftAdapter2(this, listBeans);
        rvDiseaseLeft.setAdapter(mDiseaseLeftAdapter);
    }

    //获取排序数据
    private List<String> getSortingData() {
        // Fills and returns sortingData. The order of the rows is the sort code sent to the
        // server.
        sortingData = new ArrayList<>();
        sortingData.add("综合排序");
        sortingData.add("收藏时间升序");
        sortingData.add("收藏时间降序");
        return sortingData;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh restarts at page 1 with the current filters and search text. Because
        // page is 1, the success callback clears the list before adding rows.
        page = 1;
        getProject(provice, illnessType, sort);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example with pages = 3: from page 1 or 2 this moves on and returns true so the layout
        // shows loading. At page 3 a toast says there is nothing more, and false ends loading.
        // Before any response pages is 0, so neither branch runs and false is returned without a
        // toast.
        if (page < pages) {
            page = page + 1;
            getProject(provice, illnessType, sort);
            return true;
        } else if (page == pages) {
            ToastUtils.show(MeCollectActivity.this, "没有更多的项目了");
        }
        return false;
    }

    @BindView(R.id.et_home_search)
    EditText etHomeSearch;
    @BindView(R.id.iv_home_search)
    ImageView ivHomeSearch;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.iv_service)
    TextView ivService;
    /**
     * Not bound by ButterKnife; initView assigns it with findViewById.
     */
    public static TextView tvCreeningName;
    @BindView(R.id.et_input_code_ll)
    RelativeLayout etInputCodeLl;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.rc_province)
    ListView rcProvince;
    @BindView(R.id.rv_disease_left)
    ListView rvDiseaseLeft;
    @BindView(R.id.rv_disease_right)
    ExpandableListView rvDiseaseRight;
    @BindView(R.id.sorting)
    ListView sorting;
    @BindView(R.id.ll_project_region)
    LinearLayout llProjectRegion;
    @BindView(R.id.ll_project_screening)
    LinearLayout llProjectScreening;
    @BindView(R.id.ll_project_sort)
    LinearLayout llProjectSort;
    @BindView(R.id.tv_sorting)
    TextView tvSorting;
    @BindView(R.id.rv_popular_project)
    RecyclerView rvPopularProject;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Sub-types of the disease type last picked in the left list, indexed by the group and child
     * handlers. It is null until the first such pick.
     */
    private List<IllnessTypeDate.ListBean.ChildListBean> childListBeanList;

    /**
     * 我的收藏的项目列表
     *
     * @param province      省份
     * @param illnessTypeId 疾病类型Id
     * @param sort          排序
     */
    public void getProject(String province, String illnessTypeId, int sort) {
        // The page size is fixed at 10, and current carries the 1-based page field.
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("size", 10);
        params.put("province", province);
        params.put("illnessType", illnessTypeId);
        params.put("sort", sort);
        params.put("doctorId", SpUtils.loadValue("userId"));
        params.put("projectName", etHomeSearch.getText().toString());
        Http.post(MeCollectActivity.this, params, "https://www.app.example:8089/samples/project/getCollectProjectlist", new HttpCallback<MeCollecDate>() {
            @Override
            public void onSuccess(MeCollecDate data) {
                // A null body and a null list both show noData and hide the list. Only the
                // null-list case also clears the adapter.
                if (data == null) {
                    noData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    refreshLayout.endRefreshing();
                    refreshLayout.endLoadingMore();
                } else {
                    if (data.getList() != null) {
                        noData.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        List<MeCollecDate.ListBean.RecordsBean> records = data.getList().getRecords();
                        // pages is refreshed on every successful response, so a filter change also
                        // updates the load-more limit.
                        pages = data.getList().getPages();
                        // Page 1 means a fresh query from refresh, a filter or a search, so old
                        // rows are cleared first. Larger pages come from load-more and are
                        // appended.
                        if (page == 1) {
                            projectListAdapter.clear();
                            projectListAdapter.addMoreAndRefresh(records);
                            refreshLayout.endRefreshing();
                        } else {
                            projectListAdapter.addMoreAndRefresh(records);
                            refreshLayout.endLoadingMore();
                        }
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        projectListAdapter.clear();
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                    }
                }
            }

            @Override
            public void onFailure(String err, int code) {
                super.onFailure(err, code);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page = page - 1;
                }
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // A code of -3 opens the token dialog and -4 sends the user to login. Any other
                // code shows err in a toast.
                if (code == -3) {
                    Api.TokenDialog(MeCollectActivity.this);
                } else if (code == -4) {
                    Api.Login(MeCollectActivity.this);
                } else
                    ToastUtils.show(MeCollectActivity.this, err);
            }
        }, DialogUtils.createLoadingDialog(this, "加载数据...", true, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields after super.onCreate. initView, setOnClick and getProject all
        // read those fields.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_me_collect;
    }

}
