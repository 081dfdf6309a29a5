/*
 * attactView hooks both listeners of the layout, and each calls mListener when its gesture
 * happens, so setRecycleListener must be called before the first pull. mLoadingMore is set before
 * onLoadMore runs, and only setLoadMoreOver clears it, so a caller that never calls
 * setLoadMoreOver gets no further pages.
 */
package com.welribex.app.afieldserviceoa.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Runs paging on a SuperSwipeRefreshLayout: a pull down asks the listener to reload, a pull up at
 * the end of the list asks it for the next page. Only one page load runs at a time; it ends with
 * setLoadMoreOver. While load-more is disabled, or there is no more data, pull ups do nothing.
 */
public class SwapRecycleViewManager {

    private SuperSwipeRefreshLayout mRefreshLayout;
    private OnRecycleViewListener mListener;
    private boolean mLoadMoreEnable = true;
    private boolean mHasNoMoreData;
    private boolean mLoadingMore;

    public SwapRecycleViewManager(Context context) {
    }

    public interface OnRecycleViewListener {
        void onReflash();

        void onLoadMore();
    }

    public void setRecycleListener(OnRecycleViewListener listener) {
        mListener = listener;
    }

    public void attactView(SuperSwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mListener.onReflash();
            }
        });
        refreshLayout.setOnLoadMoreListener(new SuperSwipeRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!mLoadMoreEnable || mHasNoMoreData || mLoadingMore
                        || mRefreshLayout.isRefreshing()) {
                    return;
                }
                mLoadingMore = true;
                mListener.onLoadMore();
            }
        });
    }

    public void setReflashOver() {
        if (mRefreshLayout != null) {
            // Only stops the spinner; mHasNoMoreData and mLoadingMore keep their values, so a
            // reload that should allow paging again must call setHasNoMoreData(false).
            mRefreshLayout.setRefreshing(false);
        }
    }

    public void setLoadMoreOver() {
        mLoadingMore = false;
    }

    public void setHasNoMoreData(boolean hasNoMoreData) {
        mHasNoMoreData = hasNoMoreData;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }
}
