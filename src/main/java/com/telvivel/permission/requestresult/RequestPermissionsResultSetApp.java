/*
 * Handles the result of a runtime permission request through one lazily created shared instance.
 * If any permission was denied and the system would show no rationale for it, those names go to
 * the app settings helper and false is returned. Every other outcome returns true.
 */
package com.telvivel.permission.requestresult;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.telvivel.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionsResultSetApp implements IRequestPermissionsResult{

    private static RequestPermissionsResultSetApp requestPermissionsResult;

    public static RequestPermissionsResultSetApp getInstance(){
        if(requestPermissionsResult == null){
            requestPermissionsResult = new RequestPermissionsResultSetApp();
        }
        return requestPermissionsResult;
    }

    @Override
    public boolean doRequestPermissionsResult(Activity activity,
                                              @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        boolean grantedAll = true;
        // An empty grantResults array leaves grantedAll true, so the method returns true.
        for(int item: grantResults){
            if(item != PackageManager.PERMISSION_GRANTED){
                grantedAll = false;
                break;
            }
        }
        if(grantedAll){
            return true;
        }else {
            List<String> requestPermissions = new ArrayList<>();
            // grantResults must be at least as long as permissions, since both arrays are read by
            // the same index.
            for(int index=0; index<permissions.length; index++){
                // When no rationale is shown after a denial, the user can only change the
                // permission from the app settings screen. Granted ones are not missing.
                if(grantResults[index] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, permissions[index])){
                    requestPermissions.add(permissions[index]);
                }
            }
            // For example, with two denials where one still offers a rationale, one name is
            // collected and false results; if both offer a rationale, the list stays empty and
            // true is returned.
            if(requestPermissions.size() > 0){
                SetPermissions.openAppDetails(activity, PermissionUtils.getInstance().getPermissionNames(requestPermissions));
                return false;
            }
        }
        return true;
    }
}
