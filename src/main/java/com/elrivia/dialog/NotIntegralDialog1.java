/*
 * Matches NotIntegralDialog except that it inflates dialog_not_integral1. It shows a title, a
 * scrollable message and a caller-labelled submit button that goes straight to the caller's
 * listener without dismissing. A cancel view closes the dialog.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrivia.R;

public class NotIntegralDialog1 extends Dialog {

    private String str;
    private String title;
    private String btStr;
    private View.OnClickListener mListener;

    /**
     * The argument order is message, button label, then title, which differs from the field order.
     * Passing the title second would put it on the button.
     */
    public NotIntegralDialog1(Context context, String str, String btStr, String title, View.OnClickListener mListener) {
        super(context, R.style.DialogTheme);
        this.str = str;
        this.btStr = btStr;
        this.title = title;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_integral1);
        Button btSubmit = (Button) findViewById(R.id.btn_submit);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        btSubmit.setOnClickListener(mListener);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView textView = (TextView) findViewById(R.id.tv_dialog);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(str);
        btSubmit.setText(btStr);
        tvTitle.setText(title);
    }
}
