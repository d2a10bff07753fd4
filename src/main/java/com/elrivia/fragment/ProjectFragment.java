/*
 * Shows a paged list of projects in a refreshable list and lets the user narrow it by province, by
 * a two-level illness type and by one of five sort orders. A filter pick, pull-to-refresh, a
 * successful return from the detail screen and the fragment being shown again each reset page to
 * 1. Each then calls getProject with the current provice, illnessType and sort fields, while
 * load-more raises page instead. The province and illness lists are parsed from JSON stored under
 * SpUtils keys rather than requested. onClick opens one filter panel at a time together with the
 * dimming view vBlack, closing the other two.
 */
package com.elrivia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telvivel.TabFragment;
import com.telvivel.http.Http;
import com.telvivel.http.HttpCallback;
import com.telvivel.util.DialogUtils;
import com.telvivel.util.JsonUtils;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.Api;
import com.elrivia.R;
import com.elrivia.adapter.DiseaseLeftAdapter1;
import com.elrivia.adapter.ExpandableListViewAdapter1;
import com.elrivia.adapter.ProjectListAdapter;
import com.elrivia.adapter.ProvinceListAdapter1;
import com.elrivia.adapter.SortingAdapter;
import com.elrivia.respone.CityDate;
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.respone.ProjectListDate;
import com.elrivia.ui.SearchActivity;
import com.elrivia.ui.newui.NewProjectDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh delegate and click listener, so refresh, load-more and filter-bar clicks
 * all arrive in methods of this class.
 */
public class ProjectFragment extends TabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate ,View.OnClickListener {


    private ImageView ivService;
    private RelativeLayout etInputCodeLl;
    private ImageView ivHomeSearch;
    private TextView etHomeSearch;
    private LinearLayout llProjectRegion;
    private LinearLayout llProjectScreening;
    private LinearLayout llProjectSort;
    private ListView rcProvince;
    private ListView rvDiseaseLeft;
    private ExpandableListView rvDiseaseRight;
    private BGARefreshLayout refreshLayout;
    private RecyclerView rvPopularProject;
    /**
     * Backing list handed to ProvinceListAdapter1; getAreaList later fills the adapter through
     * clearAndRefresh.
     */
    private List<CityDate.ListBean> ProvinceData;
    private ProvinceListAdapter1 adapter;
    private DiseaseLeftAdapter1 mDiseaseLeftAdapter;
    private ExpandableListViewAdapter1 expandableListViewAdapter;
    private ProjectListAdapter projectListAdapter;
    public  TextView tvCreeningName;
    private LinearLayout llProvince;
    public LinearLayout llDisease;
    public View vBlack;
    /**
     * One-based page sent as current. Filter picks and refreshes reset it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response. It stays 0 until one arrives, so
     * load-more does nothing before the first page is in.
     */
    private int pages = 0;
    /**
     * Row list given to ProjectListAdapter at creation; rows are changed through the adapter's
     * clear and addMoreAndRefresh.
     */
    private List<ProjectListDate.ListBean.RecordsBean> list;
    private List<IllnessTypeDate.ListBean> listBeans;
    /**
     * Children of the illness type last picked on the left. Group and child clicks on the right
     * index into it, so a left pick must come first.
     */
    private List<IllnessTypeDate.ListBean.ChildListBean> childListBeanList;
    /**
     * Province id sent as province; it is empty until a province is picked.
     */
    private String provice = "";
    /**
     * Illness type id sent as illnessType; it can come from either of the three levels of the
     * illness lists.
     */
    private String illnessType = "";
    private TextView tvProvince;
    /**
     * Position in data of the chosen sort order, 0 to 4, sent unchanged as sort.
     */
    private int sort = 0;
    /**
     * Static, so one reference is shared by every instance of this fragment and is replaced by
     * each initView.
     */
    public static ListView sorting;
    private List<String> data;
    public static TextView tvSorting;
    private SortingAdapter sortingAdapter;
    private LinearLayout no_data;

