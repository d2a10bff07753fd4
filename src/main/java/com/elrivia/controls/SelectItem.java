/*
 * A labelled form row that shows one chosen option and opens a move-option dialog to pick another,
 * telling an optional listener about each pick. initView inflates the row, reads label, value,
 * hint, icon, clickability, dialog height and a comma-separated option list from layout
 * attributes, and wires the click listeners. A tap on the value text or the icon hands the dialog
 * a copy of the options and the current option's index. The dialog posts the pick to handler,
 * which passes it to optionModelService to update the text, currentOptionModel and the listener.
 * Code can set the list or the selection with setValue, or select by title with setValue(String).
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

public class SelectItem extends RelativeLayout implements BaseControl<OptionModel>, View.OnClickListener {
    /**
     * Optional; stays null until set, in which case picks only update the row.
     */
    private OnSelectResultChangeListener onSelectResultChangeListener = null;

    public void setOnSelectResultChangeListener(OnSelectResultChangeListener onSelectResultChangeListener) {
        this.onSelectResultChangeListener = onSelectResultChangeListener;
    }

    /**
     * Runs when the dialog reports a pick. The listener is called after currentOptionModel is
     * updated, so getValue already returns the new option inside onResult. setValue calls never
     * reach the listener.
     */
    private void optionModelService(Bundle b) {
        OptionModel optionModel = (OptionModel) b.getSerializable("result");
        if (tvValue != null) {
            tvValue.setText(optionModel.title);
            currentOptionModel = optionModel;
            if (onSelectResultChangeListener != null) {
                onSelectResultChangeListener.onResult(optionModel);
            }
        }
    }


    TextView tvLabel = null;
    ImageView ivIcon = null;
    TextView tvValue = null;

    String fieldName = null;
    /**
     * Pixel height from the dialogContentHeight attribute, 0 when absent; it is truncated to int
     * for the dialog.
     */
    float dlgContentHeight = 0f;

    Context context;

    public SelectItem(Context context) {
        super(context);
        initView(context, null);
    }

    public SelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SelectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        // The findViewById lookups below only find the children once this inflation has added
        // them.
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
            // Titles get their positions as indexes, e.g. "Red,Blue" gives (0,"Red") and
            // (1,"Blue"), which checkedIndex later relies on.
            List<OptionModel> optionModelList = new ArrayList<>();
            String[] titles = options.split(",");
            for (int i = 0; i < titles.length; i++) {
                OptionModel model = new OptionModel(i, titles[i]);
                optionModelList.add(model);
            }
            // The current option is null, so only the list is stored and the text is untouched.
            setValue(optionModelList, null);
        }
        tvValue.setHint(hint);
        // Shown text only: currentOptionModel stays null until a pick or a setValue call.
        tvValue.setText(value);
        tvLabel.setText(label);

        if (showIcon) {
            ivIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE hides the icon but keeps its space in the row.
            ivIcon.setVisibility(INVISIBLE);
        }

        // When itemClickable is false, no dialog opens from taps, and the value changes only
        // through setValue.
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
        // The dialog receives a copy, not the stored list.
        List<OptionModel> models = new ArrayList<OptionModel>();
        models.addAll(optionModelList);
        // The current option's index is passed as checkedIndex; with nothing selected it stays 0.
        int checkedIndex = 0;
        if (currentOptionModel == null) {

        } else {
            checkedIndex = currentOptionModel.index;
        }
        DialogTools.createMoveOptionDialog(context,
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
        // Unlike the selection, the list is always replaced: passing null clears it, and
        // showSelectDialog then returns without opening.
        this.optionModelList = optionModelList;
    }


    /**
     * Uses an exact, case-sensitive equals on titles. The first match wins, and an unmatched value
     * leaves the selection unchanged. It expects the option list to be set first, from the options
     * attribute or setValue.
     */
    public void setValue(String value) {
        if (value == null) return;
        // select the first option whose title matches
        for (OptionModel optionModel : this.optionModelList) {
            if (optionModel.title.equals(value)) {
                // Passing the same list back keeps it, since this overload always replaces the
                // stored list.
                setValue(this.optionModelList, optionModel);
                return;
            }
        }
    }


    @Override
    public String getFieldName() {
        return fieldName;
    }


    @Override
    public void onClick(View view) {
        // The value text and the icon both open the dialog; any other id is ignored.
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
     * Bound to the Looper of the thread that creates the view. Overriding dispatchMessage routes
     * each delivered message straight to optionModelService, bypassing handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // the dialog delivers the chosen option under "result"
            Bundle b = msg.getData();

            optionModelService(b);
        }

    };

    /**
     * Receives the OptionModel the user picked in the dialog.
     */
    public interface OnSelectResultChangeListener {
        void onResult(OptionModel optionModel);
    }
}
