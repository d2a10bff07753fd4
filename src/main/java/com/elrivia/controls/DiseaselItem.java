/*
 * Shows a labelled row whose value is a disease entry picked on a separate screen. initView
 * inflates the shared select-row layout and applies the SelectItem attributes. When the row is
 * clickable, taps on the icon or value text reach onClick, which starts ChooseDiseaseActivity for
 * a result with request code 10001. The hosting Context must be a BaseActivity, because the row
 * registers a result listener on it; the returned entry is stored in currentValue and shown by
 * name. setValue stores and displays an entry without opening the chooser, and getValue returns
 * the stored entry.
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
import com.elrivia.respone.IllnessTypeDate;
import com.elrivia.ui.ChooseDiseaseActivity;

import java.util.List;

public class DiseaselItem extends RelativeLayout implements BaseControl<IllnessTypeDate.ListBean.ChildListBean>,
        View.OnClickListener {
    /**
     * Kept from construction so onClick can start the chooser from the hosting activity.
     */
    Context context;
    TextView tvLabel = null;
    ImageView ivIcon = null;
    TextView tvValue = null;
    /**
     * Returns null for every instance of this row.
     */
    @Override
    public String getFieldName() {
        return null;
    }

    /**
     * Filled from the SelectItem_fieldName attribute in initView.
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
    IllnessTypeDate.ListBean.ChildListBean currentValue = null;

    public DiseaselItem(Context padoctor, AttributeSet atts) {
        super(padoctor, atts);
        initView(padoctor, atts);
    }

    public DiseaselItem(Context padoctor, AttributeSet atts, int defaultstyle) {
        super(padoctor, atts, defaultstyle);
        initView(padoctor, atts);
    }

    public DiseaselItem(Context padoctor) {
        super(padoctor);
        initView(padoctor, null);
    }

    /**
     * Handles the chooser's reply. A null Intent, or a missing or null 'result' extra, leaves both
     * the text and currentValue unchanged, so a reply without data keeps the previous choice. The
     * extra is cast to ChildListBean, so the chooser must put that type under 'result'.
     */
    private void resultService(Intent data) {
        if (data == null) {
            return;
        }
        IllnessTypeDate.ListBean.ChildListBean result = (IllnessTypeDate.ListBean.ChildListBean) data
                .getSerializableExtra("result");
        if (result != null) {
            tvValue.setText(result.getName()
            );
            currentValue = result;
        }
    }

    private void initView(Context padoctor, AttributeSet atts) {
        context = padoctor;
        // Inflating with this view as the root attaches the layout's children to the row, so the
        // findViewById calls below search this row.
        LayoutInflater.from(padoctor).inflate(R.layout.q_select_item, this);
        tvLabel = findViewById(R.id.tv_label);
        ivIcon = findViewById(R.id.iv_icon);
        tvValue = findViewById(R.id.tv_value);
        // Both booleans default to true when the attribute is absent.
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
        // Only when clickable is true do taps on the icon or value open the chooser. Otherwise
        // the row only displays.
        if (clickable) {
            events();
        }
    }

    private void events() {
        ivIcon.setOnClickListener(this);
        tvValue.setOnClickListener(this);
    }


    /**
     * Passes the current selection under 'CurrentValueKey' only when one exists, so the first
     * opening sends no extra. The cast throws ClassCastException if the row sits in a Context that
     * is not a BaseActivity. The listener is registered before startActivityForResult, so it is in
     * place when the result arrives.
     */
    private void showSelectActivity(Context padoctor) {
        Intent intent = new Intent(padoctor,
                ChooseDiseaseActivity.class);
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
                        // Only request code 10001, the one passed below, is handled. resultCode is
                        // not checked, so any reply with a 'result' extra updates the row.
                        if (requestCode == 10001) {
                            resultService(data);
                        }
                    }
                });
        baseActivity.startActivityForResult(intent, 10001);
    }

    @Override
    public IllnessTypeDate.ListBean.ChildListBean getValue() {
        return currentValue;
    }

    @Override
    public void setValue(List<IllnessTypeDate.ListBean.ChildListBean> valueList, IllnessTypeDate.ListBean.ChildListBean currentValue) {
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
     * Single-argument form that follows the same null rule as the interface setValue.
     */
    public void setValue(IllnessTypeDate.ListBean.ChildListBean currentValue) {
        if (currentValue != null) {
            this.currentValue = currentValue;
            tvValue.setText(currentValue.getName());
        }
    }
}
