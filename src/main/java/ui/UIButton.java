package ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import listener.TouchEventListener;
import ui.bell.ViewSelector;

/**
 * Old framework: a button with a normal and a pressed image (drawn behind its text) that reports a tap to its
 * TouchEventListener.
 */
public class UIButton extends TextView {

    private TouchEventListener touchListener;
    private MotionEvent lastEvent;

    public UIButton(Context context) {
        this(context, null);
    }

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchListener != null) {
                    touchListener.touchEvent(v, lastEvent);
                }
            }
        });
    }

    /** The image shown normally and the one shown while pressed. */
    public void setIcon(int normalRes, int focusRes) {
        setIcon(normalRes, focusRes, false);
    }

    /**
     * The images; asBackground true stretches them over the whole button (a background with text on it),
     * false keeps the image's own size.
     */
    public void setIcon(int normalRes, int focusRes, boolean asBackground) {
        setBackgroundDrawable(ViewSelector.newSelector(getContext(), normalRes, focusRes));
        if (!asBackground) {
            setMinWidth(getBackground().getIntrinsicWidth());
            setMinHeight(getBackground().getIntrinsicHeight());
        }
    }

    public void setText(String text, int color) {
        setText(text);
        setTextColor(color);
    }

    public void setText(String text, int color, int focusColor) {
        setText(text);
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{focusColor, color}));
    }

    public void setTouchListener(TouchEventListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastEvent = event;
        return super.onTouchEvent(event);
    }
}
