/*
 * Shared reactions to a session in use elsewhere, an expired login and a failed certification.
 * TokenDialog and Login both end in toLogin, which clears the saved session, closes every screen
 * that BaseActivityManager tracks and opens login in a fresh task. gotoPerfectInformation shows a
 * NotIntegralDialog whose button leads to the profile form.
 */
package com.elrivia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.elrivia.dialog.NotIntegralDialog;
import com.elrivia.ui.LoginActivity;
import com.elrivia.ui.me.PerfectInformationActivity;
import com.telvivel.BaseActivityManager;
import com.telvivel.util.SpUtils;
import com.telvivel.util.ToastUtils;

/**
 * What every screen does with the server's session answers: -3 (the account logged in elsewhere)
 * and -4 (not logged in) both lead back to login.
 */
public class Api {

    public static void TokenDialog(final Context context) {
        // Not cancellable, so the relogin button is the only way out of the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您的账号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toLogin(context);
                    }
                }).show();
    }

    public static void Login(Context context) {
        ToastUtils.show(context, "登录已失效，请重新登录");
        toLogin(context);
    }

    private static void toLogin(Context context) {
        // Both keys are removed before login opens, so the new screen starts without a saved
        // session.
        SpUtils.removeValue("userId");
        SpUtils.removeValue("token");
        BaseActivityManager.finishAllActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK leaves login as the
        // only screen in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * A failed certification: shows its cause, then leads to the profile.
     */
    public static void gotoPerfectInformation(final Context context, String checkCause) {
        // A one-slot array lets the click listener reach the dialog it is passed into, since a
        // local variable cannot be used in its own initializer.
        final NotIntegralDialog[] dialog = new NotIntegralDialog[1];
        dialog[0] = new NotIntegralDialog(context, checkCause, "去完善", "认证失败", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
                Intent intent = new Intent(context, PerfectInformationActivity.class);
                intent.putExtra("skip", "1");
                context.startActivity(intent);
            }
        });
        dialog[0].show();
    }
}
