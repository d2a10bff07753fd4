/*
 * Multipart counterpart of HttpConnection, with its own single worker thread and its own ten-slot
 * queue for HttpImageRequest posts. A queued upload waits only behind other uploads. It reuses
 * HttpConnection's session id for the cookie and tags requests with version 1.0. The result and
 * error callbacks run on this worker thread.
 */
package com.elrivia.net.connect;

import com.alibaba.fastjson.JSONObject;
import com.elrivia.net.request.HttpImageRequest;
import com.elrivia.net.request.HttpRequest;
import com.telvivel.http.Http;

import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpImageConnection implements Runnable {

    public static final String IMAGE_URL = "https://www.app-host.example/yao2/";
    private static final String BASE_URL = "https://www.app-host.example/yao2/mobile.do?task=";
    private static final String BASE_URL_VERSION = "&version=1.0";
    private static final int TIMEOUT = 6000;
    private static HttpImageConnection connection = null;
    /**
     * The same ten-request bound applies: addRequest blocks while the queue is full.
     */
    private BlockingQueue<HttpImageRequest> requestList = new LinkedBlockingQueue<HttpImageRequest>(10);
    private boolean isRun = true;

    private HttpImageConnection() {
        new Thread(this).start();
    }

    public static HttpImageConnection getConnection() {
        if (connection == null) {
            connection = new HttpImageConnection();
        }
        return connection;
    }

    public void addRequest(HttpImageRequest request) {
        try {
            requestList.put(request);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (isRun) {
            HttpImageRequest request = null;
            try {
                request = requestList.take();
                HttpPost httpPost = new HttpPost(Http.address(BASE_URL + request.getUrl() + BASE_URL_VERSION));
                // The request supplies the finished multipart body, which is posted as is.
                HttpEntity param = request.getParams();
                httpPost.setEntity(param);
                // Reading HttpConnection's session id lets both queues send the same session
                // cookie.
                if (HttpConnection.SESSION_ID != null) {
                    httpPost.setHeader("Cookie", "JSESSIONID=" + HttpConnection.SESSION_ID + ";");
                }
                HttpClient httpClient = new DefaultHttpClient();
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    try {
                        String msg = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                        // The URL-decoded body is printed to standard output; the undecoded text
                        // is what gets parsed.
                        System.out.println(URLDecoder.decode(msg, HTTP.UTF_8));
                        Object object = JSONObject.parseObject(msg, request.getObjectType());
                        request.onResult(object);
                    } catch (Exception e) {
                        // ParseError is reported here without a stack trace, and it also covers
                        // exceptions thrown by onResult.
                        request.onError(HttpRequest.ErrorEnum.ParseError);
                    }
                } else {
                    request.onError(HttpRequest.ErrorEnum.ServerError);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (request != null) {
                    request.onError(HttpRequest.ErrorEnum.NetError);
                }
            }
        }
    }
}
