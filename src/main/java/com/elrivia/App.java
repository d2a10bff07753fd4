/*
 * Sets up the stored-value helper and the HTTP client when the process starts and keeps the push
 * registration id. It also rebuilds a flat code-to-region map from the region JSON held in
 * SpUtils.
 */
package com.elrivia;

import android.app.Application;

import com.elrivia.controls.address.ResionDate;
import com.elrivia.controls.address.ResionDateList;
import com.telvivel.http.Http;
import com.telvivel.util.JsonUtils;
import com.telvivel.util.SpUtils;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: sets up the store, the HTTP client and push.
 */
public class App extends Application {

    private static String deviceToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // SpUtils is set up first because the region lookup below reads from it.
        SpUtils.init(this);
        Http.init(this);
        // Read once at startup; getDeviceToken returns this saved value.
        deviceToken = PushAgent.getInstance(this).getRegistrationId();
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Every region of the stored region tree (provinces, cities, districts) by its code.
     */
    public static Map<String, ResionDate> getAllResionDateMap() {
        // Parsed again on every call; when the parse yields null an empty map is returned.
        Map<String, ResionDate> map = new HashMap<>();
        ResionDateList regions = JsonUtils.fromJson(SpUtils.loadValue("RegionJsonData"), ResionDateList.class);
        if (regions != null) {
            putAll(map, regions.getList());
        }
        return map;
    }

    private static void putAll(Map<String, ResionDate> map, List<ResionDate> list) {
        if (list == null) {
            return;
        }
        // Depth-first: a province, then its cities and their districts. A code that appears twice
        // keeps the region put last.
        for (ResionDate region : list) {
            map.put(region.getCode(), region);
            putAll(map, region.getChildList());
        }
    }
}
