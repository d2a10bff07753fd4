/*
 * Builds and sends one HTTP request for a callback, and shows an optional dialog until the reply
 * comes. run picks the form of the request from what it was given: an UploadFileEntity makes a
 * multipart POST; otherwise isPost chooses a JSON POST or a GET with the params as the query. A
 * reply body goes to HttpCallback.deliver, which parses it, and a transport error goes to
 * onFailure with code -1. The Context becomes the request's OkGo tag.
 */
package com.telvivel.http;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.telvivel.util.SpUtils;
import com.telvivel.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One request through OkGo: GET sends the params as the query, POST as a JSON body, an upload as
 * multipart with its files under "files". The stored token goes in the header "token".
 */
public class HttpProxy {

    private final Context context;
    private final Map<String, Object> params;
    private final String url;
    private final boolean isPost;
    private final HttpCallback callBack;
    private final Dialog dialog;
    private final UploadFileEntity entity;

    /**
     * Use this for a GET or a JSON POST; no upload entity is set.
     */
    public HttpProxy(Context context, Map<String, Object> params, String url, boolean isPost, HttpCallback callBack, Dialog dialog) {
        this(context, params, url, isPost, callBack, dialog, null);
    }

    /**
     * Use this for an upload; params stays null, and run's entity branch is taken whatever isPost
     * is.
     */
    public HttpProxy(Context context, String url, boolean isPost, HttpCallback callBack, Dialog dialog, UploadFileEntity entity) {
        this(context, null, url, isPost, callBack, dialog, entity);
    }

    private HttpProxy(Context context, Map<String, Object> params, String url, boolean isPost, HttpCallback callBack, Dialog dialog, UploadFileEntity entity) {
        this.context = context;
        this.params = params;
        this.url = url;
        this.isPost = isPost;
        this.callBack = callBack;
        this.dialog = dialog;
        this.entity = entity;
    }

    public void run() {
        if (dialog != null) {
            dialog.show();
        }
        String address = Http.address(url);
        BaseRequest request;
        if (entity != null) {
            request = OkGo.post(address).isMultipart(true).params(entity.getParam()).addFileParams("files", entity.getFiles());
        } else if (isPost) {
            // A null params map is sent as the empty JSON object {}, not as null.
            request = OkGo.post(address).upJson(JSON.toJSONString(params == null ? new HashMap<String, Object>() : params));
        } else {
            GetRequest get = OkGo.get(address);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Null values are left out of the query, and other values go as their
                    // String.valueOf text, so the Integer 3 is sent as "3".
                    if (entry.getValue() != null) {
                        get.params(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            request = get;
        }
        // SpUtils gives "" for an absent key, which isEmpty counts as empty, so no token header is
        // sent when none is stored.
        String token = SpUtils.loadValue("token");
        if (!StringUtils.isEmpty(token)) {
            request.headers("token", token);
        }
        request.tag(context).execute(new AbsCallback<String>() {
            @Override
            public String convertSuccess(Response response) throws Exception {
                // Passes the raw body text on unparsed; the JSON is parsed only in
                // HttpCallback.deliver.
                return StringConvert.create().convertSuccess(response);
            }

            @Override
            public void onSuccess(String body, Call call, Response response) {
                // Both the success and the error path close the dialog before the callback runs.
                dismiss();
                if (callBack != null) {
                    callBack.deliver(body);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismiss();
                if (callBack != null) {
                    callBack.onFailure("网络连接失败，请稍后重试", -1);
                }
            }
        });
    }

    /**
     * Dismisses only a dialog that is showing, so the call does nothing when no dialog was given
     * or the dialog is already closed.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
