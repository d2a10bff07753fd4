/*
 * Static network helpers: init sets up the global OkGo client, address can swap a URL's origin
 * through a system property, and get, post and postFile each build an HttpProxy and run it at
 * once. getNetWorkConnectionType reports which network type is available.
 */
package com.telvivel.http;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvivel.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;
import java.util.logging.Level;

public class Http {

    public static boolean Debug = false;

    /**
     * 需要在Application初始化
     */
    public static void init(Application application) {
        // Both are empty, so no common headers or parameters are added yet.
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        OkGo.init(application);
        // A failure while configuring the client is printed and swallowed, so startup continues
        // with whatever settings were applied.
        try {
            OkGo.getInstance().debug("OkGo", Level.INFO, true)                //是否打开调试
                    .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式,不使用缓存
                    .setRetryCount(0)                               //全局统一超时重连次数
                    .addCommonHeaders(headers).addCommonParams(params);                       //全局公共头和公共参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取当前网络状态 WIFI1 移动网络0 其他-1
    public static final int getNetWorkConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is checked first, so when both networks are available the result is TYPE_WIFI (1);
        // TYPE_MOBILE is 0.
        if (wifi != null && wifi.isAvailable())
            return ConnectivityManager.TYPE_WIFI;
        else if (mobile != null && mobile.isAvailable())
            return ConnectivityManager.TYPE_MOBILE;
        return -1;
    }

    /**
     * With the system property "elrivia.server" set (scheme://host:port), a URL's own
     * scheme://host:port is replaced by it; unset, the URL stays as written.
     */
    public static String address(String url) {
        String server = System.getProperty("elrivia.server");
        // An unset or empty property, or a null url, returns the input unchanged.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z]+://[^/]+", server);
    }

    public static void get(Context context, Map<String, Object> params, String url, HttpCallback callBack) {
        // false here and true in post and postFile is passed to HttpProxy; the short overloads
        // pass a null dialog.
        new HttpProxy(context, params, url, false, callBack,null).run();
    }

    public static void get(Context context, Map<String, Object> params, String url, HttpCallback callBack, Dialog dialog) {
        new HttpProxy(context, params, url, false, callBack, dialog).run();
    }

    public static void post(Context context, Map<String, Object> params, String url, HttpCallback callBack) {
        new HttpProxy(context, params, url, true, callBack,null).run();
    }

    public static void post(Context context, Map<String, Object> params, String url, HttpCallback callBack, Dialog dialog) {
        new HttpProxy(context, params, url, true, callBack, dialog).run();
    }

    public static void postFile(Context context, String url, HttpCallback callBack, Dialog dialog, final UploadFileEntity entity) {
        new HttpProxy(context, url, true, callBack, dialog, entity).run();
    }

    /**
     * Adds the saved token under the key "token"; any exception while loading or putting it is
     * printed and swallowed.
     */
    private static void putHead(Map<String, Object> params) {
        try {
            String token = SpUtils.loadValue("token");
            params.put("token", token);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
