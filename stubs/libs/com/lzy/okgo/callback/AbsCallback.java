package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Small stand-in for OkGo 2.x's AbsCallback (com.lzy.okgo.callback), written for this project.
 * convertSuccess runs on the network thread and turns a successful reply into the result; onSuccess
 * and onError are then called on the Android main thread. onError gets a null response when no reply
 * came (connection failure).
 */
public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
