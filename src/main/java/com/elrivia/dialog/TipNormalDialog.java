/*
 * Fills dialog_tip_normal with a title, a message and two caller-labelled buttons, all passed to
 * the constructor and applied once in onCreate. The dialog keeps no state beyond these values and
 * reports clicks solely through the two View.OnClickListener objects.
 */
package com.elrivia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrivia.R;

/**
 * Titled message with two buttons. Each button goes only to its own listener; neither dismisses
 * here.
 */
public class TipNormalDialog extends Dialog {

    private String str;
    private String leftText;
    private String rightText;
    private String title;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    /**
     * The argument order is message, left label, right label, then title, so a caller passing the
     * title first swaps title and message.
     */
    public TipNormalDialog(Context context, String str, String leftText, String rightText, String title,
                           View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.style.DialogTheme);
        this.str = str;
        this.leftText = leftText;
        this.rightText = rightText;
        this.title = title;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_normal);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvTipMessage = (TextView) findViewById(R.id.tv_tip_message);
        TextView btnLeft = (TextView) findViewById(R.id.btn_left);
        TextView btnRight = (TextView) findViewById(R.id.btn_right);
        tvTitle.setText(title);
        tvTipMessage.setText(str);
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        // If neither listener dismisses, the dialog stays open until cancelled by Back or a tap
        // outside, which this class never disables.
        btnLeft.setOnClickListener(leftListener);
        btnRight.setOnClickListener(rightListener);
    }
}
