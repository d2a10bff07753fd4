/*
 * Displays a title and a scrollable message, with one button that only closes the dialog. Both
 * strings are stored at construction and applied in onCreate, which runs when the dialog is first
 * shown.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.elrivia.R;

public class FailureDialog extends Dialog {

    private String str;
    private String title;

    public FailureDialog(Context context, String str, String title) {
        super(context, R.style.DialogTheme);
        this.str = str;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_failure);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView textView = (TextView) findViewById(R.id.tv_dialog);
        // ScrollingMovementMethod lets the message scroll inside its TextView when it is longer
        // than the space the layout gives it.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(str);
        tvTitle.setText(title);
    }
}
