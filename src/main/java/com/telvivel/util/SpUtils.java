/*
 * Wraps one private SharedPreferences file named "elrivia" that holds string values. init must run
 * before any other method, because the others read the static field it sets.
 */
package com.telvivel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store (SharedPreferences); App initialises it. An absent key reads as "".
 */
public class SpUtils {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("elrivia", Context.MODE_PRIVATE);
    }

    public static String loadValue(String key) {
        return preferences.getString(key, "");
    }

    public static void saveValue(String key, String value) {
        // apply writes to disk in the background, so this returns before the value is stored
        // there; a later loadValue still sees it.
        preferences.edit().putString(key, value).apply();
    }

    public static void saveJson(String key, String json) {
        saveValue(key, json);
    }

    public static void removeValue(String key) {
        preferences.edit().remove(key).apply();
    }
}
