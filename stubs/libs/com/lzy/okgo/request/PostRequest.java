package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Small stand-in for OkGo 2.x's PostRequest (com.lzy.okgo.request), written for this project. Covers
 * isMultipart(boolean), addFileParams(String, List<File>) and upJson(String) besides BaseRequest's
 * members. The body is: the JSON text if upJson was given (params then go in the query string);
 * else multipart/form-data (params as fields, each file a part under its key) if isMultipart(true)
 * or files were added; else a url-encoded form of the params.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private boolean multipart;
    private String json;
    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest isMultipart(boolean isMultipart) {
        this.multipart = isMultipart;
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        List<File> list = fileParams.get(key);
        if (list == null) fileParams.put(key, list = new ArrayList<>());
        list.addAll(files);
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder newRequestBuilder() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        RequestBody body;
        if (json != null) {
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                httpUrl.addQueryParameter(param.getKey(), param.getValue());
            }
            body = RequestBody.create(JSON, json);
        } else if (multipart || !fileParams.isEmpty()) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, List<File>> files : fileParams.entrySet()) {
                for (File file : files.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
                    form.addFormDataPart(files.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = form.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(httpUrl.build()).post(body);
    }
}
