/*
 * Requests runtime permissions for an activity through one shared instance. Below Android M it
 * reports success at once; otherwise it asks only for the permissions still denied. A true result
 * means nothing had to be requested. False means the system dialog was started, and the outcome
 * arrives later in the activity's permission result callback with the same requestCode.
 */
package com.telvivel.permission.request;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class RequestPermissions implements IRequestPermissions{

    private static RequestPermissions requestPermissions;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static RequestPermissions getInstance(){
        if(requestPermissions == null){
            requestPermissions = new RequestPermissions();
        }
        return requestPermissions;
    }

    @Override
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }else {
            return requestNeedPermission(activity, permissions, requestCode);
        }
    }
    
    /**
     * 申请所有权限，申请之前不过滤授权已经允许的权限
     * @param activity
     * @param permissions
     * @param requestCode
     * @return
     */
    private boolean requestAllPermission(Activity activity, String[] permissions, int requestCode){
        if(CheckPermission.checkPermissionAllGranted(activity, permissions)){
            return true;
        }else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        }
    }

    /**
     * 申请需要的权限，申请之前过滤授权已经允许的权限
     * @param activity
     * @param permissions
     * @param requestCode
     * @return
     */
    private boolean requestNeedPermission(Activity activity, String[] permissions, int requestCode){
        List<String> requestPermissions = CheckPermission.checkPermissionDenied(activity, permissions);
        // For example, asking for camera and storage with camera already granted sends a request
        // for storage alone and returns false.
        if(requestPermissions.size() == 0){
            return true;
        }else {
            ActivityCompat.requestPermissions(activity,
                    requestPermissions.toArray(new String[requestPermissions.size()]), requestCode);
            return false;
        }
    }

}
