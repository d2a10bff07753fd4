/*
 * Offers album, camera or cancel in a full-width dialog anchored to the bottom of a
 * BaseCameraActivity, using the main_menu_animStyle animations and closing on a tap outside.
 * Choices reach the caller only as empty messages on the given Handler, so its owner must switch
 * on what. The abstract setContentControl hook lets a subclass adjust the dialog after the buttons
 * are wired but before the window is sized.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elrivia.R;
import com.elrivia.ui.BaseCameraActivity;

/**
 * Bottom dialog choosing where a photo comes from. Album sends Message.what 1 and camera 2 to
 * handler; either choice and cancel dismiss.
 */
public abstract class SelectPhotoDialog extends Dialog {

    private Handler handler;

    public SelectPhotoDialog(BaseCameraActivity activity, Handler handler) {
        super(activity, R.style.DialogTheme);
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);

        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is sent before dismissing, so the choice is queued even though the
                // dialog closes at once; the handler processes it later on its own looper.
                handler.sendEmptyMessage(1);
                dismiss();
            }
        });
        findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(2);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs after the three listeners are set, so a subclass can replace them, but any window
        // size it sets is overwritten by the lines below.
        setContentControl(this);

        Window win = getWindow();
        win.setWindowAnimations(R.style.main_menu_animStyle);
        setCanceledOnTouchOutside(true);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    public abstract void setContentControl(SelectPhotoDialog dialog);
}
