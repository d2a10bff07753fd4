/*
 * Everything HttpConnection needs for each post: task name, form fields, reply class, and the
 * result and error callbacks.
 */
package com.elrivia.net.request;

import java.util.List;

import org.apache.http.NameValuePair;

public interface HttpRequest<T>{

    String getUrl();
    List<NameValuePair> getParams();
    void onResult(T object);
    void onError(ErrorEnum error);
    Class<T> getObjectType();

    enum ErrorEnum {
        TimeOut, ParseError, NetError, ServerError;
    }
}
