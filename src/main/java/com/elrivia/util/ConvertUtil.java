/*
 * Null-tolerant conversions: toStr maps null to null, and toInt returns the default whenever
 * parsing throws, so toInt("abc", 4) gives 4.
 */
package com.elrivia.util;

public class ConvertUtil {
    public static String toStr(Object num) {
        if(num == null)
            return null;
        return num.toString();
    }
    public static int toInt(String num,int defaultValue){
        int value = defaultValue;
        try {
            value = Integer.valueOf( num );
        }catch (Exception e){

        }
        return value;
    }
}
