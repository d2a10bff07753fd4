/*
 * Shows a labelled row whose value is a hospital record picked on a separate screen. initView
 * inflates the shared select-row layout and applies the SelectItem attributes. When the row is
 * clickable, taps on the icon or value text start ChooseHospitalActivity1 for a result, using that
 * activity's RequestCode constant. The reply's record is stored in currentValue and shown by name.
 * The name-and-id setValue overloads build a RecordsBean and route it through the two-argument
 * setValue, so every path stores and displays an entry the same way.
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
import com.elrivia.respone.HospitalDate;
import com.elrivia.ui.login.ChooseHospitalActivity1;

import java.util.List;

public class HospitalItem extends RelativeLayout implements BaseControl<HospitalDate.GetHospitalListInfoBean.RecordsBean>,
        View.OnClickListener {
    /**
     * Kept from construction so onClick can start the chooser from the hosting activity.
     */
    Context context;
    TextView tvLabel = null;
    ImageView ivIcon = null;
    TextView tvValue = null;
    /**
     * Filled from SelectItem_fieldName; stays null when the layout doesn't set the attribute.
     */
    String fieldName = null;
    /**
     * Read from the dialogContentHeight attribute as a pixel value, and 0 when the attribute is
     * absent.
     */
    float dlgContentHeight = 0;
    /**
     * The selected record. It stays null until the chooser returns one or a setValue call supplies
     * a non-null bean.
     */
    HospitalDate.GetHospitalListInfoBean.RecordsBean currentValue = null;

    @Override
    public String getFieldName() {
        return fieldName;
    }

    public HospitalItem(Context padoctor, AttributeSet atts) {
        super(padoctor, atts);
        initView(padoctor, atts);
    }

    public HospitalItem(Context padoctor, AttributeSet atts, int defaultstyle) {
        super(padoctor, atts, defaultstyle);
        initView(padoctor, atts);
    }

    public HospitalItem(Context padoctor) {
        super(padoctor);
        initView(padoctor, null);
    }

    /**
     * A null Intent, or a missing or null 'result' extra, leaves the text and currentValue
     * unchanged. The extra is cast to RecordsBean, so the chooser must return that type under
     * 'result'.
     */
    private void resultService(Intent data) {
        if (data == null) {
            return;
        }
        HospitalDate.GetHospitalListInfoBean.RecordsBean result = (HospitalDate.GetHospitalListInfoBean.RecordsBean) data
                .getSerializableExtra("result");
        if (result != null) {
            tvValue.setText(result.getName()
            );
            currentValue = result;
        }
    }

    private void initView(Context padoctor, AttributeSet atts) {
        context = padoctor;
        // Inflating with this view as the root attaches the layout's children, so the lookups
        // below search this row.
        LayoutInflater.from(padoctor).inflate(R.layout.q_select_item, this);
        tvLabel = findViewById(R.id.tv_label);
        ivIcon = findViewById(R.id.iv_icon);
        tvValue = findViewById(R.id.tv_value);
        // The arrow and click handling are both on unless turned off.
        TypedArray ta = padoctor.obtainStyledAttributes(atts,
                R.styleable.SelectItem);
        fieldName = ta.getString(R.styleable.SelectItem_fieldName);
        String labelName = ta.getString(R.styleable.SelectItem_itemLabel);
        String labelValue = ta.getString(R.styleable.SelectItem_itemValue);
        String labelHint = ta.getString(R.styleable.SelectItem_itemHint);
        Boolean showIcon = ta.getBoolean(R.styleable.SelectItem_showIcon, true);
        Boolean clickable = ta.getBoolean(R.styleable.SelectItem_itemClickable, true);
        dlgContentHeight = ta.getDimension(R.styleable.SelectItem_dialogContentHeight, 0.0f);

        tvValue.setHint(labelHint);
        tvValue.setText(labelValue);
        tvLabel.setText(labelName);
        if (showIcon) {
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.INVISIBLE);
        }
        // Without clickable, no click listeners are set and the row cannot open the chooser.
        if (clickable) {
            events();
        }
    }

    private void events() {
        ivIcon.setOnClickListener(this);
        tvValue.setOnClickListener(this);
    }


    /**
     * Sends the current record under 'CurrentValueKey' only when one is set. The cast requires the
     * row's Context to be a BaseActivity and throws otherwise. The listener is registered before
     * the activity starts, so the reply finds it in place.
     */
    private void showSelectActivity(Context padoctor) {
        Intent intent = new Intent(padoctor,
                ChooseHospitalActivity1.class);
        if (currentValue != null) {
            intent.putExtra("CurrentValueKey",
                    currentValue);
        }
        BaseActivity baseActivity = (BaseActivity) padoctor;
        baseActivity
                .setOnAutoActivityResultListener(new BaseActivity.OnAutoActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode,
                                                 Intent data) {
                        // Only replies carrying the same RequestCode passed below are handled.
                        // resultCode is not checked, so any reply with a 'result' extra updates
                        // the row.
                        if (requestCode == ChooseHospitalActivity1.RequestCode) {
                            resultService(data);
                        }
                    }
                });
        baseActivity.startActivityForResult(intent, ChooseHospitalActivity1.RequestCode);
    }

    @Override
    public HospitalDate.GetHospitalListInfoBean.RecordsBean getValue() {
        return currentValue;
    }

    @Override
    public void setValue(List<HospitalDate.GetHospitalListInfoBean.RecordsBean> valueList, HospitalDate.GetHospitalListInfoBean.RecordsBean currentValue) {
        if (currentValue != null) {
            this.currentValue = currentValue;
            tvValue.setText(currentValue.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views open the same chooser, and other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_value:
            case R.id.iv_icon:
                showSelectActivity(context);
                break;
            default:
                break;
        }
    }

    /**
     * 用于省市区
     *
     * @param name
     * @param id
     */
    public void setValue(String name, String id, int pro, int city, int area) {
        // Builds a bean carrying only the name, the id and the three region numbers, while its
        // other fields keep their defaults. Because the bean is never null, it always replaces the
        // current selection and the shown text.
        HospitalDate.GetHospitalListInfoBean.RecordsBean bean = new HospitalDate.GetHospitalListInfoBean.RecordsBean();
        bean.setName(name);
        bean.setId(id);
        bean.setProvince(pro);
        bean.setCity(city);
        bean.setDistrict(area);
        setValue(null, bean);
    }

    /**
     * Same as the region form but without province, city and district, which keep the bean's
     * defaults.
     */
    public void setValue(String name, String id) {
        HospitalDate.GetHospitalListInfoBean.RecordsBean bean = new HospitalDate.GetHospitalListInfoBean.RecordsBean();
        bean.setName(name);
        bean.setId(id);
        setValue(null, bean);
    }
}
