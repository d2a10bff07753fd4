/*
 * Base for full-width dialogs anchored at the bottom that return one OptionModel through a
 * Handler, passing itself to a RadioDialog hook. onCreate inflates the layout, wires its required
 * tv_ok and tv_cancel views, lets setContentControl fill the radio list and track
 * currentOptionModel, then styles the window. OK posts currentOptionModel in a Message bundle
 * under "result" and dismisses; cancel and outside taps only dismiss.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrivia.R;
import com.elrivia.controls.model.OptionModel;

public abstract class RadioDialog extends Dialog {

    /**
     * Public so setContentControl code can write it. While it is null, OK sends no message.
     */
    public OptionModel currentOptionModel = null;
    /**
     * Only the four-argument constructor sets this, and OK uses it whenever currentOptionModel is
     * non-null.
     */
    Handler handler = null;
    TextView tvOk, tvCancel;


    public RadioDialog(@NonNull Context context) {
        super(context);
    }

    public RadioDialog(@NonNull Context context, int layoutResourceId) {
        super(context);
        this.layoutResourceId = layoutResourceId;
    }

    public RadioDialog(@NonNull Context context, int themeResId, int layoutResourceId, Handler handler) {
        super(context, themeResId);
        this.layoutResourceId = layoutResourceId;
        this.handler = handler;
    }


    private int layoutResourceId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        // The no-title request must come before setContentView, because the platform rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layoutResourceId);

        tvOk = findViewById(R.id.tv_ok);
        tvCancel = findViewById(R.id.tv_cancel);

        tvOk.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentOptionModel != null) {
                    Message mesg = new Message();
                    Bundle data = new Bundle();
                    data.putSerializable("result", currentOptionModel);
                    mesg.setData(data);
                    handler.sendMessage(mesg);
                }

                dismiss();
            }
        });

        tvCancel.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs after setContentView, so the subclass can find its radio control by id. The OK
        // listener reads currentOptionModel only at click time, so values the hook sets are picked
        // up.
        setContentControl(this);

        win.setWindowAnimations(R.style.main_menu_animStyle);
        setCanceledOnTouchOutside(true);
        win.setGravity(Gravity.BOTTOM);

        // MATCH_PARENT width with BOTTOM gravity gives a sheet that spans the screen along the
        // bottom and is only as tall as its content.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    public abstract void setContentControl(RadioDialog dlg);
}
