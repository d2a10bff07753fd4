package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Small stand-in for OkGo 2.x's HttpHeaders (com.lzy.okgo.model), written for this project: an
 * ordered map of header names to values. Covers the constructor, put(String, String) and headersMap.
 */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) headersMap.put(key, value);
    }
}
