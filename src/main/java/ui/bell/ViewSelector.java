/*
 * Makes a StateListDrawable from two drawable resources: the pressed image is shown while the view
 * is pressed or selected, and the normal image at all other times.
 */
package ui.bell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Old framework: a background that shows one image normally and another while pressed.
 */
public class ViewSelector {

    public static Drawable newSelector(Context context, int normalRes, int pressedRes) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressedRes));
        selector.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(pressedRes));
        // The empty state set matches any state, and the entries are checked in order with the
        // first match winning, so this entry must stay last.
        selector.addState(new int[]{}, context.getResources().getDrawable(normalRes));
        return selector;
    }
}
