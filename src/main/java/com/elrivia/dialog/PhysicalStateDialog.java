/*
 * Bottom-sheet picker for one string value of the physical examination form: the constructor
 * stores the layout and the Handler, onCreate inflates the layout, wires OK and Cancel, lets the
 * subclass fill its views through setContentControl, then pins the window to the screen's bottom
 * at full width. The only output is a Message sent to the Handler when OK is tapped with a value
 * set.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrivia.R;

/**
 * Bottom dialog base for the physical examination form, shaped like StringDialog. The subclass
 * wires content in setContentControl and keeps currentValue current. OK posts it under "result".
 */
public abstract class PhysicalStateDialog extends Dialog {

    /**
     * Written by the subclass's controls; null means nothing has been picked yet.
     */
    public String currentValue = null;
    Handler handler = null;
    TextView tvOk, tvCancel;
    private int layoutResourceId;

    public PhysicalStateDialog(Context context, int themeResId, int layoutResourceId, Handler handler) {
        super(context, themeResId);
        this.layoutResourceId = layoutResourceId;
        this.handler = handler;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        // Must run before setContentView, because the platform rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layoutResourceId);

        // The layout must contain tv_ok and tv_cancel; both are used below without a null check.
        tvOk = findViewById(R.id.tv_ok);
        tvCancel = findViewById(R.id.tv_cancel);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no value, OK only dismisses and handler gets no message.
                if (currentValue != null) {
                    Message mesg = new Message();
                    Bundle data = new Bundle();
                    data.putString("result", currentValue);
                    mesg.setData(data);
                    // The Message keeps what 0 and no obj, so the receiver reads the value with
                    // getData().getString("result").
                    handler.sendMessage(mesg);
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentControl(this);

        win.setWindowAnimations(R.style.main_menu_animStyle);
        // Tapping outside closes the dialog just like Cancel and posts nothing.
        setCanceledOnTouchOutside(true);
        win.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    public abstract void setContentControl(PhysicalStateDialog dlg);
}
