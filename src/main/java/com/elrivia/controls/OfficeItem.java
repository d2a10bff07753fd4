/*
 * Shows a labelled row whose value is an office entry picked on a separate screen. initView
 * inflates the shared select-row layout and applies the SelectItem attributes. When the row is
 * clickable, taps on the icon or value text start ChooseOfficeActivity for a result with request
 * code 10001. The host must be a BaseActivity, since the row registers its result listener there.
 * The returned entry becomes currentValue and its name is shown. setValue, including the
 * name-and-id overload, stores and displays an entry without opening the chooser.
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
import com.elrivia.respone.OfficeDate;
import com.elrivia.ui.ChooseOfficeActivity;

import java.util.List;

public class OfficeItem extends RelativeLayout implements BaseControl<OfficeDate.ListBean>,
        View.OnClickListener {
    /**
     * Kept from construction so onClick can start the chooser from the hosting activity.
     */
    Context context;
    TextView tvLabel = null;
    ImageView ivIcon = null;
    TextView tvValue = null;
    /**
     * Filled from SelectItem_fieldName in initView.
     */
    String fieldName = null;
    /**
     * Read from the dialogContentHeight attribute as a pixel value, and 0 when the attribute is
     * absent.
     */
    float dlgContentHeight = 0;
    /**
     * The selected entry. It stays null until the chooser returns one or a setValue call supplies
     * a non-null bean.
     */
    OfficeDate.ListBean currentValue = null;

    /**
     * Returns null for every instance of this row.
     */
    @Override
    public String getFieldName() {
        return null;
    }

    public OfficeItem(Context padoctor, AttributeSet atts) {
        super(padoctor, atts);
        initView(padoctor, atts);
    }

    public OfficeItem(Context padoctor, AttributeSet atts, int defaultstyle) {
        super(padoctor, atts, defaultstyle);
        initView(padoctor, atts);
    }

    public OfficeItem(Context padoctor) {
        super(padoctor);
        initView(padoctor, null);
    }

    /**
     * A null Intent, or a missing or null 'result' extra, keeps the previous text and selection.
     * The extra is cast to OfficeDate.ListBean, so the chooser must return that type under
     * 'result'.
     */
    private void resultService(Intent data) {
        if (data == null) {
            return;
        }
        OfficeDate.ListBean result = (OfficeDate.ListBean) data
                .getSerializableExtra("result");
        if (result != null) {
            tvValue.setText(result.getName());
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
        // The arrow and clickability default to true.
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
        // Click listeners are only set when clickable is true.
        if (clickable) {
            events();
        }
    }

    private void events() {
        ivIcon.setOnClickListener(this);
        tvValue.setOnClickListener(this);
    }


    /**
     * The current entry goes under 'CurrentValueKey' only when one exists. The cast throws if the
     * Context is not a BaseActivity. The listener is registered before the activity starts so it
     * can catch the reply.
     */
    private void showSelectActivity(Context padoctor) {
        Intent intent = new Intent(padoctor,
                ChooseOfficeActivity.class);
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
                        // Only request code 10001, the one used below, is handled. resultCode is
                        // not checked, so any reply with a 'result' extra updates the row.
                        if (requestCode == 10001) {
                            resultService(data);
                        }
                    }
                });
        baseActivity.startActivityForResult(intent, 10001);
    }

    @Override
    public OfficeDate.ListBean getValue() {
        return currentValue;
    }

    @Override
    public void setValue(List<OfficeDate.ListBean> valueList, OfficeDate.ListBean currentValue) {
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

    public void setValue(String name, String id) {
        // Builds a bean with only the id and name set and routes it through the two-argument
        // setValue; the null list is ignored there.
        OfficeDate.ListBean bean = new OfficeDate.ListBean();
        bean.setId(id);
        bean.setName(name);
        setValue(null, bean);
    }
}
