/*
 * Builds a title bar in code: a RelativeLayout with a single-line white title in the centre and an
 * optional view at each side. The static bgRes only takes effect for bars made after it is set;
 * while it is 0, the bar is gray. Each side holds one view at a time, and a new one replaces the
 * old. The image overloads make a UIButton whose taps are passed to whatever listener the bar has
 * when the tap happens.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import listener.TouchEventListener;
import util.StringUtils;

/**
 * Old framework: the title bar of a screen, with a centred title and a view at each end. Buttons made by
 * setLeftView/setRightView from images report a tap to the bar's listener.
 */
public class UINavigationBar extends RelativeLayout {

    /** Bar background and the back button's normal and pressed images, set once by the app. */
    public static int bgRes;
    public static int normalID;
    public static int focusID;

    public int barHeight = StringUtils.dipToPx(48);

    private final TextView title;
    private View leftView;
    private View rightView;
    private TouchEventListener listener;

    public UINavigationBar(Context context) {
        super(context);
        if (bgRes != 0) {
            setBackgroundResource(bgRes);
        } else {
            setBackgroundColor(Color.GRAY);
        }
        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, whatever the widths of the side views.
        params.addRule(CENTER_IN_PARENT);
        addView(title, params);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setLeftView(int normalRes, int focusRes, String text, int color, int focusColor) {
        setLeftView(button(normalRes, focusRes, text, color, focusColor), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setRightView(int normalRes, int focusRes, String text, int color, int focusColor) {
        setRightView(button(normalRes, focusRes, text, color, focusColor), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setLeftView(View view, int width, int height) {
        // place returns the view now on that side, or null, so the field always holds what the bar
        // shows.
        leftView = place(leftView, view, width, height, ALIGN_PARENT_LEFT);
    }

    public void setRightView(View view, int width, int height) {
        rightView = place(rightView, view, width, height, ALIGN_PARENT_RIGHT);
    }

    private View place(View old, View view, int width, int height, int side) {
        // The old view is removed first, so setting a side twice leaves one view there, not two.
        if (old != null) {
            removeView(old);
        }
        // A null view only clears that side.
        if (view != null) {
            LayoutParams params = new LayoutParams(width, height);
            params.addRule(side);
            params.addRule(CENTER_VERTICAL);
            // Leaves a gap of 8 dp on both sides of the view, so it keeps 8 dp from the bar's
            // edge.
            params.leftMargin = params.rightMargin = StringUtils.dipToPx(8);
            addView(view, params);
        }
        return view;
    }

    private UIButton button(int normalRes, int focusRes, String text, int color, int focusColor) {
        UIButton button = new UIButton(getContext());
        button.setIcon(normalRes, focusRes);
        button.setText(text, color, focusColor);
        button.setTouchListener(new TouchEventListener() {
            @Override
            public void touchEvent(View sender, MotionEvent event) {
                // The listener is read at tap time, so setListener may be called before or after
                // the buttons are made.
                if (listener != null) {
                    listener.touchEvent(sender, event);
                }
            }
        });
        return button;
    }
}
