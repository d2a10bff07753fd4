/*
 * Like HttpRequest, but run by HttpImageConnection and supplying a ready multipart body.
 */
package com.elrivia.net.request;

import org.apache.http.entity.mime.MultipartEntity;

public interface HttpImageRequest<T> {
    String getUrl();
    MultipartEntity getParams();
    void onResult(T object);
    void onError(HttpRequest.ErrorEnum error);
    Class<T> getObjectType();
}
