package com.telvivel.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reply of one request: the root JSON object, parsed into the type argument of the (anonymous)
 * subclass, goes to onSuccess; the server's msg and code go to onFailure. Both run on the main thread.
 */
public abstract class HttpCallback<T> {

    public static final int SUCCESS = 200;

    /**
     * The server's message of the last reply.
     */
    protected String msg;

    public abstract void onSuccess(T t);

    public void onFailure(String msg, int code) {
    }

    void deliver(String body) {
        JSONObject root = body == null || body.trim().isEmpty() ? null : JSON.parseObject(body);
        if (root == null) {
            onFailure("服务器无响应", -1);
            return;
        }
        msg = root.getString("msg");
        int code = root.getIntValue("code");
        if (code != SUCCESS) {
            onFailure(msg, code);
            return;
        }
        onSuccess(JSON.<T>parseObject(body, modelType()));
    }

    private Type modelType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return JSONObject.class;
    }
}
