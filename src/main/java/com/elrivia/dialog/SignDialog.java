package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrivia.R;

/**
 * Shows a project's reward per recommended patient (e.g. "¥100元/人") before the project opens.
 * Confirm goes only to mListener, which must dismiss if needed; cancel dismisses.
 */
public class SignDialog extends Dialog {

    private String price;
    private View.OnClickListener mListener;

    public SignDialog(Context context, String price, View.OnClickListener mListener) {
        super(context, R.style.DialogTheme);
        this.price = price;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        ((TextView) findViewById(R.id.tv_price)).setText(price);
        findViewById(R.id.btn_commit).setOnClickListener(mListener);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
