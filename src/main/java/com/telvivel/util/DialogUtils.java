/*
 * Builds two dialogs in code, with no layout files: a spinner with a caption above a text line,
 * and an alert whose single button only closes it. Both are returned unshown, so the caller must
 * call show.
 */
package com.telvivel.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog shown while a request runs, and a plain tip with one button.
 */
public class DialogUtils {

    public static Dialog createLoadingDialog(Context context, String text, boolean cancelable, boolean cancelOnTouchOutside) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is 40 raw pixels, not dp, so it looks smaller on denser screens.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    public static Dialog createTipDialog(Context context, String msg, String buttonText) {
        // With a null listener, the button just dismisses the dialog.
        return new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(buttonText, null).create();
    }
}
