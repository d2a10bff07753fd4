/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel, so 3dp at
 * density 1.5 gives 4.5 + 0.5 = 5.
 */
package util;

import android.content.res.Resources;

/**
 * Old framework: size conversions.
 */
public class StringUtils {

    public static int dipToPx(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
