/*
 * Shows a dialog that names the permissions the app still needs. Its positive button opens this
 * app's page in the system settings; its negative button only closes the dialog.
 */
package com.telvivel.permission.requestresult;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks the user to grant denied permissions on the app's settings screen.
 */
public class SetPermissions {

    public static void openAppDetails(final Activity activity, String permissionNames) {
        new AlertDialog.Builder(activity)
                .setMessage("需要" + permissionNames + "权限，请到设置中开启")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI with this app's package name picks this app's own
                        // details page instead of a general settings list.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                }).show();
    }
}
