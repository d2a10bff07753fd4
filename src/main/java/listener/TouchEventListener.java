package listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Old framework: told when a framework view (UIButton, a navigation bar button, a tool bar tab) is touched.
 */
public interface TouchEventListener {
    void touchEvent(View sender, MotionEvent event);
}
