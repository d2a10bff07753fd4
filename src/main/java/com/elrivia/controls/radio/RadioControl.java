/*
 * Builds a radio list from OptionModels at run time. setData adds one styled RadioButton per
 * option, tags each button with its model, and attaches a group listener that maps the checked
 * button back to that model for an OnSelectListener. setChecked and getCheckedOptionMode work
 * through the same button list and tags, so setData must run before either of them.
 */
package com.elrivia.controls.radio;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrivia.R;
import com.elrivia.controls.model.OptionModel;

import java.util.ArrayList;
import java.util.List;

public class RadioControl extends RadioGroup {

    Context context = null;
    List<OptionModel> optionModelList = null;

    public RadioControl(Context context) {
        super(context);
    }

    public RadioControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Holds the buttons in option order, so index i here matches position i in optionModelList;
     * setChecked relies on this.
     */
    List<RadioButton> radioButtonList = null;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mSelectListener = onSelectListener;
    }

    private OnSelectListener mSelectListener = null;


    public void setData(List<OptionModel> optionModelList) {

        this.context = getContext();
        this.optionModelList = optionModelList;
        this.radioButtonList = new ArrayList<>();

        Resources resources = this.getResources();

        int count = optionModelList.size();
        for (int i = 0; i < count; i++) {
            RadioButton rb = new RadioButton(context);
            rb.setText(optionModelList.get(i).title);
            rb.setButtonDrawable(R.drawable.radio_btn_style);
            // The dimension is already in pixels, so the unit is PX to avoid scaling it a second
            // time.
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.font_14));
            rb.setTextColor(resources.getColor(R.color.font_33));
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Only buttons after the first get a top margin, which leaves gaps between buttons but
            // none above the list.
            if (i > 0) {
                params.topMargin = resources.getDimensionPixelSize(R.dimen.dp10);
            }
            rb.setLayoutParams(params);
            // The tag links each button to its model, and both the listener below and
            // getCheckedOptionMode read it back instead of indexing by id.
            rb.setTag(optionModelList.get(i));
            RadioControl.this.addView(rb);
            radioButtonList.add(rb);
        }
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup gives an id to each child added without one, which is how
                // findViewById(checkedId) finds these buttons. A null result, such as for the -1
                // reported after clearCheck, is ignored.
                RadioButton rb = findViewById(checkedId);
                if (rb == null) return;
                OptionModel optionModel = (OptionModel) rb.getTag();
                if (mSelectListener != null) mSelectListener.OnSelected(optionModel);
            }
        });
    }


    /**
     * Checking a button also fires the group listener, so a registered OnSelectListener hears
     * about it. An index outside the list throws.
     */
    public void setChecked(int index) {
        radioButtonList.get(index).setChecked(true);
    }

    /**
     * Returns null when nothing is checked, because getCheckedRadioButtonId then yields -1 and no
     * view has that id.
     */
    public OptionModel getCheckedOptionMode() {
        RadioButton rb = findViewById(getCheckedRadioButtonId());
        if (rb == null) return null;
        return (OptionModel) rb.getTag();
    }

    public interface OnSelectListener {
        void OnSelected(OptionModel optionModel);
    }
}
