/*
 * Draws the index letters evenly down the view's height and turns each touch position into one of
 * them. dispatchTouchEvent updates choose and calls invalidate. onDraw then paints the chosen
 * letter bold in R.color.blue and the rest in R.color.font_55.
 */
package com.elrivia.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrivia.R;

/**
 * Vertical index of the letters A to Z and "#". Touching or dragging over a letter reports it to
 * the listener and shows it in the TextView given by setTextView; lifting the finger hides that
 * view again.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView textDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 550 px view gives 20 px per letter, and the 10 px remainder stays
        // blank at the bottom.
        int singleHeight = height / LETTERS.length;
        // Text fills 80% of a slot but never exceeds 14 sp; a 20 px slot gives 16 px unless 14 sp
        // is smaller on this screen.
        float textSize = Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setColor(getResources().getColor(i == choose ? R.color.blue : R.color.font_55));
            paint.setFakeBoldText(i == choose);
            float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Baseline is the slot top plus half of slot height and text size; letter 0 in a 20 px
            // slot with 16 px text lands at 18.
            float yPos = singleHeight * i + (singleHeight + textSize) / 2f;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Maps the finger's y to a slot, e.g. y 100 in a 540 px view gives 100/540*27 = 5, the
        // letter F. Indexes outside 0 to 26 are ignored below.
        final int touchedIndex = (int) (event.getY() / getHeight() * LETTERS.length);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (touchedIndex != choose && touchedIndex >= 0 && touchedIndex < LETTERS.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[touchedIndex]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[touchedIndex]);
                textDialog.setVisibility(View.VISIBLE);
            }
            choose = touchedIndex;
            invalidate();
        }
        // Always consumes the event so this view keeps receiving the moves and the final up.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
