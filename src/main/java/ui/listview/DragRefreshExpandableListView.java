package ui.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.frame.R;

import java.util.Calendar;
import java.util.TimeZone;

import util.CommonFunc;
import util.StringUtils;

/**
 * Expandable list view with a pull-to-refresh header and a load-more footer.
 */
public class DragRefreshExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Not read anywhere in this class.
     */
    private static final String TAG = DragRefreshExpandableListView.class.getName();

    /**
     * Duration in milliseconds of each Scroller animation that returns the header or footer to its
     * resting size.
     */
    private static final int SCROLL_DURATION = 400;

    private static final int PULL_LOAD_MORE_DELTA = 80;

    /**
     * Divisor applied to finger movement while pulling the header, so a 30 px drag grows the
     * header by only 20 px.
     */
    private static final float OFFSET_RADIO = 1.5f;

    /**
     * -1 means no touch position is recorded yet; onTouchEvent sets it on the first event it sees
     * and resets it when a gesture ends.
     */
    private float mLastY = -1;

    /**
     * Animates header height or footer bottom margin over time; computeScroll reads its current
     * value on every frame.
     */
    private Scroller mScroller;

    protected ListViewHeader mHeaderView;
    private RelativeLayout mHeaderViewContent;
    private TextView mHeaderTimeView;
    /**
     * Pull distance the header must exceed to trigger a refresh; stays 0 until the first global
     * layout has measured the header content.
     */
    private int mHeaderViewHeight;

    private ListViewFooter mFooterView;

    /**
     * True from a released pull that triggers a refresh until refreshComplete; while true the
     * header settles at mHeaderViewHeight instead of collapsing.
     */
    private boolean mPullRefreshing = false;
    /**
     * True while a load-more is running; it is set only through setFooterViewState(1) and cleared
     * by stopLoadMore.
     */
    private boolean mPullLoading;

    private boolean mEnablePullLoad;
    private boolean mEnablePullRefresh = true;

    private boolean loadTimeout = false;

    /**
     * Total item count reported by onScroll, which includes the header and footer rows, so
     * position mTotalItemCount - 1 is the footer.
     */
    private int mTotalItemCount;

    /**
     * Guards against adding the footer twice when setAdapter is called more than once.
     */
    private boolean mIsFooterReady = false;

    /**
     * Ends the load-more on this handler's looper; the footer label is replaced only when
     * loadTimeout was called with true.
     */
    private  Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            stopLoadMore();
            if (loadTimeout)
            {
                mFooterView.getTextView().setText(Html.fromHtml("刷新"));
            }
            return;
        }
    };

    /**
     * Chooses what computeScroll applies the Scroller value to: SCROLLBACK_HEADER drives header
     * height, SCROLLBACK_FOOTER drives footer bottom margin.
     */
    private int mScrollBack;
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;


    /**
     * When false, drag gestures at the top no longer resize the header or start a refresh.
     */
    private boolean isRefreshExist =true;
    private DragRefreshListViewListener dragRefreshListViewListener;

    public DragRefreshExpandableListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public DragRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public DragRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list registers itself as its own scroll listener, which feeds mTotalItemCount,
        // itemsCount and the visible-range callbacks.
        super.setOnScrollListener(this);

        // init header view
        mHeaderView = new ListViewHeader(context);
        // The inner content layout is what gets measured, so the refresh threshold is its natural
        // height rather than the header's current visible height.
        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.listview_header);
        mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.listview_header_time);
        addHeaderView(mHeaderView);

        // init footer view
        mFooterView = new ListViewFooter(context);
        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs after the header's first layout, so the threshold is a real
                        // measured height rather than 0.
                        mHeaderViewHeight = mHeaderViewContent.getHeight();
                        getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
    }

    public View getFooterView(){
        return mFooterView;
    }

    public void setFooterViewColor(int color){
        TextView footerText = (TextView) mFooterView.findViewById(R.id.listview_footer_textview);
        footerText.setTextColor(color);
    }

    public void setHeaderViewColor(int hintColor,int lastTimeColor,int timeColor){
        TextView hintView =(TextView)mHeaderView.findViewById(R.id.listview_header_hint_textview) ;
        hintView.setTextColor(hintColor);
        TextView lastTimeView = (TextView)mHeaderView.findViewById(R.id.listview_header_last_time);
        lastTimeView.setTextColor(lastTimeColor);
        TextView timeView = (TextView)mHeaderView.findViewById(R.id.listview_header_time);
        timeView.setTextColor(timeColor);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The footer is added before super.setAdapter so the list includes it when it wraps the
        // adapter, and only once across repeated calls.
        if (mIsFooterReady == false) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
        adapterIsInit=true;
        // Each data change sets isInitFirst to false, so the next onScroll reports the visible
        // range to the scroll-state listener again.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                DragRefreshExpandableListView.this.adapterIsInit=true;
                DragRefreshExpandableListView.this.isInitFirst = false;
            }
        });
    }

    public void setHeaderViewEnable(boolean flag){
        this.isRefreshExist = flag;
    }

    public int getHeaderViewState(){
        return mHeaderView.getState();
    }

    /**
     * Starts a refresh without a drag by forcing the header to 60 dp and state 2, then notifying
     * the listener. mPullRefreshing is not set here, so resetHeaderHeight animates the header back
     * toward zero height.
     */
    public void setHeaderViewState(){
        this.setHeaderViewEnable(true);

        mHeaderView.setVisiableHeight(StringUtils.dipToPx(60.0F));
        mHeaderView.setState(2);

        if(dragRefreshListViewListener != null) {
            setFooterViewState(2);
            dragRefreshListViewListener.onRefresh();
        }

        resetHeaderHeight();
    }

    public void setFooterViewState(int state){
        setFooterViewState(state, null);
    }

    /**
     * Both loading flags are cleared first; state 0 re-enables pull-to-load and makes the footer
     * clickable, state 1 marks a load in progress and removes the click handler, state 3 only
     * removes the click handler, and other states just leave the flags cleared.
     */
    public void setFooterViewState(int state, String text){
        mFooterView.setState(state, text);
        mPullLoading = false;
        mEnablePullLoad =false;
        if(state == 0){
            mEnablePullLoad = true;
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }else if(state == 1){
            mPullLoading = true;
            mFooterView.setOnClickListener(null);
        }else if(state == 3){
            mFooterView.setOnClickListener(null);
        }
    }

    /**
     * Ends both refresh and load-more, then optionally writes a month-day hour:minute stamp in the
     * default time zone. A refreshTime of 0 means now. Calendar.MONTH is zero-based, so March
     * gives 2 and the +1 makes it 3; each field is passed through CommonFunc.paddingZeroLeft with
     * width 2.
     */
    public void refreshComplete(boolean timeIsNeedRefresh, long refreshTime){
        stopRefresh();
        stopLoadMore();
        if(timeIsNeedRefresh){
            long refreshTimetemp = 0;
            if(refreshTime == 0){
                refreshTimetemp = System.currentTimeMillis();
            }
            else{
                refreshTimetemp = refreshTime;
            }
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.clear();
            calendar.setTimeInMillis(refreshTimetemp);
            int month = calendar.get(Calendar.MONTH) + 1;
            int date = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            StringBuilder builder = new StringBuilder();
            builder.append(CommonFunc.paddingZeroLeft(String.valueOf(month), 2));
            builder.append("-");
            builder.append(CommonFunc.paddingZeroLeft(String.valueOf(date), 2));
            builder.append(" ");
            builder.append(CommonFunc.paddingZeroLeft(String.valueOf(hour), 2));
            builder.append(":");
            builder.append(CommonFunc.paddingZeroLeft(String.valueOf(minute), 2));
            setRefreshTime(builder.toString());
        }
    }

    /**
     * stop load more, reset footer view
     */
    private void stopLoadMore() {
        // Acts only while a load is running, so a second call, or the handler firing after loading
        // already ended, does nothing.
        if (mPullLoading == true) {
            mPullLoading = false;
            setFooterViewState(0, null);
        }
    }

    /**
     * stop refresh, reset header view.
     */
    private void stopRefresh() {
        // Acts only after a drag-triggered refresh; resetHeaderHeight then collapses the header,
        // since mPullRefreshing is false by then.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * set last refresh time
     *
     * @param time
     */
    private void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
    }

    private void invokeOnScrolling() {
    }

    /**
     * Delta may be negative when the finger moves back up. The header state flips between 1 and 0
     * as the height crosses the threshold, unless a refresh is already running. setSelection(0)
     * keeps the list pinned to the top while the header grows.
     */
    private void updateHeaderHeight(float delta) {
        mHeaderView.setVisiableHeight((int) delta+ mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh&&!mPullRefreshing) {
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(1);
            } else {
                mHeaderView.setState(0);
            }
        }
        setSelection(0);
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        // Three outcomes: a hidden header does nothing; a refreshing header at or below the
        // threshold stays put; otherwise it animates to the threshold while refreshing, or to 0.
        // Example: refreshing at 150 px with a 100 px threshold scrolls by -50 to end at 100.
        int height = mHeaderView.getVisiableHeight();
        if (height == 0){
            return;
        } // not visible.
        if (mPullRefreshing && height <= mHeaderViewHeight){
            return;
        }
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        invalidate();
    }

    /**
     * Animates the footer's bottom margin back to 0 through the SCROLLBACK_FOOTER branch of
     * computeScroll; a margin of 0 or less needs no animation.
     */
    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Footer state changes before the listener is called, so mPullLoading is already true when
     * onLoadMore runs.
     */
    private void startLoadMore() {
        setFooterViewState(1, null);

        if(dragRefreshListViewListener != null)
            dragRefreshListViewListener.onLoadMore();
    }

    /**
     * The result goes through the handler rather than being applied directly, so the footer is
     * updated on the handler's looper thread.
     */
    public void loadTimeout(boolean timeout){
        loadTimeout = timeout;
        handler.sendEmptyMessage(0);
    }

    private boolean isLoadMoreExist=false;


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Covers gestures whose ACTION_DOWN this view never received, so the first MOVE does not
        // compute a delta from -1.
        if (mLastY == -1) {
            mLastY = ev.getY();
            this.isLoadMoreExist=false;
        }

        boolean isConsume=true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                this.isLoadMoreExist=false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive delta means the finger moved down. mLastY is updated on every move, so
                // each delta covers only the movement since the previous event.
                final float deltaY = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Position 0 is the header row. Growing the header still falls through to
                // super.onTouchEvent after the switch, because break leaves only the switch.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)&&this.isRefreshExist) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                    break;
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    this.isLoadMoreExist=true;
                }
                break;
            // Covers UP, CANCEL and any other action as the end of a gesture.
            default:
                mLastY = -1; // reset
                // Releasing past the threshold starts a refresh. The footer is set to state 2 only
                // when a listener exists, and resetHeaderHeight then settles the header at the
                // threshold or collapses it.
                if (getFirstVisiblePosition() == 0&&this.isRefreshExist) {
                    // invoke refresh
                    if (mEnablePullRefresh
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(2);
                        if(dragRefreshListViewListener != null) {
                            setFooterViewState(2);
                            dragRefreshListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                    break;
                } else if (getLastVisiblePosition() == mTotalItemCount - 1&&isLoadMoreExist) {
                    // invoke load more.
                    if (mEnablePullLoad) {
                        startLoadMore();
                        return isConsume;
                    }
                }
                break;
        }
        isConsume=super.onTouchEvent(ev);
        return isConsume;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current value and posts another invalidate until the
        // animation finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }


    /**
     * endFirst/endLast hold the visible positions when scrolling settles; startFirst/startLast
     * hold them when a touch scroll begins. All include the header offset.
     */
    private int endFirst;

    private int endLast;

    private int startFirst;

    private int startLast;

    /**
     * Number of adapter rows excluding header and footer, used to clamp reported ranges to 0
     * through itemsCount - 1.
     */
    private int itemsCount;

    /**
     * Ranges are passed in adapter terms (list position minus 1 for the header) and clamped. dir
     * is true when the list moved toward earlier items.
     */
    public interface ScrollStateChangeListener {
        public void onItemsVisible(int first, int last, boolean dir);
        public void onItemsDisappear(int first, int last, boolean dir);
    }

    private ScrollStateChangeListener scrollStateChangeListener;

    public void setScrollStateChangeListener(ScrollStateChangeListener scrollStateChangeListener) {
        this.scrollStateChangeListener = scrollStateChangeListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isFlingState is 0 during a touch, 1 during a fling and 2 once settling has been handled.
        // A touch that begins during a fling keeps the original start range, and the idle that
        // follows an already handled fling is skipped.
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (isFlingState != 1) {
                startFirst = view.getFirstVisiblePosition();
                startLast = view.getLastVisiblePosition();
                isFlingState = 0;
            }
        }else if(scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (isFlingState != 2) {
                resetHeaderHeight();
                scrollStateIdle(view);
                isFlingState = 2;
            }
        }else if(scrollState == OnScrollListener.SCROLL_STATE_FLING){
            isFlingState = 1;
            // A fling that starts at the top or bottom edge is handled immediately and marked 2,
            // so the later idle event does not report it twice.
            if (view.getFirstVisiblePosition() == 0 || view.getLastVisiblePosition() == view.getCount() - 1) {
                resetHeaderHeight();
                scrollStateIdle(view);
                isFlingState = 2;
            }
        }
    }

    public  int isFlingState = 0;

    /**
     * Compares the range at touch start with the range at rest. Disjoint example: start 1 to 5,
     * end 8 to 12 reports disappear 0 to 4 and visible 7 to 11. Overlap example: start 1 to 5, end
     * 3 to 7 reports disappear 0 to 1 and visible 2 to 6.
     */
    private void scrollStateIdle(AbsListView view) {
        if (scrollStateChangeListener != null) {
            endFirst = view.getFirstVisiblePosition();
            endLast = view.getLastVisiblePosition();
            boolean dir = false;
            if (endLast < startFirst || startLast < endFirst) {
                if (endLast < startFirst) {
                    dir = true;
                }
                scrollStateChangeListener.onItemsDisappear((startFirst - 1) < 0 ? 0 : startFirst - 1, startLast - 1 > (itemsCount - 1) ? (itemsCount - 1) : startLast - 1, dir);
                int visibleFirst = (endFirst - 1) < 0 ? 0 : (endFirst - 1);
                int visibleLast = (endLast - 1) > (itemsCount - 1) ? (itemsCount - 1) : (endLast - 1);
            } else if (startFirst != endFirst || startLast != endLast) {
                if (endFirst <= startLast && startLast < endLast && startFirst < endFirst) {
                    dir = false;
                    scrollStateChangeListener.onItemsDisappear((startFirst - 1) < 0 ? 0 : startFirst - 1, ((endFirst - 1) - 1) < 0 ? 0 : ((endFirst - 1) - 1), dir);
                    int visibleFirst = (startLast - 1 + 1) > (itemsCount - 1) ? (itemsCount - 1) : (startLast - 1 + 1);
                    int visibleLast = (endLast - 1) > (itemsCount - 1) ? (itemsCount - 1) : (endLast - 1);
                } else if (startFirst <= endLast && endFirst < startFirst && endLast < startLast) {
                    dir = true;
                    scrollStateChangeListener.onItemsDisappear((endLast - 1 + 1) > (itemsCount - 1) ? (itemsCount - 1) : (endLast - 1 + 1), (startLast - 1) > (itemsCount - 1) ? (itemsCount - 1) : (startLast - 1), dir);
                    int visibleFirst = (endFirst - 1) < 0 ? 0 : (endFirst - 1);
                    int visibleLast = ((startFirst - 1) - 1) < 0 ? 0 : ((startFirst - 1) - 1);
                }
            }
            scrollStateChangeListener.onItemsVisible((endFirst - 1) < 0 ? 0 : (endFirst - 1), (endLast - 1) > (itemsCount - 1) ? (itemsCount - 1) : (endLast - 1), dir);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Makes the next onScroll report the visible range, since a resize can change which rows
        // fit on screen.
        isSizeChanged = true;
    }

    private boolean adapterIsInit=false;
    private boolean isInitFirst = false;

    private boolean isSizeChanged = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reports the visible range once after the adapter is set or its data changes, and again
        // after a resize. Lists with 2 or fewer rows (only header and footer) report nothing.
        // Example: first 0, visible 6, total 10 reports 0 to 5.
        if (adapterIsInit && !isInitFirst) {
           isInitFirst = true;
            if (scrollStateChangeListener != null && totalItemCount > 2) {
                scrollStateChangeListener.onItemsVisible((firstVisibleItem - 1) < 0 ? 0 : (firstVisibleItem - 1), (firstVisibleItem + visibleItemCount) > totalItemCount ? ((firstVisibleItem + visibleItemCount) - 2) : ((firstVisibleItem + visibleItemCount) - 1), true);
            }
        }else if (isSizeChanged){
            isSizeChanged = false;
            if (scrollStateChangeListener != null && totalItemCount > 2) {
                scrollStateChangeListener.onItemsVisible((firstVisibleItem - 1) < 0 ? 0 : (firstVisibleItem - 1), (firstVisibleItem + visibleItemCount) > totalItemCount ? ((firstVisibleItem + visibleItemCount) - 2) : ((firstVisibleItem + visibleItemCount) - 1), true);
            }
        }
        // Subtracts the header and footer rows, floored at 0.
        itemsCount = (totalItemCount - 2) >= 0 ? (totalItemCount - 2) : 0;
        this.mTotalItemCount = totalItemCount;
    }

    public interface OnDragRefreshScrollListener extends OnScrollListener {
        public void onDragRefreshScrolling(View view);
    }

    public void setDragRefreshListViewListener(DragRefreshListViewListener dragRefreshListViewListener) {
        this.dragRefreshListViewListener = dragRefreshListViewListener;
    }

    /**
     * onRefresh comes from a released pull past the threshold or from setHeaderViewState;
     * onLoadMore comes from startLoadMore, through a footer click or a released upward pull.
     */
    public interface DragRefreshListViewListener {
        public void onRefresh();
        public void onLoadMore();
    }
}
