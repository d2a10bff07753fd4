package com.telvivel.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to a model.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
