/*
 * Reads the runtime grant state of each given permission name through
 * ContextCompat.checkSelfPermission. It gives either a single all-granted answer or the list of
 * names not yet granted.
 */
package com.telvivel.permission.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermission {
    
    /**
     * 验证申请的权限是否都允许
     * @param context
     * @param permissions
     * @return
     */
    public static boolean checkPermissionAllGranted(Context context, String[] permissions){
        for(String permission: permissions){
              // Stops at the first permission not granted, so an empty array yields true.
              if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                  // 只要有一个权限没有被授予, 则直接返回 false
                  return false;
              }
        }
        return true;
    }
    
    /**
     * 检查哪些权限被拒绝
     * @param context
     * @param permissions
     * @return
     */
    public static List<String> checkPermissionDenied(Context context, String[] permissions){
        List<String> deniedPermissions = new ArrayList<>();
        for(String permission: permissions){
              if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                  // Keeps the input order, and a name listed twice and not granted appears twice;
                  // an empty result means every permission is granted.
                  deniedPermissions.add(permission);
              }
        }
        return deniedPermissions;
    }
}
