/*
 * A labelled form row for choosing an address; its label, hint, initial text, icon visibility and
 * clickability come from SelectItem XML attributes. Tapping the icon or the value opens
 * AddressActivity for a result and passes along the current choice. The host activity's result
 * callback returns an AddressResult, which is stored and shown as province, city, area and street
 * joined into one string. setValue presets the same value and text without opening the activity.
 */
package com.elrivia.controls;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.BaseActivity;
import com.elrivia.R;
import com.elrivia.controls.address.AddressResult;
import com.elrivia.controls.address.ResionDate;
import com.elrivia.ui.AddressActivity;

import java.util.List;

public class AddressItem extends RelativeLayout implements BaseControl<AddressResult>, View.OnClickListener {
    Context context;
    TextView tvLabel = null;
    ImageView ivIcon = null;
    TextView tvValue = null;
    String fieldName = null;
    float dlgContentHeight = 0;
    /**
     * Null until the user picks an address or setValue receives a non-null value; getValue returns
     * it as is.
     */
    public AddressResult currentAddressResult;

    public AddressItem(Context context) {
        super(context);
        initView(context, null);
    }

    public AddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AddressItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 处理返回的值
     *
     * @param data
     */

    private void addressResultService(Intent data) {
        // A null intent leaves the current value and the shown text untouched; so does an intent
        // without a "result" extra.
        if (data == null) {
            return;
        }
        AddressResult result = (AddressResult) data.getSerializableExtra("result");
        if (result != null) {
            tvValue.setText(getAddressString(result));
            currentAddressResult = result;
        }
    }

    /**
     * 拼接省、市、区和街道得到地址字符串
     *
     * @param result
     * @return
     */
    private String getAddressString(AddressResult result) {
        // Parts are joined with no separator, and joining stops at the first missing part; e.g.
        // province "P", city "C" and a null area give "PC", and a null province gives an empty
        // string.
        StringBuffer buffer = new StringBuffer();
        ResionDate province = result.getProvince();
        if (province == null) {
            return buffer.toString();
        }
        buffer.append(province.getName());

        ResionDate city = result.getCity();
        if (city == null) {
            return buffer.toString();
        }
        buffer.append(city.getName());

        ResionDate area = result.getArea();
        if (area == null) {
            return buffer.toString();
        }
        buffer.append(area.getName());

        String street = result.getStreet();
        if (street == null) {
            return buffer.toString();
        }
        buffer.append(street);
        return buffer.toString();

    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.q_select_item, this);
        tvLabel = findViewById(R.id.tv_label);
        ivIcon = findViewById(R.id.iv_icon);
        tvValue = findViewById(R.id.tv_value);
        // attrs is null when built from code with the one-argument constructor; the getters then
        // fall back to their defaults, so the icon shows and the row is clickable.
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectItem);
        fieldName = localTypedArray.getString(R.styleable.SelectItem_fieldName);
        String label = localTypedArray.getString(R.styleable.SelectItem_itemLabel);
        String value = localTypedArray.getString(R.styleable.SelectItem_itemValue);
        String hint = localTypedArray.getString(R.styleable.SelectItem_itemHint);
        Boolean showIcon = localTypedArray.getBoolean(R.styleable.SelectItem_showIcon, true);
        Boolean clickable = localTypedArray.getBoolean(R.styleable.SelectItem_itemClickable, true);

        dlgContentHeight = localTypedArray.getDimension(R.styleable.SelectItem_dialogContentHeight, 0);
        tvValue.setHint(hint);
        tvValue.setText(value);
        tvLabel.setText(label);

        if (showIcon) {
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the value text does not shift.
            ivIcon.setVisibility(View.INVISIBLE);
        }
        // With itemClickable false no listener is attached, and the row can only be filled through
        // setValue.
        if (clickable) {
            events();
        }
    }

    private void events() {
        ivIcon.setOnClickListener(this);
        tvValue.setOnClickListener(this);
    }

    private void showSelectActivity(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);
        if(currentAddressResult != null){
            intent.putExtra("currentAddressResult", currentAddressResult);
        }
        // The context must be a BaseActivity or this cast throws; the result callback is
        // registered on it before the picker starts.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.setOnAutoActivityResultListener(new BaseActivity.OnAutoActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Filtering by request code ignores results of other activities started by the
                // same host.
                if (requestCode == AddressActivity.AddressActivityResult) {
                    addressResultService(data);
                }
            }
        });

        baseActivity.startActivityForResult(intent, AddressActivity.AddressActivityResult);

    }

    @Override
    public AddressResult getValue() {
        return currentAddressResult;
    }

    @Override
    public void setValue(List<AddressResult> results, AddressResult value) {
        if (value != null) {
            currentAddressResult = value;
            tvValue.setText(getAddressString(value));
        }
    }

    /**
     * 设置当前地址
     *
     * @param value
     */
    public void setValue(AddressResult value) {
        setValue(null, value);
    }

    @Override
    public String getFieldName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The icon and the value text both open the picker.
        switch (v.getId()) {
            case R.id.iv_icon:
            case R.id.tv_value:
                showSelectActivity(context);
                break;
        }
    }
}
