/*
 * Lets the user narrow a paged hospital list by province, city and district, and returns the
 * tapped hospital to the caller. initView reads an optional preselected record from the intent,
 * builds the three region dropdowns from region JSON kept in SpUtils, restores that selection and
 * then requests page 1. The chosen ResionDate of each level is kept in the tag of its TextView.
 * getHospital reads those tags on every request, so changing a level clears the levels below it
 * before the list is fetched again. page and pages drive pull-to-refresh and load-more against the
 * page total from the first page's response.
 */
package com.elrivia.ui.login;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elrivia.R;
import com.elrivia.adapter.GetHospitalAdapter;
import com.elrivia.adapter.ResionDateListItemAdapter;
import com.elrivia.controls.address.ResionDate;
import com.elrivia.controls.address.ResionDateList;
import com.elrivia.respone.HospitalDate;
import com.elrivia.respone.HospitalResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseHospitalActivity1 extends BaseActivity
        implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Intent extra under which a caller passes the currently chosen RecordsBean;
     * readCurrentHospital reads it to preselect the regions.
     */
    public static final String CurrentValueKey = "CurrentValueKey";
    public static final int RequestCode = 10001;
    /**
     * Backing list handed to GetHospitalAdapter in init_rcHospital; it stays null until that runs.
     */
    private List<HospitalDate.GetHospitalListInfoBean.RecordsBean> hospitals;
    GetHospitalAdapter getHospitalAdapter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.v_black)
    View vBlack;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.rc_province)
    RecyclerView rcProvince;
    @BindView(R.id.rc_city)
    RecyclerView rcCity;
    @BindView(R.id.rc_area)
    RecyclerView rcArea;
    @BindView(R.id.rc_hospital)
    RecyclerView rcHospital;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.tv_nodate)
    LinearLayout tvNodate;

    /**
     * Region codes taken from the incoming record, or null when none was passed; setValue turns
     * them into visible selections once the region lists exist.
     */
    HospitalResult currentHospitalResult = null;

    /**
     * Order matters here: readCurrentHospital must fill currentHospitalResult before initRegions
     * restores it, and initRegions creates getHospitalAdapter, which the success path of
     * getHospital uses.
     */
    @Override
    public void initView() {
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setIsShowLoadingMoreView(true);
        readCurrentHospital(getIntent());
        initRegions();
        getHospital();
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }
    }

    /**
     * Creates the hospital list. Tapping a row sends that record back as the "result" extra with
     * RESULT_OK and closes the screen.
     */
    public void init_rcHospital() {
        hospitals = new ArrayList<>();
        getHospitalAdapter = new GetHospitalAdapter(this, hospitals);
        rcHospital.setAdapter(getHospitalAdapter);
        getHospitalAdapter.setOnSelectListItemClickListener((view, resionDate) -> {
            Intent intent = new Intent();
            intent.putExtra("result", resionDate);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void setOnClick() {
        llProvince.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llArea.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        vBlack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.ll_province:
                click_ll_province();
                break;
            case R.id.ll_city:
                click_ll_city();
                break;
            case R.id.ll_area:
                click_ll_area();
                break;
            case R.id.v_black:
                hideAllRC();
                break;
            default:
                break;
        }
    }

    /**
     * Gives a list a vertical LinearLayoutManager and turns off its nested scrolling.
     */
    private void setUpRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Besides the province list, this sets layout managers on all four lists, so it must run
     * before any of them gets an adapter.
     */
    private void init_rcProvince() {
        setUpRecyclerView(rcProvince);
        setUpRecyclerView(rcCity);
        setUpRecyclerView(rcArea);
        setUpRecyclerView(rcHospital);

        String json = SpUtils.loadValue("RegionJsonData");
        ResionDateList resionDateList = JsonUtils.fromJson(json, ResionDateList.class);
        // Without stored regions (the start could not load them) the province list is empty.
        List<ResionDate> resionDates = resionDateList == null ? new ArrayList<ResionDate>() : resionDateList.getList();
        ResionDateListItemAdapter adapter = new ResionDateListItemAdapter(this, resionDates);
        rcProvince.setAdapter(adapter);
        // Picking a province stores it in tvProvince's tag, rebuilds the city list (which clears
        // city and area), closes the dropdowns and reloads from page 1. A province without
        // children gives an empty city list.
        adapter.setOnResionDateListItemClickListener(new ResionDateListItemAdapter.OnResionDateListItemClickListener() {
            @Override
            public void onItemClick(View view, ResionDate resionDate) {
                tvProvince.setText(resionDate.getName());
                tvProvince.setTag(resionDate);

                List<ResionDate> cities = resionDate.getChildList();
                if (cities == null) {
                    cities = new ArrayList<>();
                }
                hideAllRC();
                setRcCity(cities);
                page = 1;
                getHospital();
            }
        });
    }

    /**
     * Clears the city and area selection before installing the new list, so a city from the
     * previous province never reaches getHospital.
     */
    private void setRcCity(List<ResionDate> cities) {
        tvCity.setText(null);
        tvCity.setTag(null);

        tvArea.setText(null);
        tvArea.setTag(null);

        ResionDateListItemAdapter adapter = new ResionDateListItemAdapter(this, cities);
        rcCity.setAdapter(adapter);
        // Picking a city stores it, rebuilds the area list (which clears the area), closes the
        // dropdowns and reloads from page 1.
        adapter.setOnResionDateListItemClickListener(new ResionDateListItemAdapter.OnResionDateListItemClickListener() {
            @Override
            public void onItemClick(View view, ResionDate resionDate) {
                tvCity.setText(resionDate.getName());
                tvCity.setTag(resionDate);

                List<ResionDate> areas = resionDate.getChildList();
                if (areas == null) {
                    areas = new ArrayList<>();
                }
                hideAllRC();
                setRcArea(areas);
                page = 1;
                getHospital();
            }
        });
    }

    private void setRcArea(List<ResionDate> areas) {
        tvArea.setText(null);
        tvArea.setTag(null);

        ResionDateListItemAdapter adapter = new ResionDateListItemAdapter(this, areas);
        rcArea.setAdapter(adapter);
        // Picking an area is the last level, so it only stores the choice, closes the dropdowns
        // and reloads from page 1.
        adapter.setOnResionDateListItemClickListener(new ResionDateListItemAdapter.OnResionDateListItemClickListener() {
            @Override
            public void onItemClick(View view, ResionDate resionDate) {
                tvArea.setText(resionDate.getName());
                tvArea.setTag(resionDate);
                hideAllRC();
                page = 1;
                getHospital();
            }
        });
    }


    /**
     * Builds the filter from the tags of the three TextViews. A level with no selection, or with
     * code "-1", is sent as null. For example, picking only a province sends provinceCode with
     * cityCode and districtCode null. Each request asks for 20 records of the current page.
     */
    private void getHospital() {
        Map<String, Object> maps = new HashMap<>();
        ResionDate province = (ResionDate) tvProvince.getTag();
        ResionDate city = (ResionDate) tvCity.getTag();
        ResionDate area = (ResionDate) tvArea.getTag();
        String code_p = province != null ? province.getCode() : null;
        String code_c = city != null ? city.getCode() : null;
        String code_a = area != null ? area.getCode() : null;
        if ("-1".equals(code_p)) {
            code_p = null;
        }
        if ("-1".equals(code_c)) {
            code_c = null;
        }
        if ("-1".equals(code_a)) {
            code_a = null;
        }
        maps.put("provinceCode", code_p);
        maps.put("cityCode", code_c);
        maps.put("districtCode", code_a);
        maps.put("size", 20);
        maps.put("current", page);
        Http.post(this, maps, "https://api.example:8089/samples/hospital/getHospitalList2",
                new HttpCallback<HospitalDate>() {
            @Override
            public void onSuccess(HospitalDate hospitalDate) {
                // A null body, null list info or null record list each show the empty view and
                // hide the list, whatever page was requested.
                if (hospitalDate == null) {
                    getHospitalAdapter.clearRefresh();
                    tvNodate.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                if (hospitalDate.getGetHospitalListInfo() == null) {
                    getHospitalAdapter.clearRefresh();
                    tvNodate.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                if (hospitalDate.getGetHospitalListInfo().getRecords() == null) {
                    getHospitalAdapter.clearRefresh();
                    tvNodate.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                } else if (page == 1) {
                    tvNodate.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    pages = hospitalDate.getGetHospitalListInfo().getPages();
                    getHospitalAdapter.clear();
                    getHospitalAdapter.addMoreAndRefresh(hospitalDate.getGetHospitalListInfo().getRecords());
                    refreshLayout.endRefreshing();
                } else {
                    getHospitalAdapter.addMoreAndRefresh(hospitalDate.getGetHospitalListInfo().getRecords());
                    refreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // A failed load-more gives its page back; both indicators end as on success.
                if (page > 1) {
                    // Example: if page 3 fails, page goes back to 2, so the next load-more asks
                    // for page 3 again.
                    page -= 1;
                }
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }


    /**
     * Keeps at most one dropdown open. vBlack is shown behind it, so tapping outside the dropdown
     * closes it through hideAllRC.
     */
    private void showSingleRC(RecyclerView rc) {
        rcProvince.setVisibility(View.GONE);
        rcCity.setVisibility(View.GONE);
        rcArea.setVisibility(View.GONE);
        vBlack.setVisibility(View.VISIBLE);
        rc.setVisibility(View.VISIBLE);
    }

    private void hideAllRC() {
        rcProvince.setVisibility(View.GONE);
        rcCity.setVisibility(View.GONE);
        rcArea.setVisibility(View.GONE);
        vBlack.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_hospital;
    }

    /**
     * setValue looks codes up in the adapters' lists, so the province adapter from init_rcProvince
     * must be in place first.
     */
    private void initRegions() {
        init_rcProvince();
        setValue(currentHospitalResult);
        init_rcHospital();
    }

    /**
     * Copies only the province, city and district codes of the passed record into
     * currentHospitalResult; setValue fills in the names later from the region lists. With no
     * intent or no extra, nothing is preselected.
     */
    private final void readCurrentHospital(Intent data) {
        if (data == null) {
            return;
        }
        HospitalDate.GetHospitalListInfoBean.RecordsBean record = (HospitalDate.GetHospitalListInfoBean.RecordsBean) data.getSerializableExtra(CurrentValueKey);

        if (record == null) {
            return;
        }

        this.currentHospitalResult = new HospitalResult();
        ResionDate resionDate = new ResionDate();
        resionDate.setCode(String.valueOf(record.getProvince()));
        currentHospitalResult.setProvince(resionDate);

        resionDate = new ResionDate();
        resionDate.setCode(String.valueOf(record.getCity()));
        currentHospitalResult.setCity(resionDate);

        resionDate = new ResionDate();
        resionDate.setCode(String.valueOf(record.getDistrict()));
        currentHospitalResult.setArea(resionDate);
    }

    void back() {
        this.finish();
        ivBack.setOnClickListener(this);
    }

    /**
     * Restores a selection one level at a time. Each level that is found sets its TextView tag and
     * text and builds the next list. A missing or unknown code stops there and leaves the lower
     * levels blank. Example: a known province and city with an unknown district code show the
     * province and city, with an empty area label.
     */
    public void setValue(HospitalResult value) {
        if (value == null) {
            return;
        }

        ResionDate province = value.getProvince();
        ResionDate city = value.getCity();
        ResionDate area = value.getArea();

        if (province == null) {
            return;
        }

        ResionDate provinceDate = setShowTitleValue(rcProvince, province.getCode(), tvProvince);
        if (provinceDate == null) {
            return;
        }

        // This must come before the city lookup, because setRcCity installs the list searched next
        // and clears tvCity's tag.
        setRcCity(provinceDate.getChildList());

        if (city == null) {
            return;
        }

        ResionDate cityDate = setShowTitleValue(rcCity, city.getCode(), tvCity);
        if (cityDate == null) {
            return;
        }

        setRcArea(cityDate.getChildList());

        if (area == null) {
            return;
        }

        setShowTitleValue(rcArea, area.getCode(), tvArea);
    }

    /**
     * Returns the match, or returns null and leaves the TextView unchanged.
     */
    private ResionDate setShowTitleValue(RecyclerView recyclerView, String findCode, TextView showTextView) {
        ResionDate resionDate = findResionDateByCode(recyclerView, findCode);
        if (resionDate != null) {
            showTextView.setTag(resionDate);
            showTextView.setText(resionDate.getName());
        }
        return resionDate;
    }

    /**
     * Searches the adapter's current list in order by code and returns the first match. It returns
     * null when the list is null or nothing matches. The list must already have a
     * ResionDateListItemAdapter, as the cast assumes.
     */
    private ResionDate findResionDateByCode(RecyclerView recyclerView, String code) {
        ResionDateListItemAdapter adapter = (ResionDateListItemAdapter) recyclerView.getAdapter();
        List<ResionDate> list = adapter.getList();
        if (list == null) {
            return null;
        }

        int count = list.size();

        for (int index = 0; index < count; index++) {
            ResionDate rd = list.get(index);

            if (code.equals(rd.getCode())) {
                return rd;
            }
        }

        return null;
    }

    private void click_ll_province() {
        showSingleRC(rcProvince);
    }

    /**
     * The city dropdown opens only after a province is chosen, because its list is built from that
     * province.
     */
    private void click_ll_city() {
        Object province = tvProvince.getTag();

        if (province == null) {
            return;
        }

        showSingleRC(rcCity);
    }

    /**
     * Likewise, the area dropdown needs a chosen city.
     */
    private void click_ll_area() {
        Object city = tvCity.getTag();

        if (city == null) {
            return;
        }

        showSingleRC(rcArea);
    }

    /**
     * page is the 1-based page last requested. pages is the total from the latest first-page
     * response and stays 0 until one arrives.
     */
    private int page = 1;
    private int pages = 0;

    /**
     * Pull-down restarts at page 1, which replaces the list on success.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        getHospital();
    }

    /**
     * Fetches the next page while one remains. With pages 3, having loaded pages 1 and 2 leads to
     * a request for page 3, and at page 3 a toast is shown instead. While pages is still 0, page 1
     * exceeds it, so nothing happens. It returns true only when a request was started.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (page < pages) {
            page += 1;
            getHospital();
            return true;
        } else if (page == pages) {
            ToastUtils.show(this, "没有更多的医院了");
        }
        return false;
    }

}
