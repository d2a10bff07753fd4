/*
 * A labelled form row for picking a date or time; XML attributes supply the label, hint, initial
 * text, a display format code and an allowed year range. A tap opens a date dialog from
 * DialogTools, seeded with the current value, or the current date when there is none. The handler
 * given to the dialog receives the choice as a string under "result" in the message data.
 * stringService then formats it with the pattern chosen by the format code, shows it and stores
 * that text. setValue(String) first normalizes a full date-time string, then renders it with the
 * same switch.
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

import com.elrivia.R;
import com.elrivia.controls.date.DateFormatModel;
import com.elrivia.dialog.DialogTools;
import com.elrivia.util.DateTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateItem extends RelativeLayout implements BaseControl<String>, View.OnClickListener {
    Context context;
    TextView tvLabel = null;
    ImageView ivIcon = null;
    TextView tvValue = null;
    String fieldName = null;
    /**
     * Defaults to 0 when the dateFormat attribute is absent; a code that matches none of the
     * switch cases leaves strings shown as received.
     */
    int date_format = 0;
    /**
     * -1 marks a bound not set in XML; both bounds go to the date dialog unchanged.
     */
    int date_year_start = -1;
    int date_year_end = -1;
    boolean date_end_year_current = false;

    public DateItem(Context context) {
        super(context);
        initView(context, null);
    }

    public DateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * currentValue first takes the raw string and is overwritten with the formatted text at the
     * end, so after a dialog pick getValue returns what the row shows; e.g. with the Y code both
     * hold just the four-digit year.
     */
    private void stringService(Bundle data) {
        String result = data.getString("result");
        if (tvValue != null) {
            currentValue = result;
            switch (date_format) {
                case DateFormatModel.YMDHm:
                    result = formatDate(result, "yyyy-MM-dd HH:mm");
                    break;
                case DateFormatModel.Y:
                    result = formatDate(result, "yyyy");
                    break;
                case DateFormatModel.M:
                    result = formatDate(result, "MM");
                    break;
                case DateFormatModel.D:
                    result = formatDate(result, "dd");
                    break;
                case DateFormatModel.H:
                    result = formatDate(result, "HH");
                    break;
                case DateFormatModel.m:
                    result = formatDate(result, "mm");
                    break;
                case DateFormatModel.YMD:
                    result = formatDate(result, "yyyy-MM-dd");
                    break;
                case DateFormatModel.Hm:
                    result = formatDate(result, "HH:mm");
                    break;

            }
            tvValue.setText(result);
            currentValue = result;
        }
    }

    /**
     * Parses through DateTool and prints with the given pattern in the default locale; e.g. "MM"
     * prints a zero-padded month such as "03".
     */
    private String formatDate(String strDate, String format) {
        Calendar cal = DateTool.StrToCalendar(strDate);
        SimpleDateFormat sfd = new SimpleDateFormat();
        sfd.applyPattern(format);
        return sfd.format(cal.getTime());
    }

    /**
     * dispatchMessage is overridden instead of handleMessage, so every message sent here is
     * treated as a date result whatever its what code. The Handler is bound to the looper of the
     * thread that constructs the view.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            Bundle data = msg.getData();
            stringService(data);
        }
    };

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.q_select_item, this);
        tvLabel = findViewById(R.id.tv_label);
        ivIcon = findViewById(R.id.iv_icon);
        tvValue = findViewById(R.id.tv_value);
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectItem);
        fieldName = localTypedArray.getString(R.styleable.SelectItem_fieldName);
        String label = localTypedArray.getString(R.styleable.SelectItem_itemLabel);
        String value = localTypedArray.getString(R.styleable.SelectItem_itemValue);
        String hint = localTypedArray.getString(R.styleable.SelectItem_itemHint);
        Boolean showIcon = localTypedArray.getBoolean(R.styleable.SelectItem_showIcon, true);
        Boolean clickable = localTypedArray.getBoolean(R.styleable.SelectItem_itemClickable, true);
        date_format = localTypedArray.getInteger(R.styleable.SelectItem_dateFormat, 0);
        date_year_start = localTypedArray.getInteger(R.styleable.SelectItem_dateStartYear, -1);
        date_year_end = localTypedArray.getInteger(R.styleable.SelectItem_dateEndYear, -1);
        date_end_year_current = localTypedArray.getBoolean(R.styleable.SelectItem_dateEndYearCurrent, false);
        // When dateEndYearCurrent is true it overrides dateEndYear with the year at construction
        // time.
        if (date_end_year_current) {
            date_year_end = Calendar.getInstance().get(Calendar.YEAR);
        }
        tvValue.setHint(hint);
        tvValue.setText(value);
        tvLabel.setText(label);

        if (showIcon) {
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.INVISIBLE);
        }
        if (clickable) {
            events();
        }
    }

    private void events() {
        ivIcon.setOnClickListener(this);
        tvValue.setOnClickListener(this);
    }

    /**
     * Null until a value is picked or set.
     */
    String currentValue;

    private void showSelectDateDialog(Context context) {
        // Seeds the dialog with the last value, or with the current date formatted by DateTool
        // when nothing has been chosen yet.
        String value = currentValue;
        if (value == null) {
            value = DateTool.DateToStr(new Date());
        }
        DialogTools.createDateDialog(context,
                value, date_format, date_year_start, date_year_end ,handler).show();
    }

    @Override
    public String getValue() {
        return currentValue;
    }

    @Override
    public void setValue(List<String> lstValues, String value) {
        if (value != null) {
            currentValue = value;
            tvValue.setText(value);
        }
    }

    /**
     * Unlike the other overload, this one normalizes and reformats; currentValue keeps the
     * normalized full string while the row shows the formatted text, so getValue can differ from
     * what is shown.
     */
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        // Any exception is swallowed; if it is thrown after currentValue is updated, the stored
        // value changes while the old text stays on screen.
        try {
            value = DateTool.formatYMDHMS(value);

            if (tvValue != null) {
                currentValue = value;
                switch (date_format) {
                    case DateFormatModel.YMDHm:
                        value = formatDate(value, "yyyy-MM-dd HH:mm");
                        break;
                    case DateFormatModel.Y:
                        value = formatDate(value, "yyyy");
                        break;
                    case DateFormatModel.M:
                        value = formatDate(value, "MM");
                        break;
                    case DateFormatModel.D:
                        value = formatDate(value, "dd");
                        break;
                    case DateFormatModel.H:
                        value = formatDate(value, "HH");
                        break;
                    case DateFormatModel.m:
                        value = formatDate(value, "mm");
                        break;
                    case DateFormatModel.YMD:
                        value = formatDate(value, "yyyy-MM-dd");
                        break;
                    case DateFormatModel.Hm:
                        value = formatDate(value, "HH:mm");
                        break;
                }
                tvValue.setText(value);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public String getFieldName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The icon and the value text both open the date dialog.
        switch (v.getId()) {
            case R.id.iv_icon:
            case R.id.tv_value:
                showSelectDateDialog(context);
                break;
        }
    }
}
