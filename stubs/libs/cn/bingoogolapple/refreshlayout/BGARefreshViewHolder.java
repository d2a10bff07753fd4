package cn.bingoogolapple.refreshlayout;

import android.content.Context;

/**
 * Small stand-in for the BGARefreshLayout library's BGARefreshViewHolder (cn.bingoogolapple.refreshlayout),
 * written for this project: what BGARefreshLayout shows. It holds whether loading more is enabled and
 * the header texts (pulling, release to refresh, refreshing) and the footer text (loading more).
 */
public abstract class BGARefreshViewHolder {

    protected final Context mContext;
    protected final boolean mIsLoadingMoreEnabled;
    protected String mPullDownRefreshText = "";
    protected String mReleaseRefreshText = "";
    protected String mRefreshingText = "";
    protected String mLoadingMoreText = "";

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }
}
