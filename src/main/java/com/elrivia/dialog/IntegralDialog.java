/*
 * Shows a message with commit and cancel buttons. Commit goes directly to the caller's listener
 * and leaves the dialog open unless that listener dismisses it; cancel only dismisses. The message
 * is kept from construction and written into tv_dialog_integral when onCreate runs.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrivia.R;

public class IntegralDialog extends Dialog {

    private String str;
    private View.OnClickListener mListener;

    public IntegralDialog(Context context, String str, View.OnClickListener mListener) {
        super(context, R.style.DialogTheme);
        this.str = str;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_integral);
        findViewById(R.id.btn_commit).setOnClickListener(mListener);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvMessage = (TextView) findViewById(R.id.tv_dialog_integral);
        tvMessage.setText(str);
    }
}
