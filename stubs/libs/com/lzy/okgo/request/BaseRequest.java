package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small stand-in for OkGo 2.x's request base (com.lzy.okgo.request), written for this project. Covers
 * tag, headers(String, String), params(HttpParams), params(String, String) and execute(AbsCallback): the request goes out
 * asynchronously on OkGo's shared okhttp3 client, and the callback's onSuccess / onError are posted to
 * the Android main thread. A reply that is not 2xx goes to onError.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** The request with its url, method and body; headers and tag are added by execute. */
    protected abstract Request.Builder newRequestBuilder();

    public <T> void execute(final AbsCallback<T> callback) {
        Request.Builder builder = newRequestBuilder().tag(tag);
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    final Exception e = new IllegalStateException("HTTP " + response.code() + " " + call.request().url());
                    MAIN.post(() -> callback.onError(call, response, e));
                    return;
                }
                try {
                    final T result = callback.convertSuccess(response);
                    MAIN.post(() -> callback.onSuccess(result, call, response));
                } catch (final Exception e) {
                    MAIN.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
