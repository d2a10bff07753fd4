/*
 * Callback that receives one MotionEvent per touch.
 */
package com.telvivel;

import android.view.MotionEvent;

public interface GActivityOnTouchListener {
	public void onTouch(MotionEvent ev);
}
