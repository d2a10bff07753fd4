/*
 * Holds the form fields and the file list of one multipart upload; HttpProxy sends the fields as
 * params and every file under the part name "files".
 */
package com.telvivel.http;

import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.List;

/**
 * Form fields and files of a multipart upload (Http.postFile).
 */
public class UploadFileEntity {

    private HttpParams param;
    private List<File> files;

    public HttpParams getParam() {
        return param;
    }

    public void setParam(HttpParams param) {
        this.param = param;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }
}
