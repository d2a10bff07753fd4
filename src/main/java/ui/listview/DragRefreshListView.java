/*
 * Adds pull-to-refresh and tap-to-load-more to a ListView. While the list is at its top, a
 * vertical drag changes the header's visible height, damped by OFFSET_RADIO. On release, the
 * header either snaps to its full height and starts a refresh, or closes. mPullRefreshing blocks
 * new pulls until refreshComplete clears it. The footer's number state decides whether a tap on
 * the footer loads more.
 */
package ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.StringUtils;

/**
 * Old framework: a list with a pull-to-refresh header (always row 0, even while pulling is off) and a
 * load-more footer. Pulling the header past its height and letting go calls onRefresh; tapping the footer in
 * state 0 or 5 calls onLoadMore. refreshComplete closes the header and shows the time of the refresh.
 */
public class DragRefreshListView extends ListView {

    /**
     * The finger's distance is divided by this, so a 90 px drag opens the header by 60 px.
     */
    private static final float OFFSET_RADIO = 1.5f;

    private final ListViewHeader mHeaderView;
    private final ListViewFooter mFooterView;
    private final int mHeaderViewHeight = StringUtils.dipToPx(60);
    /**
     * Ensures the footer is added only at the first setAdapter; later adapters reuse it and no
     * second footer is added.
     */
    private boolean mIsFooterReady = false;
    private boolean isRefreshExist = true;
    private boolean mPullRefreshing = false;
    /**
     * -1 means there is no earlier y, and every action other than down or move sets it back to -1.
     */
    private float mLastY = -1;
    private DragRefreshListViewListener dragRefreshListViewListener;

    public DragRefreshListView(Context context) {
        this(context, null);
    }

    public DragRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new ListViewHeader(context);
        // Passing false makes the header row unselectable, so it takes no item clicks.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new ListViewFooter(context);
        setFooterViewState(0);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setHeaderViewEnable(boolean flag) {
        isRefreshExist = flag;
    }

    public void setFooterViewState(int state) {
        setFooterViewState(state, null);
    }

    public void setFooterViewState(int state, String text) {
        mFooterView.setState(state, text);
        // Only states 0 and 5 take a tap to load more; any other state removes the listener and
        // makes the footer unclickable.
        if (state == 0 || state == 5) {
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            mFooterView.setOnClickListener(null);
            mFooterView.setClickable(false);
        }
    }

    /** Ends a refresh or a load; with timeIsNeedRefresh the header shows refreshTime (0 = now). */
    public void refreshComplete(boolean timeIsNeedRefresh, long refreshTime) {
        mPullRefreshing = false;
        mHeaderView.setState(0);
        mHeaderView.setVisiableHeight(0);
        if (timeIsNeedRefresh) {
            // refreshTime is epoch milliseconds, shown as month-day hour:minute, and 0 stands for
            // the current time.
            Date time = new Date(refreshTime == 0 ? System.currentTimeMillis() : refreshTime);
            ((TextView) mHeaderView.findViewById(R.id.listview_header_time))
                    .setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(time));
        }
    }

    public void setDragRefreshListViewListener(DragRefreshListViewListener dragRefreshListViewListener) {
        this.dragRefreshListViewListener = dragRefreshListViewListener;
    }

    private void startLoadMore() {
        // State 1 is set first, so further taps on the footer do nothing until a caller sets it
        // back to 0 or 5.
        setFooterViewState(1);
        if (dragRefreshListViewListener != null) {
            dragRefreshListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after a reset gives no delta, so a move with no recorded down
                // can't make the header jump.
                float deltaY = mLastY == -1 ? 0 : ev.getY() - mLastY;
                mLastY = ev.getY();
                // The header grows only when the list shows its first row and the finger moves
                // down, or when the header is already open; moving up shrinks an open header
                // before the list scrolls.
                if (isRefreshExist && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    mHeaderView.setVisiableHeight((int) (mHeaderView.getVisiableHeight() + deltaY / OFFSET_RADIO));
                    // State 1 means the header has passed its full height: if 60 dp is 180 px, a
                    // visible height of 181 px gives 1 and 180 gives 0.
                    mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight ? 1 : 0);
                    // Keeps the list at row 0 while the header changes; returning true stops
                    // ListView from scrolling as well.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (isRefreshExist && !mPullRefreshing && mHeaderView.getVisiableHeight() > 0) {
                    if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(2);
                        // The header is held at exactly its full height for the whole refresh.
                        mHeaderView.setVisiableHeight(mHeaderViewHeight);
                        if (dragRefreshListViewListener != null) {
                            // Footer state 2 removes the footer's click, so a load-more can't
                            // start during the refresh; this happens only when a listener is set.
                            setFooterViewState(2);
                            dragRefreshListViewListener.onRefresh();
                        }
                    } else {
                        // Let go short of full height, so the header closes and no refresh starts.
                        mHeaderView.setVisiableHeight(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface DragRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
