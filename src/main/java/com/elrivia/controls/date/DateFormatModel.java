/*
 * Integer codes for DateControl.setDateFormatModel, which picks from them which wheels and labels
 * are shown; 0 shows all five.
 */
package com.elrivia.controls.date;

public class DateFormatModel {
    public static final int YMDHm=0;

    /**
     * 年
     */
    public static final int Y=1;

    /**
     * 月
     */
    public static final int M=2;

    /**
     * 日
     */
    public static final int D=3;

    /**
     * 时
     */
    public static final int H=4;

    /**
     * 分
     */
    public static final int m=5;

    /**
     * 年月日
     */
    public static final int YMD=6;

    /**
     * 时分
     */
    public static final int Hm=7;
}
