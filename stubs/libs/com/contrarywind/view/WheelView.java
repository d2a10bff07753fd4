package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Small stand-in for the contrarywind wheel library's WheelView (com.contrarywind.view), written for
 * this project. Draws five rows of the adapter's items (their toString), the selected one in the
 * middle between two lines, darker and larger. Dragging turns the wheel, a fling turns it further,
 * a tap on a row above or below selects that row; on release it settles on one item and, if that
 * item changed, tells the OnItemSelectedListener. A cyclic wheel wraps around from the last item to
 * the first. setCurrentItem selects without telling the listener. The current item is always kept
 * inside the adapter's range.
 * Covers: the two constructors, setAdapter, getAdapter, setCyclic, setCurrentItem, getCurrentItem,
 * getItemsCount, setOnItemSelectedListener.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final float mItemHeight;
    private final int mTouchSlop;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic;
    private int mCurrentItem;
    private float mOffset;
    private float mDownY;
    private float mLastY;
    private VelocityTracker mVelocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setColor(0xFFAAAAAA);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mSelectedPaint.setColor(0xFF222222);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, getResources().getDisplayMetrics()));
        mLinePaint.setColor(0xFFCCCCCC);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = inRange(mCurrentItem);
        mOffset = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = inRange(currentItem);
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int inRange(int index) {
        int count = getItemsCount();
        if (count == 0) return 0;
        return mCyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mItemHeight * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
        int count = getItemsCount();
        if (count == 0) return;
        float position = mCurrentItem + mOffset / mItemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        int nearest = Math.round(position);
        for (int i = nearest - half; i <= nearest + half; i++) {
            if (!mCyclic && (i < 0 || i >= count)) continue;
            Paint paint = i == nearest ? mSelectedPaint : mPaint;
            float y = centerY + (i - position) * mItemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(mAdapter.getItem(inRange(i))), centerX, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (count == 0) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += mLastY - event.getY();
                mLastY = event.getY();
                if (!mCyclic) {
                    mOffset = Math.max(-mCurrentItem * mItemHeight, Math.min((count - 1 - mCurrentItem) * mItemHeight, mOffset));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // Only a quick flick (over ten rows a second) turns the wheel on past the finger.
                float velocity = mVelocityTracker.getYVelocity();
                float fling = Math.abs(velocity) > mItemHeight * 10 ? -velocity * 0.15f : 0;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                int target;
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    target = Math.round(mCurrentItem + mOffset / mItemHeight);
                } else if (Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // A tap: the row under the finger.
                    target = mCurrentItem + Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                } else {
                    target = Math.round(mCurrentItem + (mOffset + fling) / mItemHeight);
                }
                select(target);
                break;
        }
        return true;
    }

    private void select(int target) {
        int selected = inRange(target);
        boolean changed = selected != mCurrentItem;
        mCurrentItem = selected;
        mOffset = 0;
        invalidate();
        if (changed && mListener != null) mListener.onItemSelected(selected);
    }
}
