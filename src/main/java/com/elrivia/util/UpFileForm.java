/*
 * Uploads a list of files plus text fields as one multipart POST through OkGo, acting both as the
 * Runnable that sends the request and as the callback that receives the response. run copies the
 * map into form params and attaches every file under the field name "files"; the request is tagged
 * with the context so OkGo can cancel it by that tag.
 */
package com.elrivia.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telvivel.http.HttpCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UpFileForm extends AbsCallback implements Runnable {

    Context context;
    String url;
    List<File> files;
    Map<String, String> map;
    HttpCallback httpCallback = null;

    public UpFileForm(Context context, String path, List<File> files, Map<String, String> map, HttpCallback httpCallback) {
        this.context = context;
        this.url = path;
        this.files = files;
        this.map = map;
        this.httpCallback = httpCallback;
    }

    @Override
    public Object convertSuccess(Response response) throws Exception {

        // Reads the body as a string and closes the response before parsing it as JSON; any read
        // or parse error is printed and swallowed.
        try {
            String body = StringConvert.create().convertSuccess(response);
            response.close();

            JSONObject object = JSONObject.parseObject(body);
            int code = object.getInteger("code");
            String msg = object.getString("msg");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSuccess(Object o, Call call, Response response) {
        // httpCallback must be non-null here, or a successful upload throws.
        httpCallback.onSuccess(o);
    }

    @Override
    public void run() {

        HttpParams params = new HttpParams();
        for (String key : map.keySet()) {
            params.put(key, map.get(key));
        }

        PostRequest postRequest = OkGo.post(url)
                .tag(context)
                .isMultipart(true)
                .params(params);
        postRequest.addFileParams("files",files);
        postRequest.execute(this);
    }
}
