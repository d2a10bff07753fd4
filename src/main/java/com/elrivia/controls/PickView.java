/*
 * A single custom View holds the options, the index of the selected one and the drag offset, and
 * draws each visible row relative to the centre line. Touch events move the offset while dragging.
 * On release, either the tapped row or the row nearest the centre becomes the selection, clamped
 * to the list's ends, and the offset resets to 0. The listener is called only when the selection
 * actually changes; setData and setSelected change it silently.
 */
package com.elrivia.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elrivia.R;
import com.elrivia.controls.model.OptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling picker of the move-option dialog: the options' titles in rows, the selected one in the
 * middle. Dragging scrolls and settles on the nearest row; tapping a row selects it. Each new
 * selection is reported to the listener.
 */
public class PickView extends View {

    public interface onSelectListener {
        void onSelect(OptionModel optionModel);
    }

    private List<OptionModel> data = new ArrayList<>();
    private int selectedIndex = 0;
    private onSelectListener onSelectListener = null;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row pitch: 40 dp, converted to pixels once in the constructor.
     */
    private final float rowHeight;
    /**
     * Drag distance in pixels since the last settle; a positive value moves the rows down.
     */
    private float offset = 0f;
    private float downY = 0f;
    private float lastY = 0f;

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Height of the picker in pixels; 0 keeps the layout's height.
     */
    public void setViewHeight(int height) {
        // Applied only when the view already has layout params, that is once it sits in a parent.
        if (height > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }
    }

    public void setData(List<OptionModel> data) {
        // A null list becomes empty, and the selection returns to the first row without notifying
        // the listener.
        this.data = data == null ? new ArrayList<OptionModel>() : data;
        selectedIndex = 0;
        offset = 0f;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indexes are ignored; the listener is not called either way.
        if (index >= 0 && index < data.size()) {
            selectedIndex = index;
            offset = 0f;
            invalidate();
        }
    }

    public OptionModel getSelectedData() {
        if (selectedIndex >= 0 && selectedIndex < data.size()) {
            return data.get(selectedIndex);
        }
        return null;
    }

    public void setOnSelectListener(onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setColor(getResources().getColor(R.color.line));
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
        for (int i = 0; i < data.size(); i++) {
            // Row i sits (i - selectedIndex) rows from the centre, moved by the drag offset.
            float y = centerY + (i - selectedIndex) * rowHeight + offset;
            // Rows more than one row beyond the top or bottom edge are skipped.
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            boolean current = i == selectedIndex;
            paint.setColor(getResources().getColor(current ? R.color.blue : R.color.font_99));
            paint.setTextSize(current ? textSize * 1.1f : textSize);
            // Shifting by -(descent + ascent) / 2 centres the text's height on y, not its
            // baseline.
            canvas.drawText(data.get(i).title == null ? "" : data.get(i).title, getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // With no options, touches are consumed and nothing changes.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                // Movement under a quarter row counts as a tap. With rowHeight 120 px and a height
                // of 600, a tap at y 450 gives round(150 / 120) = 1, so the next row is chosen.
                if (Math.abs(event.getY() - downY) < rowHeight / 4) {
                    // a tap: the row under the finger
                    target = selectedIndex + Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                } else {
                    // A drag picks the row nearest the centre: an offset of -250 with 120 px rows
                    // gives round(-2.08) = -2, so the target is two rows further down the list.
                    target = selectedIndex - Math.round(offset / rowHeight);
                }
                // Clamped so a long drag or a tap past the ends stops at the first or last option.
                target = Math.max(0, Math.min(data.size() - 1, target));
                offset = 0f;
                boolean changed = target != selectedIndex;
                selectedIndex = target;
                invalidate();
                // The listener hears only real changes, after the redraw has been requested.
                if (changed && onSelectListener != null) {
                    onSelectListener.onSelect(data.get(selectedIndex));
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events coming after the down.
        return true;
    }
}
