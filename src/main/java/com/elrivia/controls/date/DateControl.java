/*
 * Date-time picker that inflates five ItemWheelView wheels for year, month, day, hour and minute,
 * each fed a list of DateMode items and the shared handler. Each wheel reports changes through
 * handler with its type string. Year and month changes resize the day wheel to the month's length,
 * and every change calls the listener with getDate(). setDate fills year and month before day, so
 * the day list is sized first. dateFormatModel only hides or shows wheels; getDate still reads all
 * five.
 */
package com.elrivia.controls.date;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.controls.ItemWheelView;
import com.elrivia.util.DateTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class DateControl extends LinearLayout {
    Context context;
    ItemWheelView yearView = null;
    ItemWheelView monthView = null;
    ItemWheelView dayView = null;
    ItemWheelView hourView = null;
    ItemWheelView minuteView = null;

    TextView tvYear = null;
    TextView tvMonth = null;
    TextView tvDay = null;
    TextView tvHour = null;
    TextView tvMinute = null;

    /**
     * Selects which wheels are visible. 0 is DateFormatModel.YMDHm, so a new control shows all
     * five until setDateFormatModel is called.
     */
    int dateFormatModel = 0;
    /**
     * Prebuilt day items 1..31. getDayByNumber takes a prefix of this list, so it must be filled
     * before any day list is built.
     */
    List<DateMode> dayDateModeList = null;

    /**
     * Default year range, 1880 to 2119 inclusive (240 entries). setYearData falls back to these
     * for non-positive bounds.
     */
    final int year_start = 1880;
    final int year_end = 2119;

    public DateControl(Context context) {
        super(context);
        initView(context, null);
    }

    public DateControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DateControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    onSelectListener mSelectListener;

    public interface onSelectListener {
        public void onSelect(String date);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private void performSelect() {
        if (mSelectListener != null)
            mSelectListener.onSelect(getDate());
    }

    /**
     * Field initializers run right after super(), so handler already exists when initView passes
     * it to each wheel. Messages carry the wheel's type under the key messageType.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            String type = msg.getData().getString("messageType");
            // Only year and month can change the month's length; day, hour and minute go straight
            // to the listener call.
            switch (type) {
                case "year":
                    ChangeData();
                    break;
                case "month":
                    ChangeData();
                    break;
                case "day":
                    break;
                case "hour":
                    break;
                case "minute":
                    break;
            }
            performSelect();
        }
    };

    /**
     * Reads the selected year and month items and resizes the day wheel to the count
     * DateTool.getMonthLastDay gives for them.
     */
    private void ChangeData() {
        int yearIndex = yearView.getCurrentItem();
        final DateMode yearMode = (DateMode) yearView.getAdapter().getItem(yearIndex);
        int monthIndex = monthView.getCurrentItem();
        final DateMode monthMode = (DateMode) monthView.getAdapter().getItem(monthIndex);
        int lastDay = DateTool.getMonthLastDay(yearMode.value, monthMode.value);
        setCurrentDay(lastDay);
    }

    /**
     * Rebuilds the day items only when the count differs, so moving between two 31-day months
     * leaves the wheel untouched. The count must be at most 31, since it indexes the 31-entry day
     * list.
     */
    private void setCurrentDay(final int lastDay) {
        int itemCount = dayView.getItemsCount();
        if (itemCount != lastDay) {
            List<DateMode> dayDateModeList = getDayByNumber(lastDay);
            //设置的值
            dayView.reDateMode(dayDateModeList);
        }
    }

    /**
     * 设置显示格式
     */
    public void setDateFormatModel(int dateFormatModel) {
        this.dateFormatModel = dateFormatModel;
        displayUIByDateFormatModel();
    }

    /**
     * 设置初始化时间
     */
    public void setDate(String date) {
        Calendar calendar = DateTool.StrToCalendar(date);
        int yearValue = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, while the month wheel holds 1..12.
        int monthValue = calendar.get(Calendar.MONTH) + 1;
        int dayValue = calendar.get(Calendar.DAY_OF_MONTH);
        int hourValue = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteValue = calendar.get(Calendar.MINUTE);

        yearView.setValue(yearValue);
        monthView.setValue(monthValue);
        hourView.setValue(hourValue);
        minuteView.setValue(minuteValue);
        // Resizes the day list for the new year and month before setting the day, so for example
        // day 31 is present after coming from a 30-day month.
        int lastDay = DateTool.getMonthLastDay(yearValue, monthValue);
        setCurrentDay(lastDay);
        dayView.setValue(dayValue);
    }

    public void setDate(String date, int minYear, int maxYear) {
        Calendar calendar = DateTool.StrToCalendar(date);
        int yearValue = calendar.get(Calendar.YEAR);
        int monthValue = calendar.get(Calendar.MONTH) + 1;
        int dayValue = calendar.get(Calendar.DAY_OF_MONTH);
        int hourValue = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteValue = calendar.get(Calendar.MINUTE);

        // Re-creates the year wheel over the given range first, so that yearValue is among its
        // items when it is set.
        setYearData(minYear, maxYear, yearValue);
        yearView.setValue(yearValue);
        monthView.setValue(monthValue);
        hourView.setValue(hourValue);
        minuteView.setValue(minuteValue);
        int lastDay = DateTool.getMonthLastDay(yearValue, monthValue);
        setCurrentDay(lastDay);
        dayView.setValue(dayValue);
    }

    /**
     * 获取时间字符串
     */
    public String getDate() {
        // Only year through minute are set, so seconds and milliseconds keep those of the current
        // moment, in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(yearView.getValue().value,
                monthView.getValue().value - 1,//Calendar的月份从0开始
                dayView.getValue().value,
                hourView.getValue().value,
                minuteView.getValue().value);
        return DateTool.DateToStr2(calendar.getTime());
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // The views must be inflated and looked up before the visibility and wheel setup below
        // uses them.
        LayoutInflater.from(context).inflate(R.layout.control_date, this);

        yearView = this.findViewById(R.id.dpv_year);
        monthView = this.findViewById(R.id.dpv_month);
        dayView = this.findViewById(R.id.dpv_day);
        hourView = this.findViewById(R.id.dpv_hour);
        minuteView = this.findViewById(R.id.dpv_minute);

        tvYear = this.findViewById(R.id.tv_year);
        tvMonth = this.findViewById(R.id.tv_month);
        tvDay = this.findViewById(R.id.tv_day);
        tvHour = this.findViewById(R.id.tv_hour);
        tvMinute = this.findViewById(R.id.tv_minute);

        // The initial selection is the current time on a fixed GMT+08:00 clock.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

        displayUIByDateFormatModel();
        // Must come before initDayItemWheelView, which copies a prefix of this list.
        dayDateModeList = initAllDays();
        //先获得初始值
        int yearValue = calendar.get(Calendar.YEAR);
        int monthValue = calendar.get(Calendar.MONTH) + 1;
        int dayValue = calendar.get(Calendar.DAY_OF_MONTH);
        int hourValue = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteValue = calendar.get(Calendar.MINUTE);

        initItemWheelView(yearView, year_start, year_end, yearValue, "year");
        initItemWheelView(monthView, 1, 12, monthValue, "month");
        initItemWheelView(hourView, 0, 23, hourValue, "hour");
        initItemWheelView(minuteView, 0, 59, minuteValue, "minute");
        //获得当月的天数
        int lastDay = DateTool.getMonthLastDay(yearValue, monthValue);
        initDayItemWheelView(dayView, lastDay, dayValue, "day");
    }

    /**
     * Hides every wheel and label, then shows the set chosen by dateFormatModel. A value outside
     * 0..7 leaves everything hidden.
     */
    private void displayUIByDateFormatModel() {
        yearView.setVisibility(View.GONE);
        monthView.setVisibility(View.GONE);
        dayView.setVisibility(View.GONE);
        hourView.setVisibility(View.GONE);
        minuteView.setVisibility(View.GONE);

        tvYear.setVisibility(View.GONE);
        tvMonth.setVisibility(View.GONE);
        tvDay.setVisibility(View.GONE);
        tvHour.setVisibility(View.GONE);
        tvMinute.setVisibility(View.GONE);

        switch (dateFormatModel) {
            case DateFormatModel.YMDHm:
                YMDHm();
                break;
            case DateFormatModel.Y:
                Y();
                break;
            case DateFormatModel.M:
                M();
                break;
            case DateFormatModel.D:
                D();
                break;
            case DateFormatModel.H:
                H();
                break;
            case DateFormatModel.m:
                m();
                break;
            case DateFormatModel.YMD:
                YMD();
                break;
            case DateFormatModel.Hm:
                Hm();
                break;
        }
    }

    private void YMDHm() {
        yearView.setVisibility(View.VISIBLE);
        monthView.setVisibility(View.VISIBLE);
        dayView.setVisibility(View.VISIBLE);
        hourView.setVisibility(View.VISIBLE);
        minuteView.setVisibility(View.VISIBLE);

        tvYear.setVisibility(View.VISIBLE);
        tvMonth.setVisibility(View.VISIBLE);
        tvDay.setVisibility(View.VISIBLE);
        tvHour.setVisibility(View.VISIBLE);
        tvMinute.setVisibility(View.VISIBLE);
    }

    /*
      年月日
     */
    private void YMD() {
        yearView.setVisibility(View.VISIBLE);
        monthView.setVisibility(View.VISIBLE);
        dayView.setVisibility(View.VISIBLE);

        tvYear.setVisibility(View.VISIBLE);
        tvMonth.setVisibility(View.VISIBLE);
        tvDay.setVisibility(View.VISIBLE);
    }

    private void Y() {
        yearView.setVisibility(View.VISIBLE);

        tvYear.setVisibility(View.VISIBLE);
    }

    private void M() {
        monthView.setVisibility(View.VISIBLE);

        tvMonth.setVisibility(View.VISIBLE);
    }

    private void D() {
        dayView.setVisibility(View.VISIBLE);
        tvDay.setVisibility(View.VISIBLE);
    }

    private void H() {
        hourView.setVisibility(View.VISIBLE);

        tvHour.setVisibility(View.VISIBLE);
    }

    private void m() {
        minuteView.setVisibility(View.VISIBLE);

        tvMinute.setVisibility(View.VISIBLE);
    }

    /*
      时分
     */
    private void Hm() {
        hourView.setVisibility(View.VISIBLE);
        tvHour.setVisibility(View.VISIBLE);

        minuteView.setVisibility(View.VISIBLE);
        tvMinute.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the first day items; for example, 30 gives values 1..30. The same DateMode objects
     * are shared with dayDateModeList, not copied.
     */
    private List<DateMode> getDayByNumber(int day) {
        int currentPosition = 0;
        List<DateMode> list = new ArrayList<>();
        for (int i = currentPosition; i < day; i++) {
            list.add(dayDateModeList.get(i));
        }
        return list;
    }

    /**
     * Builds items with value 1..31 at index 0..30.
     */
    private List<DateMode> initAllDays() {
        List<DateMode> list = new ArrayList<>();
        int index = 0;
        for (int i = 1; i <= 31; i++) {
            DateMode itemMode = new DateMode();
            itemMode.index = index;
            itemMode.value = i;
            index++;
            list.add(itemMode);
        }
        return list;
    }

    /**
     * Day values start at 1, so day 15 sits at index 14.
     */
    private void initDayItemWheelView(ItemWheelView itemWheelView, final int number, int value, String type) {
        List<DateMode> list = getDayByNumber(number);
        itemWheelView.init(handler, list, value - 1, type);
    }

    /**
     * Builds consecutive items start..end, with index counting from 0, and selects the one equal
     * to current. For example, start 1880 with current 2024 gives index 144. If current is outside
     * the range, the first item stays selected.
     */
    private void initItemWheelView(ItemWheelView itemWheelView, int start, int end, int current, String type) {

        List<DateMode> list = new ArrayList<>();
        int currentIndex = 0;
        int index = 0;
        DateMode itemMode = null;
        for (int i = start; i <= end; i++) {
            itemMode = new DateMode();
            itemMode.index = index;
            itemMode.value = i;
            if (current == i) {
                currentIndex = index;
            }
            index++;
            list.add(itemMode);
        }
        itemWheelView.init(handler, list, currentIndex, type);
    }


    /**
     * 配置年份数据
     */
    public void setYearData(int minYear, int maxYear, int defYear) {
        //矫正数据
        if (minYear <= 0) {
            minYear = year_start;
        }

        if (maxYear <= 0) {
            maxYear = year_end;
        }
        // A defYear outside the corrected range selects the first year, as in initItemWheelView.
        initItemWheelView(yearView, minYear, maxYear, defYear, "year");
    }
}
