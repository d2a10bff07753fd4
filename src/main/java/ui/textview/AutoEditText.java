/*
 * A single-line auto-complete field that reopens its suggestion list on every tap, even with empty
 * text, and sizes the drop-down from callbacks of its login adapter. setAdapter registers the
 * field as the adapter's listener. getItemHeight then records one row height, and getItemsCount
 * uses that height to cap the list at matchCount rows. showIME shows or hides the soft keyboard
 * for this field.
 */
package ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import com.frame.R;

import ui.adapter.AutoCompleteLoginAdapter;

public class AutoEditText extends AutoCompleteTextView implements AutoCompleteLoginAdapter.OnLoginItemChangedListener {

    /**
     * Row height in pixels, taken from the first nonzero getItemHeight call; it stays 0 until
     * then.
     */
    private int height = 0;
    /**
     * Largest number of rows the drop-down shows at once.
     */
    public int matchCount = 5;
    private TypedArray typedArray;

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public AutoEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AutoEditText(Context context, AttributeSet set) {
        super(context, set);
        init(context, set);
    }

    public AutoEditText(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        init(context, set);
    }

    private void init(Context context, AttributeSet set) {

        this.setSingleLine(true);
        this.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Writing the same text back makes the field filter again, so the list
                    // reappears on each tap. Returning false keeps normal touch handling.
                    setText(getText() + "");
                }
                return false;
            }
        });

        if (context != null && set != null) {
            typedArray = context.obtainStyledAttributes(set, R.styleable.customUIAttrs);
            // Falls back to a text size of 16 when the attribute is absent.
            this.setTextSize(typedArray.getInt(14, 16));

        }
    }

    public void setAdapter(AutoCompleteLoginAdapter adapter) {

        adapter.setOnItemChangedListener(this);
        super.setAdapter(adapter);
    }

    /**
     * Always true, so filtering runs even when the text is empty.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    public void temp() {
        performFiltering("", 0);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void getItemsCount(int count) {
        if (count <= this.matchCount) {
            // few items: let the drop-down wrap its content
            this.setDropDownHeight(ListPopupWindow.WRAP_CONTENT);
        } else {
            // Needs the row height from getItemHeight. For example, matchCount 5 with 40px rows
            // gives a 200px drop-down, while 3 items would wrap their content instead.
            this.setDropDownHeight(this.matchCount * height);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void getItemHeight(int height) {

        if (this.height == 0 && height != 0) {
            this.height = height;
            this.setDropDownHeight(this.matchCount * height);
        }
    }

    public void showIME(boolean show) {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (show) {
                imm.showSoftInput(this, 0);
            } else {
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }
}
