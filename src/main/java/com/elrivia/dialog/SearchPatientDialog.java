/*
 * Collects a phone and a name in a themed dialog whose button labels and cancel action come from
 * the caller. The constructor only stores its arguments, and onCreate later inflates
 * dialog_search_patient, labels both buttons and wires them, so nothing the caller passed is used
 * until the dialog is first shown.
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
 * Asks for a patient's phone and name. Confirm hands both (trimmed) to the PriorityListener,
 * which must dismiss if needed; cancel goes only to cancelListener.
 */
public class SearchPatientDialog extends Dialog {

    private String cancelText;
    private String confirmText;
    private View.OnClickListener cancelListener;
    private PriorityListener priorityListener;

    /**
     * Receives the entered phone and name on confirm; either may be an empty string when its field
     * is blank or only whitespace.
     */
    public interface PriorityListener {
        void setText(String phone, String name);
    }

    public SearchPatientDialog(Context context, String cancelText, String confirmText,
                               View.OnClickListener cancelListener, PriorityListener priorityListener) {
        super(context, R.style.DialogTheme);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.cancelListener = cancelListener;
        this.priorityListener = priorityListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_patient);
        final EditText etPhone = (EditText) findViewById(R.id.et_phone);
        final EditText etName = (EditText) findViewById(R.id.et_name);
        TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);
        TextView btnCommit = (TextView) findViewById(R.id.btn_commit);
        btnCancel.setText(cancelText);
        btnCommit.setText(confirmText);
        // A null cancelListener leaves cancel doing nothing, since no dismiss is added here.
        btnCancel.setOnClickListener(cancelListener);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads both fields at click time, so edits made after opening are included; a
                // null priorityListener throws here.
                priorityListener.setText(etPhone.getText().toString().trim(), etName.getText().toString().trim());
            }
        });
    }
}
