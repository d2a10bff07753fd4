/*
 * Arranges children in wrapping rows: onMeasure and onLayout walk the children with the same wrap
 * rule, so each child lands in the row that measuring predicted. Measured size is the widest row
 * by the summed row heights plus padding, and GONE children take no space in either pass.
 */
package com.elrivia.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout: places its children left to right and wraps to a new row when the next child
 * does not fit (the questionnaire tree uses it for a question's leaf options).
 */
public class FlexBoxLayout extends ViewGroup {

    public FlexBoxLayout(Context context) {
        super(context);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so all children stay on one row; otherwise the row
        // limit is the given size minus horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child gets the row limit as an AT_MOST bound, clamped at 0 when padding exceeds
            // the size, so a child can be at most one row wide.
            measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), widthMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST), heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 keeps the first child of a row on it even when too wide, avoiding an empty
            // row. Example: limit 300, widths 120, 150, 80: 120 + 150 = 270 fits, 270 + 80 = 350 >
            // 300, so the third child starts row two.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + w, getPaddingTop() + y + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
