package com.lzy.okgo.convert;

import okhttp3.Response;

/**
 * Small stand-in for OkGo 2.x's StringConvert (com.lzy.okgo.convert), written for this project:
 * create() and convertSuccess(Response), which reads the reply body as a String.
 */
public class StringConvert {

    public static StringConvert create() {
        return new StringConvert();
    }

    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
