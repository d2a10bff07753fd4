/*
 * Shows a message with a text box and two buttons. reason stays null until commit is pressed; each
 * commit overwrites it with the current field text, which may be empty, before the caller's
 * listener is called with the clicked view.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.R;

/**
 * Dialog showing str with a field for a reason. Commit keeps the typed reason (getReason) and then
 * goes to mListener, which must dismiss if needed; cancel dismisses.
 */
public class ETDialog extends Dialog {

    private String str;
    private String reason;
    private View.OnClickListener mListener;

    public String getReason() {
        return reason;
    }

    /**
     * A value set here is replaced by the field text on the next commit.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    public ETDialog(Context context, String str, View.OnClickListener mListener) {
        super(context,R.style.DialogTheme);
        this.str = str;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_et);
        final EditText etReason = (EditText) findViewById(R.id.et_reason);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied before the listener runs, so getReason called inside that
                // listener already returns it.
                reason = etReason.getText().toString();
                mListener.onClick(v);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        TextView tvMessage = (TextView) findViewById(R.id.tv_tip_message);
        tvMessage.setText(str);
    }
}
