package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small stand-in for the OkGo 2.x HTTP library (com.lzy.okgo), written for this project; no registry
 * serves it. Covers: init, getInstance, debug, setCacheMode, setRetryCount, addCommonHeaders,
 * addCommonParams, get, post, and getOkHttpClient (the shared okhttp3 client com.telvivel.http uses).
 * The HTTP work is done by okhttp3. Every request through the shared client gets the common headers
 * (unless it sets them itself) and the common params as query parameters, is retried up to the retry
 * count on an I/O error, and is logged when debug is on.
 */
public class OkGo {

    private static OkGo instance;

    private final OkHttpClient okHttpClient;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private int retryCount = 0;
    private Logger logger;
    private Level logLevel = Level.INFO;
    private boolean printException;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder().addInterceptor(this::intercept).build();
    }

    public static void init(Application application) {
        getInstance();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Logs each request and reply line under the tag at the level; prints failures if isPrintException. */
    public OkGo debug(String tag, Level level, boolean isPrintException) {
        logger = Logger.getLogger(tag);
        logLevel = level;
        printException = isPrintException;
        return this;
    }

    /** Only NO_CACHE exists here: replies are never cached. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    private Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : commonHeaders.headersMap.entrySet()) {
            if (request.header(header.getKey()) == null) builder.header(header.getKey(), header.getValue());
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> param : commonParams.urlParamsMap.entrySet()) {
            if (request.url().queryParameter(param.getKey()) == null) url.addQueryParameter(param.getKey(), param.getValue());
        }
        request = builder.url(url.build()).build();
        for (int tries = 0; ; tries++) {
            if (logger != null) logger.log(logLevel, "--> " + request.method() + " " + request.url());
            try {
                Response response = chain.proceed(request);
                if (logger != null) logger.log(logLevel, "<-- " + response.code() + " " + request.url());
                return response;
            } catch (IOException e) {
                if (printException) e.printStackTrace();
                if (tries >= retryCount) throw e;
            }
        }
    }
}
