package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Small stand-in for OkGo 2.x's HttpParams (com.lzy.okgo.model), written for this project: an ordered
 * map of request parameters (form fields or query parameters). Covers the constructor,
 * put(String, String), put(String, int) and urlParamsMap. A null value puts nothing.
 */
public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }
}
