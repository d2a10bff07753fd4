package com.telvivel.permission.request;

import android.app.Activity;

/**
 * RequestPermissions returns true when nothing needs requesting and false once a request starts.
 */
public interface IRequestPermissions {
    
    //TODO Android M以下，只要在XML列表中注册的权限都默认赋予
    //TODO Android M以上，调用代码合适方式申请
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode);
}
