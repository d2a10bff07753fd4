package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Small stand-in for the BGARefreshLayout library (cn.bingoogolapple.refreshlayout), written for this
 * project. A FrameLayout around the content (a RecyclerView, ListView, ScrollView, or a view holding
 * one) with a header text on top and a footer text at the bottom.
 * - Refresh: pulling the content down while it is at its top (or beginRefreshing()) shows the header
 *   and calls the delegate's onBGARefreshLayoutBeginRefreshing; endRefreshing() hides it.
 * - Load more: the content scrolling to its bottom, a drag up on content that cannot scroll further
 *   down, or beginLoadingMore() calls onBGARefreshLayoutBeginLoadingMore (only when the view holder
 *   enables loading more); the footer shows (if setIsShowLoadingMoreView) until endLoadingMore(), or
 *   is hidden at once when the delegate returns false.
 * Covers: the two constructors, BGARefreshLayoutDelegate, setDelegate, setRefreshViewHolder,
 * setIsShowLoadingMoreView, beginRefreshing, endRefreshing, beginLoadingMore, endLoadingMore.
 */
public class BGARefreshLayout extends FrameLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;
    private final int mPullDistance;
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private boolean mIsShowLoadingMoreView = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mPulling;
    private boolean mLoadingMoreAsked;
    private boolean mWasAtBottom;
    private float mDownY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mRefreshViewHolder = new BGANormalRefreshViewHolder(context, false);
        mHeaderView = addTextView(Gravity.TOP);
        mFooterView = addTextView(Gravity.BOTTOM);
    }

    private TextView addTextView(int gravity) {
        TextView view = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFEEEEEE);
        view.setTextColor(0xFF555555);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content came from XML after the texts: keep the texts drawn over it.
        mHeaderView.bringToFront();
        mFooterView.bringToFront();
        View scrollable = getScrollableView();
        if (scrollable != null) {
            scrollable.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Loads more once each time the content arrives at its bottom.
                    boolean atBottom = v.canScrollVertically(-1) && !v.canScrollVertically(1);
                    if (atBottom && !mWasAtBottom) beginLoadingMore();
                    mWasAtBottom = atBottom;
                }
            });
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
    }

    public void beginRefreshing() {
        if (mRefreshing || mLoadingMore) return;
        mRefreshing = true;
        showText(mHeaderView, mRefreshViewHolder.mRefreshingText);
        if (mDelegate != null) mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
    }

    public void beginLoadingMore() {
        mLoadingMoreAsked = true;
        if (mRefreshing || mLoadingMore || mDelegate == null || !mRefreshViewHolder.mIsLoadingMoreEnabled) return;
        // Set before the call: the delegate may end loading more inside it.
        mLoadingMore = true;
        if (mIsShowLoadingMoreView) showText(mFooterView, mRefreshViewHolder.mLoadingMoreText);
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) endLoadingMore();
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        mFooterView.setVisibility(GONE);
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(VISIBLE);
    }

    /** The content's scrolling view: the first RecyclerView, list or scroll view in it, else the content. */
    private View getScrollableView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView) continue;
            View found = findScrollable(child);
            return found != null ? found : child;
        }
        return null;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean canContentScroll(int direction) {
        View scrollable = getScrollableView();
        return scrollable != null && scrollable.getVisibility() == VISIBLE && scrollable.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
            mLoadingMoreAsked = false;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // A drag up on content that cannot go further down asks for more, unless scrolling to the
        // bottom during this touch already did.
        if (action == MotionEvent.ACTION_UP && !mPulling && !mLoadingMoreAsked
                && mDownY - ev.getY() > mTouchSlop && !canContentScroll(1)) {
            beginLoadingMore();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY());
    }

    private boolean startPull(float y) {
        if (!mPulling && !mRefreshing && !mLoadingMore && y - mDownY > mTouchSlop && !canContentScroll(-1)) {
            mPulling = true;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev.getY())) {
                    showText(mHeaderView, pulled >= mPullDistance
                            ? mRefreshViewHolder.mReleaseRefreshText : mRefreshViewHolder.mPullDownRefreshText);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mHeaderView.setVisibility(GONE);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mPullDistance) beginRefreshing();
                }
                return true;
            default:
                return true;
        }
    }
}
