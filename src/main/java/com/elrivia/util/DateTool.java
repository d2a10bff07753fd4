package com.elrivia.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date strings for the date controls. DateToStr gives "yyyy-MM-dd HH:mm:ss", DateToStr2
 * "yyyy-MM-dd HH:mm"; StrToCalendar reads those and the shorter forms DateItem shows.
 */
public class DateTool {

    /**
     * Forms StrToCalendar accepts, tried in this order; a string must match one entirely.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm", "yyyy"};

    /**
     * Number of days in the month, month 1 to 12, e.g. 2020, 2 gives 29.
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Null when the string is null or in none of the accepted forms.
     */
    public static Calendar StrToCalendar(String str) {
        Date date = parse(str);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static String DateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String DateToStr2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * Rewrites any accepted form as "yyyy-MM-dd HH:mm:ss", e.g. "1990-05-01" gives
     * "1990-05-01 00:00:00". Throws ParseException for anything else.
     */
    public static String formatYMDHMS(String str) throws ParseException {
        Date date = parse(str);
        if (date == null) {
            throw new ParseException("Unparseable date: " + str, 0);
        }
        return DateToStr(date);
    }

    private static Date parse(String str) {
        if (str == null) {
            return null;
        }
        str = str.trim();
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(str, position);
            if (date != null && position.getIndex() == str.length()) {
                return date;
            }
        }
        return null;
    }
}
