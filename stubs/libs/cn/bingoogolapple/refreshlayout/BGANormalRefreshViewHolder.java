package cn.bingoogolapple.refreshlayout;

import android.content.Context;

/**
 * Small stand-in for the BGARefreshLayout library's BGANormalRefreshViewHolder, written for this
 * project: the plain text header and footer. Covers the constructor (Context, boolean
 * isLoadingMoreEnabled) only.
 */
public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        mPullDownRefreshText = "下拉刷新";
        mReleaseRefreshText = "释放更新";
        mRefreshingText = "加载中...";
        mLoadingMoreText = "加载中...";
    }
}
