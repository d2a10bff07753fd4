/*
 * Lets the user pick a province, city and area from region data stored under "RegionJsonData",
 * type a street, and return the choice as an AddressResult. Each level has a RecyclerView list and
 * a TextView whose tag holds the picked ResionDate. These tags are the state that ok() reads and
 * that the lower levels depend on. Picking an item at one level fills the next level's list from
 * its child list and clears every level below it. An AddressResult passed in under
 * CurrentAddressResultKey is replayed through setValue to preselect the levels by code.
 */
package com.elrivia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivel.BaseActivity;
import com.telvivel.util.JsonUtils;
import com.telvivel.util.SpUtils;
import com.telvivel.util.StringUtils;
import com.telvivel.util.ToastUtils;
import com.elrivia.R;
import com.elrivia.adapter.ResionDateListItemAdapter;
import com.elrivia.controls.address.AddressResult;
import com.elrivia.controls.address.ResionDate;
import com.elrivia.controls.address.ResionDateList;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_ok)
    TextView tvOk;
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
    @BindView(R.id.ed_street)
    EditText edStreet;

    public final static int AddressActivityResult = 10000;
    /**
     * Intent extra key for the address to preselect; the reply uses the key "result" instead.
     */
    public final static String CurrentAddressResultKey = "currentAddressResult";
    /**
     * Set in onCreate and stays null when the intent carries no such extra.
     */
    AddressResult currentAddressResult = null;

    @Override
    public void initView() {
        initRegions();
    }

    @Override
    public void setOnClick() {
        llProvince.setOnClickListener(this);
        llCity.setOnClickListener(this);
        llArea.setOnClickListener(this);
        llBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    private void init_rcProvince() {
        String json = SpUtils.loadValue("RegionJsonData");
        ResionDateList regions = JsonUtils.fromJson(json, ResionDateList.class);
        // Without stored regions (the start could not load them) the province list is empty.
        List<ResionDate> list = regions == null ? new ArrayList<ResionDate>() : regions.getList();
        ResionDateListItemAdapter adapter = new ResionDateListItemAdapter(this, list);
        rcProvince.setAdapter(adapter);
        // Picking a province stores it in the tag, hides the province list and rebuilds the city
        // list from its children. A null child list becomes an empty one, so the adapter is always
        // given a list.
        adapter.setOnResionDateListItemClickListener(new ResionDateListItemAdapter.OnResionDateListItemClickListener() {
            @Override
            public void onItemClick(View v, ResionDate item) {
                tvProvince.setText(item.getName());
                tvProvince.setTag(item);
                List<ResionDate> childList = item.getChildList();
                if (childList == null) {
                    childList = new ArrayList<>();
                }
                rcProvince.setVisibility(View.GONE);
                setRcCity(childList);
            }
        });
    }

    /**
     * Clears the city and area titles and tags before installing the new list, so a city or area
     * left over from the previous province cannot reach ok(). For example, switching provinces
     * leaves both lower levels empty until they are picked again.
     */
    private void setRcCity(List<ResionDate> list) {
        tvCity.setText(null);
        tvCity.setTag(null);
        tvArea.setText(null);
        tvArea.setTag(null);
        ResionDateListItemAdapter adapter = new ResionDateListItemAdapter(this, list);
        rcCity.setAdapter(adapter);
        adapter.setOnResionDateListItemClickListener(new ResionDateListItemAdapter.OnResionDateListItemClickListener() {
            @Override
            public void onItemClick(View v, ResionDate item) {
                tvCity.setText(item.getName());
                tvCity.setTag(item);
                List<ResionDate> childList = item.getChildList();
                if (childList == null) {
                    childList = new ArrayList<>();
                }
                rcCity.setVisibility(View.GONE);
                setRcArea(childList);
            }
        });
    }

    /**
     * Clears only the area level, because the province and city stay as picked.
     */
    private void setRcArea(List<ResionDate> list) {
        tvArea.setText(null);
        tvArea.setTag(null);
        ResionDateListItemAdapter adapter = new ResionDateListItemAdapter(this, list);
        rcArea.setAdapter(adapter);
        adapter.setOnResionDateListItemClickListener(new ResionDateListItemAdapter.OnResionDateListItemClickListener() {
            @Override
            public void onItemClick(View v, ResionDate item) {
                tvArea.setText(item.getName());
                tvArea.setTag(item);
                rcArea.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides all three lists and then shows the requested one, so at most one list is visible at a
     * time.
     */
    private void showSingleRC(RecyclerView view) {
        rcProvince.setVisibility(View.GONE);
        rcCity.setVisibility(View.GONE);
        rcArea.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * init_rcProvince must run first, because setValue looks up the province by code in the
     * adapter it installs.
     */
    private void initRegions() {
        init_rcProvince();
        setValue(currentAddressResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so currentAddressResult is already set when
        // super.onCreate runs; ButterKnife.bind then fills the view fields.
        final Intent intent = getIntent();
        if (intent != null) {
            currentAddressResult = (AddressResult) intent.getSerializableExtra(CurrentAddressResultKey);
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    void back() {
        finish();
    }

    /**
     * Checks province, city, area and street in that order and stops at the first missing one with
     * a warning. Only when all four are present does it build the result, set RESULT_OK and close.
     */
    void ok() {
        ResionDate  itemProvince = (ResionDate)tvProvince.getTag();
        if (itemProvince==null) {
            ToastUtils.showWarning(this,"请选择省");return;
        }
        ResionDate itemCity = (ResionDate)tvCity.getTag();
        if (itemCity==null) {
            ToastUtils.showWarning(this,"请选择市");return;
        }
        ResionDate itemArea = (ResionDate)tvArea.getTag();
        if (itemArea==null) {
            ToastUtils.showWarning(this,"请选择区");return;
        }
        String street = edStreet.getText().toString();
        // A true result from StringUtils.isEmpty, which is given the prompt text, ends ok() here
        // without a result.
        if (StringUtils.isEmpty(this,street,"请填写街道信息")) {
            return;
        }
        AddressResult addressResult = new AddressResult();
        // Copies are stored rather than the picked items, so the result carries none of their
        // child lists.
        ResionDate province = copyResionDate(itemProvince);
        ResionDate city = copyResionDate(itemCity);
        ResionDate area = copyResionDate(itemArea);
        addressResult.setProvince(province);
        addressResult.setCity(city);
        addressResult.setArea(area);
        addressResult.setStreet(street);

        Intent intent = new Intent();
        intent.putExtra("result",addressResult);
        setResult(RESULT_OK,intent);
        finish();
    }
    /**
     * Copies name, code, id and procode into a fresh ResionDate; the child list is not copied.
     */
    public final ResionDate copyResionDate(ResionDate item) {
        ResionDate copy = new ResionDate();
        copy.setName(item.getName());
        copy.setCode(item.getCode());
        copy.setId(item.getId());
        copy.setProcode(item.getProcode());
        return copy;
    }

    /**
     * Walks down the levels: it finds the stored province by code in the province list, fills the
     * city list from its children, then does the same for city and area. It stops at the first
     * code that is not found, or at the first null level, leaving the levels below empty. The
     * street is set first, so it is kept even when the walk stops early.
     */
    public void setValue(AddressResult addressResult) {
        if(addressResult != null) {
            edStreet.setText(addressResult.getStreet());
            ResionDate cur_province = addressResult.getProvince();
            ResionDate cur_city = addressResult.getCity();
            ResionDate cur_area = addressResult.getArea();
            if (cur_province != null) {
                ResionDate province_date = setShowTitleValue(rcProvince, cur_province.getCode(), tvProvince);
                if (province_date == null) {
                    return;
                }
                List<ResionDate> childList = province_date.getChildList();
                if (childList == null) {
                    childList = new ArrayList<>();
                }
                // setRcCity clears the city and area tags, so the city lookup must come after this
                // call.
                setRcCity(childList);
                if (cur_city != null) {
                    ResionDate city_date = setShowTitleValue(rcCity, cur_city.getCode(), tvCity);
                    if (city_date == null) {
                        return;
                    }
                    List<ResionDate> city_childList = city_date.getChildList();
                    if (city_childList == null) {
                        city_childList = new ArrayList<>();
                    }
                    setRcArea(city_childList);
                    if (cur_area != null) {
                        setShowTitleValue(rcArea, cur_area.getCode(), tvArea);
                    }
                }
            }

        }
    }
    /**
     * Returns the match, or null while leaving the title and tag unchanged.
     */
    private ResionDate setShowTitleValue(RecyclerView rcList, String code, TextView showTitle) {
        ResionDate resionDate = findResionDateByCode(rcList,code);
        if (resionDate != null) {
            showTitle.setTag(resionDate);
            showTitle.setText(resionDate.getName());
        }
        return resionDate;
    }

    /**
     * Does a linear search through the adapter's current list, and the first item whose code
     * equals the given one wins, so duplicate codes resolve to the earliest. code must not be
     * null, because equals is called on it.
     */
    private ResionDate findResionDateByCode(RecyclerView rcList, String code) {
        ResionDateListItemAdapter adapter = (ResionDateListItemAdapter)rcList.getAdapter();
        List<ResionDate> list = adapter.getList();
        int count = list.size();
        for (int i=0;i<count;i++) {
            ResionDate resionDate = list.get(i);
            if (code.equals(resionDate.getCode())) {
                return resionDate;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                back();
                break;
            case R.id.tv_ok:
                ok();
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
        }
    }

    private void click_ll_province() {
        showSingleRC(rcProvince);
    }

    /**
     * The city list opens only after a province is picked; likewise the area list below needs a
     * city.
     */
    private void click_ll_city() {
        if(tvProvince.getTag() != null) {
            showSingleRC(rcCity);
        }
    }

    private void click_ll_area() {
        if(tvCity.getTag() != null) {
            showSingleRC(rcArea);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_address;
    }
}
