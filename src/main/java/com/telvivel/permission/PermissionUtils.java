/*
 * Turns a list of Android permissions into one readable line for a prompt: each known permission
 * maps to a short label, and the labels are joined with "、".
 */
package com.telvivel.permission;

import android.Manifest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names of permissions as the user reads them.
 */
public class PermissionUtils {

    private static final PermissionUtils instance = new PermissionUtils();
    private final Map<String, String> names = new HashMap<>();

    private PermissionUtils() {
        names.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        names.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        names.put(Manifest.permission.CAMERA, "相机");
        names.put(Manifest.permission.CALL_PHONE, "电话");
        names.put(Manifest.permission.READ_PHONE_STATE, "电话");
    }

    public static PermissionUtils getInstance() {
        return instance;
    }

    public String getPermissionNames(List<String> permissions) {
        StringBuilder text = new StringBuilder();
        for (String permission : permissions) {
            // A permission with no label shows as its own string.
            String name = names.containsKey(permission) ? names.get(permission) : permission;
            // The label is added only if the text built so far doesn't contain it, so
            // [WRITE_EXTERNAL_STORAGE, CAMERA, READ_EXTERNAL_STORAGE] gives "存储、相机".
            if (text.indexOf(name) < 0) {
                text.append(text.length() == 0 ? "" : "、").append(name);
            }
        }
        return text.toString();
    }
}
