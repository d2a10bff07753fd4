/*
 * Inflates dialog_sample in a DialogTheme-styled dialog with tv_close as its sole wired control;
 * nothing is passed in or returned, so callers only construct and show it.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrivia.R;

/**
 * Shows sample pictures of the certificates a doctor uploads; close dismisses.
 */
public class SampleDialog extends Dialog {

    public SampleDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sample);
        // The layout must contain tv_close, otherwise findViewById returns null and this call
        // throws.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