    /**
     * Finds the views, wires adapters and listeners and starts the first load. getSortingData must
     * run before SortingAdapter is built, because it is what creates data.
     */
    @Override
    protected void initView(View view) {
        ivService = (ImageView) view.findViewById(R.id.iv_service);
        etInputCodeLl = (RelativeLayout) view.findViewById(R.id.et_input_code_ll);
        ivHomeSearch = (ImageView) view.findViewById(R.id.iv_home_search);
        etHomeSearch = (TextView) view.findViewById(R.id.et_home_search);
        llProjectRegion = (LinearLayout) view.findViewById(R.id.ll_project_region);
        llProjectScreening = (LinearLayout) view.findViewById(R.id.ll_project_screening);
        llProjectSort = (LinearLayout) view.findViewById(R.id.ll_project_sort);
        rcProvince = (ListView) view.findViewById(R.id.rc_province);
        rvDiseaseLeft = (ListView) view.findViewById(R.id.rv_disease_left);
        rvDiseaseRight = (ExpandableListView) view.findViewById(R.id.rv_disease_right);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout);
        rvPopularProject = (RecyclerView) view.findViewById(R.id.rv_popular_project);
        vBlack = view.findViewById(R.id.v_black);
        llProvince = (LinearLayout) view.findViewById(R.id.ll_province);
        llDisease = (LinearLayout) view.findViewById(R.id.ll_disease);
        tvProvince = (TextView) view.findViewById(R.id.tv_province);
        tvCreeningName = (TextView) view.findViewById(R.id.tv_creening_name);
        sorting = (ListView) view.findViewById(R.id.sorting);
        tvSorting = (TextView) view.findViewById(R.id.tv_sorting);
        no_data = (LinearLayout) view.findViewById(R.id.no_data);
        // A null indicator removes the default expand arrow from the groups.
        rvDiseaseRight.setGroupIndicator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPopularProject.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvPopularProject.setLayoutManager(layoutManager);
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
        list = new ArrayList<ProjectListDate.ListBean.RecordsBean>();
        getProject(provice, illnessType, sort);
        projectListAdapter = new ProjectListAdapter(getContext(), list);
        rvPopularProject.setAdapter(projectListAdapter);
        ProvinceData = new ArrayList<CityDate.ListBean>();
        adapter = new ProvinceListAdapter1(getContext(), ProvinceData);
        getSortingData();
        sortingAdapter = new SortingAdapter(getContext(), data);
        getAreaList();
        getIllnessType();
        rcProvince.setAdapter(adapter);
        // Picking a province closes the panel, stores its id and reloads from page 1. The name
        // only feeds the label, and the child city list is not used here.
        adapter.setOnProvinceListItemClickListener(new ProvinceListAdapter1.OnProvinceListItemClickListener() {
            @Override
            public void onProvinceListItemClick(View view, String name, String provinceId, long id, List<CityDate.ListBean.ChildListBeanX> childList1) {
                tvProvince.setText(name);
                llProvince.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                provice = provinceId;
                page=1;
                getProject(provice, illnessType, sort);

            }
        });
        // Picking position 2 sets illnessType to the id of listBeans entry 2, highlights it and
        // shows that entry's children on the right. The new right adapter gets provice,
        // illnessType and sort by value, so later field changes do not reach it.
        rvDiseaseLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                illnessType = listBeans.get(position).getId();
                mDiseaseLeftAdapter.setSelectItem(position);
                mDiseaseLeftAdapter.notifyDataSetChanged();
                childListBeanList = listBeans.get(position).getChildList();
                expandableListViewAdapter = new ExpandableListViewAdapter1(getContext(), listBeans.get(position).getChildList(), provice, illnessType, sort, tvCreeningName, llDisease, vBlack);
                rvDiseaseRight.setAdapter(expandableListViewAdapter);
                page=1;
                getProject(provice, illnessType, sort);
            }
        });

        // A group pick filters on that middle-level id. Returning false lets the list still do its
        // default expand or collapse.
        rvDiseaseRight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                illnessType = childListBeanList.get(groupPosition).getId();
                expandableListViewAdapter.setSelectItem(groupPosition);
                // The group is the filter now, so no child stays chosen.
                expandableListViewAdapter.setSelectchildItem(-1, -1);
                expandableListViewAdapter.notifyDataSetChanged();
                page=1;
                getProject(provice, illnessType, sort);
                return false;
            }
        });
        // childPosition indexes the group's own child list, so illnessType becomes the id of an
        // entry two levels below the left pick.
        rvDiseaseRight.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                illnessType = childListBeanList.get(groupPosition).getChildList().get(childPosition).getId();
                expandableListViewAdapter.setSelectchildItem(groupPosition, childPosition);
                expandableListViewAdapter.notifyDataSetChanged();
                page=1;
                getProject(provice, illnessType, sort);

                return false;
            }
        });
        sorting.setAdapter(sortingAdapter);
        // The row position doubles as the sort code: picking the third row sets sort to 2 and puts
        // that row's label in tvSorting.
        sorting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sort = position;
                tvSorting.setText(data.get(position));
                sorting.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
                page=1;
                getProject(provice, illnessType, sort);
            }
        });


        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }

        // Opens the project details with its id. Request code 104 is the one onActivityResult
        // reloads on.
        projectListAdapter.setOnItemClickListener(new ProjectListAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, String id) {
                Intent intent= new Intent(getContext(), NewProjectDetailsActivity.class);
                intent.putExtra("id",id);
                startActivityForResult(intent,104);

            }
        });
    }


    /**
     * Registers this fragment for the three filter-bar buttons, the search field and the dimming
     * view.
     */
    @Override
    protected void setOnClick() {
        llProjectRegion.setOnClickListener(this);
        llProjectScreening.setOnClickListener(this);
        llProjectSort.setOnClickListener(this);
        etHomeSearch.setOnClickListener(this);
        vBlack.setOnClickListener(this);

    }

    /**
     * Each filter button toggles its own panel. Opening it shows vBlack and hides the other two
     * panels, and closing it hides vBlack as well.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_project_region:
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
            // The search field only opens SearchActivity and does not change the filters here.
            case R.id.et_home_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            // Tapping the dimmed area closes every panel along with itself.
            case R.id.v_black:
                llProvince.setVisibility(View.GONE);
                llDisease.setVisibility(View.GONE);
                sorting.setVisibility(View.GONE);
                vBlack.setVisibility(View.GONE);
        }


    }

    /**
     * Posts one page query. The parameters shadow the fields of the same names, but every caller
     * passes those fields, while page is always read from the field. With page 2 and sort 4 the
     * body holds current 2, size 10 and sort 4.
     */
    public void getProject(String provice, String illnessType, int sort) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("current", page);
        params.put("size", 10);
        params.put("province", provice);
        params.put("illnessType", illnessType);
        params.put("sort", sort);
        // The stored userId goes along as doctorId on every query.
        params.put("doctorId", SpUtils.loadValue("userId"));
        Http.post(getContext(), params, "https://api.example:8089/samples/project/list", new HttpCallback<ProjectListDate>() {
                    @Override
                    public void onSuccess(ProjectListDate data) {
                        // A null response shows the empty view in place of the list.
                        if (data == null) {
                            no_data.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            return;
                        }
                        ProjectListDate.ListBean list = data.getList();
                        // Clearing here drops the rows of an earlier query, so a filter with no
                        // results does not leave stale rows behind the empty view.
                        if (list==null){
                            projectListAdapter.clear();

                            no_data.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            return;
                        }
                        no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        List<ProjectListDate.ListBean.RecordsBean> records = list.getRecords();
                        // Stored for onBGARefreshLayoutBeginLoadingMore, which stops asking once
                        // page reaches it.
                        pages = data.getList().getPages();
                        // Page 1 replaces the rows, and later pages append. A filter change
                        // therefore swaps the whole list, while page 2 adds its records after the
                        // first ten.
                        if (page == 1) {
                            projectListAdapter.clear();
                            projectListAdapter.addMoreAndRefresh(records);
                        } else {
                            projectListAdapter.addMoreAndRefresh(records);
                        }

                        if (refreshLayout != null) {
                            refreshLayout.endLoadingMore();
                            refreshLayout.endRefreshing();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, int code) {
                        super.onFailure(errorMessage, code);
                        // Code -3 goes to Api.TokenDialog and code -4 to Api.Login; any other
                        // failure only shows its message. The refresh indicators are ended here too,
                        // and a failed load-more gives its page back.
                        if (page > 1) {
                            page--;
                        }
                        if (refreshLayout != null) {
                            refreshLayout.endLoadingMore();
                            refreshLayout.endRefreshing();
                        }
                        if (code == -3) {
                            Api.TokenDialog(getContext());
                        } else if (code == -4) {
                            Api.Login(getContext());
                        } else {
                            ToastUtils.show(getContext(), errorMessage);
                        }
                    }
                },
                DialogUtils.createLoadingDialog(getContext(),
                        "加载数据...", true, true));
    }


    /**
     * 获取省级集合
     */
    private void getAreaList() {
        // If parsing yields null the adapter keeps whatever rows it already had.
        String jsonData = SpUtils.loadValue("RegionJsonData");
        CityDate city = JsonUtils.fromJson(jsonData, CityDate.class);
        if (city == null) return;
        adapter.clearAndRefresh(city.getList());
    }

    /**
     * Replaces listBeans and builds a fresh left adapter on each call; the right-hand list keeps
     * whatever adapter it had.
     */
    private void getIllnessType() {
        String illnessTypeJson = SpUtils.loadValue("ILLNESSTYPELISTKEY");
        IllnessTypeDate illnessTypeDate = JsonUtils.fromJson(illnessTypeJson, IllnessTypeDate.class);
        if (illnessTypeDate == null) return;
        listBeans = illnessTypeDate.getList();
        mDiseaseLeftAdapter = new DiseaseLeftAdapter1(getContext(), listBeans, tvCreeningName, llDisease, vBlack);
        rvDiseaseLeft.setAdapter(mDiseaseLeftAdapter);
    }

    /**
     * Pull-to-refresh reloads the first page with the current filters, and the response replaces
     * the list.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        page = 1;
        getProject(provice, illnessType, sort);

    }

    /**
     * With pages 3, page 1 becomes 2 and loads, and page 3 only shows the no-more toast. While
     * pages is still 0 neither branch runs. The indicators are ended at once and true is returned
     * in every case.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (page < pages) {
            ++page;
            getProject(provice, illnessType, sort);
        } else if (page == pages) {
            Toast.makeText(getContext(), "没有更多的项目了", Toast.LENGTH_SHORT).show();
        }
        if (bgaRefreshLayout != null) {
            bgaRefreshLayout.endLoadingMore();
            bgaRefreshLayout.endRefreshing();
        }

        return true;
    }

    /**
     * Rebuilds data with five labels in fixed order. Each label's index is the sort value sent to
     * the server, so reordering them changes what each row requests.
     */
    private List<String> getSortingData() {
        data = new ArrayList<String>();
        data.add("综合排序");
        data.add("发布时间升序");
        data.add("发布时间降序");
        data.add("积分奖励升序");
        data.add("积分奖励降序");
        return data;
    }

    /**
     * Nothing happens on entering or leaving the tab; reloading is done in onHiddenChanged.
     */
    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

    /**
     * Layout that holds every view initView looks up.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_project;
    }

    /**
     * Each time the fragment is shown again it rebuilds the sort labels and reloads page 1 and
     * both stored filter lists, keeping the chosen filters.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            getSortingData();
            page=1;
            getProject(provice, illnessType, sort);
            getAreaList();
            getIllnessType();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only a successful return from the details screen, request code 104, triggers the same full
     * reload as onHiddenChanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK){//-1 表示执行成功了
            return;
        }
        switch (requestCode){
            case 104:

                    getSortingData();
                    page=1;
                    getProject(provice, illnessType, sort);
                    getAreaList();
                    getIllnessType();
                break;
        }
    }
}
