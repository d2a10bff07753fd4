/*
 * Shows a caller-supplied message with caller-labelled confirm and cancel buttons in a themed
 * dialog. Fields are set once in the constructor and applied in onCreate, so changing them
 * afterwards has no effect on a dialog already created.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrivia.R;

/**
 * Confirm dialog showing str. Confirm goes only to mListener, which must dismiss if needed;
 * cancel dismisses.
 */
public class TipDialog extends Dialog {

    private String str;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener mListener;

    public TipDialog(Context context, String str, String confirmText, String cancelText, View.OnClickListener mListener) {
        super(context, R.style.DialogTheme);
        this.str = str;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        TextView btnCommit = (TextView) findViewById(R.id.btn_commit);
        TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnCommit.setText(confirmText);
        btnCancel.setText(cancelText);
        // Unlike cancel, no dismiss is attached here; the listener receives the button view and
        // must call dismiss on the dialog itself to close it.
        btnCommit.setOnClickListener(mListener);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null str leaves the message empty, since TextView.setText treats null as empty text.
        TextView tvMessage = (TextView) findViewById(R.id.tv_tip_message);
        tvMessage.setText(str);
    }
}
