package com.telvivel.widget.dialog;

/**
 * A tip dialog's buttons: true for the left (cancel) button, false for the right one.
 */
public interface TipClickListener {
    void onTipClick(boolean isClickCancel);
}
