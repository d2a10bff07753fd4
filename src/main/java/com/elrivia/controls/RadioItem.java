/*
 * A labelled form row that shows one chosen option and opens a radio-option dialog to pick
 * another. initView inflates the row, reads label, value, hint, icon, clickability, dialog height
 * and a comma-separated option list from layout attributes, and wires the click listeners. A tap
 * on the value text or the icon hands the dialog a copy of the options and the current option's
 * index. The dialog posts the pick to handler, which passes the bundle to optionModelService to
 * update the text and currentOptionModel. Code can replace the list or the selection through
 * either setValue overload.
 */
package com.elrivia.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.util.StringUtils;
import com.elrivia.R;
import com.elrivia.controls.model.OptionModel;
import com.elrivia.dialog.DialogTools;

import java.util.ArrayList;
import java.util.List;

public class RadioItem extends RelativeLayout implements BaseControl<OptionModel>, View.OnClickListener {

    /**
     * Runs when the dialog reports a pick. It reads the OptionModel stored under "result", shows
     * its title, and makes it the value that getValue returns.
     */
    private void optionModelService(Bundle b) {
        OptionModel optionModel = (OptionModel) b.getSerializable("result");
        if (tvValue != null) {
            tvValue.setText(optionModel.title);
            currentOptionModel = optionModel;
        }
    }


    TextView tvLabel = null;
    ImageView ivIcon = null;
    TextView tvValue = null;

    String fieldName = null;
    /**
     * Dialog content height in pixels from the dialogContentHeight attribute, or 0 when the
     * attribute is absent; it is truncated to int when the dialog is built.
     */
    float dlgContentHeight = 0f;

    Context context;

    public RadioItem(Context context) {
        super(context);
        initView(context, null);
    }

    public RadioItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RadioItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        // Inflation has to come first: the three findViewById lookups below search the children it
        // adds to this layout.
        LayoutInflater.from(context).inflate(R.layout.q_select_item, this);
        tvLabel = findViewById(R.id.tv_label);
        ivIcon = findViewById(R.id.iv_icon);
        tvValue = findViewById(R.id.tv_value);

        TypedArray selectItem = context.obtainStyledAttributes(attrs,
                R.styleable.SelectItem);
        Boolean clickable;
        Boolean showIcon;
        String value, label, hint, options;


        fieldName = selectItem.getString(R.styleable.SelectItem_fieldName);
        label = selectItem.getString(R.styleable.SelectItem_itemLabel);
        value = selectItem.getString(R.styleable.SelectItem_itemValue);
        hint = selectItem.getString(R.styleable.SelectItem_itemHint);

        showIcon = selectItem.getBoolean(R.styleable.SelectItem_showIcon, true);
        clickable = selectItem.getBoolean(R.styleable.SelectItem_itemClickable, true);

        dlgContentHeight = selectItem.getDimension(R.styleable.SelectItem_dialogContentHeight, 0f);

        options = selectItem.getString(R.styleable.SelectItem_options);

        // comma-separated options from the layout attribute
        if (!StringUtils.isEmpty(options)) {
            // Each title's position becomes its index, so "Yes,No" gives (0,"Yes") and (1,"No").
            // checkedIndex and setValue(int) both rely on index matching list position.
            List<OptionModel> optionModelList = new ArrayList<>();
            String[] titles = options.split(",");
            for (int i = 0; i < titles.length; i++) {
                OptionModel model = new OptionModel(i, titles[i]);
                optionModelList.add(model);
            }
            // No current option is passed, so only the list is stored and the text is left alone.
            setValue(optionModelList, null);
        }
        tvValue.setHint(hint);
        // itemValue is display text only: currentOptionModel stays null, so getValue returns null
        // until a pick or a setValue call.
        tvValue.setText(value);
        tvLabel.setText(label);

        if (showIcon) {
            ivIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the row, so the value text does not shift.
            ivIcon.setVisibility(INVISIBLE);
        }

        // Without listeners, taps do nothing and the value changes only through setValue.
        if (clickable) {
            events();

        }
    }

    private void events() {
        ivIcon.setOnClickListener(this);
        tvValue.setOnClickListener(this);
    }

    private void showSelectDialog(Context context) {
        // No options yet (none in the layout and no list from setValue): nothing to choose from.
        if (optionModelList == null) return;
        // The dialog gets its own copy of the list, not the stored one.
        List<OptionModel> models = new ArrayList<OptionModel>();
        models.addAll(optionModelList);
        // Passed to the dialog as the checked index; it stays 0, the first option, while nothing
        // is selected.
        int checkedIndex = 0;
        if (currentOptionModel == null) {

        } else {
            checkedIndex = currentOptionModel.index;
        }
        DialogTools.createRadioOptionDialog(context,
                models, handler, checkedIndex, (int) dlgContentHeight).show();
    }

    public OptionModel currentOptionModel;
    List<OptionModel> optionModelList;

    @Override
    public OptionModel getValue() {
        return currentOptionModel;
    }

    @Override
    public void setValue(List<OptionModel> optionModelList, OptionModel currentOption) {
        if (currentOption != null) {
            this.currentOptionModel = currentOption;
            tvValue.setText(currentOptionModel.title);
        }
        // A null list keeps the previous one, so setValue(null, option) changes only the
        // selection.
        if (optionModelList != null) {
            this.optionModelList = optionModelList;
        }
    }


    /**
     * Selects by list position and ignores an out-of-range index or a missing list; for example,
     * index 3 on a two-option list changes nothing.
     */
    public void setValue(int index) {
        if (optionModelList == null || optionModelList.size() <= index || index < 0) ;
        else {
            setValue(null, optionModelList.get(index));
        }
    }


    @Override
    public String getFieldName() {
        return fieldName;
    }


    @Override
    public void onClick(View view) {
        // Both the value text and the icon open the same dialog.
        int id = view.getId();
        switch (id) {
            case R.id.tv_value:
                showSelectDialog(context);
                break;
            case R.id.iv_icon:
                showSelectDialog(context);
                break;
            default:
                break;

        }
    }


    /**
     * Bound to the Looper of the thread that builds the view. Overriding dispatchMessage sends
     * every delivered message straight to optionModelService, bypassing handleMessage and any
     * message callback.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // the dialog delivers the chosen option under "result"
            Bundle b = msg.getData();

            optionModelService(b);
        }

    };
}
