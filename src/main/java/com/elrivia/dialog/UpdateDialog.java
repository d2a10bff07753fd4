/*
 * Presents a version notice built from setter-supplied title, text and button labels, then hands
 * the user's choice to a TipClickListener as a boolean. The setters only store values that
 * onCreate reads, so they must all be called before show(); calling them later changes nothing on
 * screen. Closability is likewise applied once in onCreate.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrivia.R;
import com.telvivel.widget.dialog.TipClickListener;

/**
 * New-version dialog. The left button reports onTipClick(true) (cancel), the right one
 * onTipClick(false); neither dismisses, the listener decides. setClosable(false) keeps Back
 * and taps outside from closing it.
 */
public class UpdateDialog extends Dialog {

    private String title;
    private String contentMsg;
    /**
     * Defaults to true, so Back and outside taps close the dialog unless setClosable(false) is
     * called before it is created.
     */
    private boolean closable = true;
    private String leftBtn;
    private String rightBtn;
    private TipClickListener tipClickListener;

    public UpdateDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * Overloads Dialog.setTitle; a String argument selects this version, which only stores the
     * text for tv_title rather than setting the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setLeftBtn(String leftBtn) {
        this.leftBtn = leftBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }

    public void setTipClickListener(TipClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        setCancelable(closable);
        setCanceledOnTouchOutside(closable);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(contentMsg);
        TextView btnLeft = (TextView) findViewById(R.id.btn_left);
        TextView btnRight = (TextView) findViewById(R.id.btn_right);
        btnLeft.setText(leftBtn);
        btnRight.setText(rightBtn);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog show without a listener, in which case both
                // buttons do nothing.
                if (tipClickListener != null) {
                    tipClickListener.onTipClick(true);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipClickListener != null) {
                    tipClickListener.onTipClick(false);
                }
            }
        });
    }
}
