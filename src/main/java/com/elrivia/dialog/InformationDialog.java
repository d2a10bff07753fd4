/*
 * Shows a fixed layout with a submit button wired straight to the caller's listener and a delete
 * icon that closes the dialog. Submit does not dismiss on its own, so the listener must do so if
 * needed.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrivia.R;

public class InformationDialog extends Dialog {

    private View.OnClickListener mListener;

    public InformationDialog(Context context, View.OnClickListener mListener) {
        super(context, R.style.DialogTheme);
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_information);
        findViewById(R.id.bt_submit).setOnClickListener(mListener);
        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
