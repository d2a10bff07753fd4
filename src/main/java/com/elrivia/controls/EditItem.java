/*
 * Shows a labelled text entry whose value is whatever is currently typed. initView inflates the
 * edit-row layout and applies the EditItem attributes for the label, initial text, hint, icon and
 * enabled state. It then attaches a TextWatcher that, after each change, hands the EditText to the
 * OnEditTestListener when one is set. getValue reads the live text, and getFieldName returns the
 * name from the editFieldName attribute.
 */
package com.elrivia.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.R;

import java.util.List;

public class EditItem extends RelativeLayout implements BaseControl<String> {

    TextView tvLabel = null;
    ImageView ivIcon = null;
    EditText etValue = null;
    String fieldName = null;

    public EditItem(Context context, AttributeSet attrs, int defaultstyle) {
        super(context, attrs, defaultstyle);
        initView(context, attrs);
    }

    public EditItem(Context context) {
        super(context);
        initView(context, null);
    }

    public EditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Null until setOnEditTestListener is called. The watcher checks it on every change, so it can
     * be set or replaced at any time after construction.
     */
    private OnEditTestListener onEditTestListener;

    public void setOnEditTestListener(OnEditTestListener onEditTestListener) {
        this.onEditTestListener = onEditTestListener;
    }

    public interface OnEditTestListener {
        /**
         * Receives the EditText itself rather than its text, so the listener can both read and
         * change the field.
         */
        void OnEditTestListener(EditText editText);
    }


    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.q_edit_item, this);
        tvLabel = findViewById(R.id.tv_label);
        ivIcon = findViewById(R.id.iv_icon);
        etValue = findViewById(R.id.et_value);
        // By default the icon is hidden but keeps its space (INVISIBLE), and the field is enabled.
        TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.EditItem);
        fieldName = ta.getString(R.styleable.EditItem_editFieldName);
        String labelName = ta.getString(R.styleable.EditItem_editLabel);
        String labelValue = ta.getString(R.styleable.EditItem_editValue);
        String labelHint = ta.getString(R.styleable.EditItem_editHint);
        Boolean showIcon = ta.getBoolean(R.styleable.EditItem_editIconVisible, false);
        Boolean isEnable = ta.getBoolean(R.styleable.EditItem_editEnabled, true);

        etValue.setHint(labelHint);
        // This text is set before the watcher is added below, so the initial attribute value does
        // not reach the listener.
        etValue.setText(labelValue);
        tvLabel.setText(labelName);

        if (showIcon) {
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.INVISIBLE);
        }
        etValue.setEnabled(isEnable);

        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for user edits and for programmatic setValue(String) calls alike.
                if (onEditTestListener != null) {
                    onEditTestListener.OnEditTestListener(etValue);
                }
            }
        });
    }

    public void setLabelName(String labelName) {
        tvLabel.setText(labelName);
    }

    @Override
    public String getValue() {
        // Reads the field at call time; a blank field gives an empty string.
        return etValue.getText().toString();
    }

    public void setValue(String value) {
        etValue.setText(value);
    }

    /**
     * The list-based setValue from BaseControl has no effect on this row, so use setValue(String)
     * instead.
     */
    @Override
    public void setValue(List<String> valueList, String currentValue) {
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Switches the keyboard to phone-number input, replacing whatever input type the layout set.
     */
    public void setPhoneInputType() {
        etValue.setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
