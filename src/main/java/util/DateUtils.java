package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Old framework: today's date as text.
 */
public class DateUtils {

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
