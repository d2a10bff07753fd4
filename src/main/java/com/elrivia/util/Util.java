package com.elrivia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

/**
 * App version lookup and a guard against repeated taps.
 */
public class Util {

    /**
     * Taps closer together than this count as one.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * versionName from the manifest, or "" if the package cannot be read.
     */
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True means the click may go ahead: at least MIN_CLICK_DELAY_TIME has
     * passed since the last click that was let through. Callers proceed on true.
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
