/*
 * Wraps a SwipeRefreshLayout and a SwipeMenuRecyclerView, both inflated from one layout, into a
 * list with pull-to-refresh, a load-more footer and an empty-state image or text. Pull-to-refresh
 * and load-more both go to one ILoadOrRefreshListener, and each first sets the shared isRefresh
 * flag: true for a refresh, false for a load-more. Callers report the outcome through
 * onLoadComplete or through its wrappers wlwLoadMoreDispatch, showEmptyHint and
 * onLoadErrorTempDispatch. These stop the spinner, pass the flags to the recycler view and decide
 * whether the empty hint shows. The inner footer view reads isRefresh to decide whether to show an
 * end-of-list message.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class NormalPushAndLoadMoreLayout extends RelativeLayout {
    SwipeRefreshLayout mSwipRefreshLayout;
    SwipeMenuRecyclerView mRcycleView;
    TextView mTvNoDataHint;
    ImageView mImgNoDataHint;
    /**
     * -1 means no image was set, so onLoadComplete falls back to the text hint.
     */
    int noDataImgRes = -1;
    String mNoDataText;
    /**
     * True while the last request came from pull-to-refresh, or before any request has run; the
     * load-more listener sets it to false. Both the empty hint and the footer's end message depend
     * on it.
     */
    boolean isRefresh = true;
    /**
     * Holds the last value passed to setEnableRefresh; wlwLoadMoreDispatch reads it for pages
     * shorter than 20 items.
     */
    boolean isNeedRefresh = true;

    public NormalPushAndLoadMoreLayout(Context context) {
        this(context, null);
    }

    public NormalPushAndLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalPushAndLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this view, so the findViewById calls below search inside
        // it. An id missing from that layout leaves its field null.
        inflate(context, R.layout.layout_common_swapmenurecycle, this);
        mRcycleView = ((SwipeMenuRecyclerView) findViewById(R.id.recycleview_common));
        mSwipRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.recycleview_common_swiperefreshlayout));
        mTvNoDataHint = ((TextView) findViewById(R.id.tv_hint_nodata));
        mImgNoDataHint = ((ImageView) findViewById(R.id.iv_hint_nodata));
    }

    public SwipeMenuRecyclerView getRecycleView() {
        return mRcycleView;
    }

    //添加加载
    public void setUpLoadMoreListener() {
        // Each call creates a new footer and registers it both as a footer row and as the view
        // that receives load-more state changes. The load-more gesture is routed to
        // mLoadMoreListener.
        DefineLoadMoreView mLoadMoreView = new DefineLoadMoreView(getContext());
        mRcycleView.addFooterView(mLoadMoreView);
        mRcycleView.setLoadMoreView(mLoadMoreView);
        mRcycleView.setLoadMoreListener(mLoadMoreListener);
    }

    /**
     * 是否启用刷新
     */
    public void setEnableRefresh(boolean enable) {
        // The color scheme and refresh listener are set only when enabling. Disabling only turns
        // the gesture off through setEnabled and leaves any earlier listener in place.
        if (enable) {
            mSwipRefreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                    android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // isRefresh is set only when a listener exists, and before onRefresh runs, so the next
            // onLoadComplete treats the result as a first page.
            mSwipRefreshLayout.setOnRefreshListener(() -> {
                if (mInterfaceListener != null) {
                    isRefresh = true;
                    mInterfaceListener.onRefresh();
                }
            });
        }
        isNeedRefresh = enable;
        mSwipRefreshLayout.setEnabled(enable);
    }

    /**
     * 设置提示文本
     */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /**
     * 设置提示图片
     */
    public void setNoDataImg(int img) {
       this.noDataImgRes = img;
    }

    /**
     * 是否启用加载
     */
    public void setEnableLoadMore(boolean enable) {
        // Passing false does nothing; it does not remove a footer added by an earlier call.
        if (enable) {
            setUpLoadMoreListener();
            // 是否还有更多数据，第一次设置为true。
            mRcycleView.loadMoreFinish(false, true);
        }
    }

    /**
     * 加载结束，更新加载状态和无数据提示
     */
    public void onLoadComplete(boolean isNoMore,boolean hasError) {
        // Both flags are passed unchanged to loadMoreFinish; the footer's onLoadFinish names its
        // parameters dataEmpty and hasMore. Both hints are hidden first, so only the case below
        // can show one.
        mSwipRefreshLayout.setRefreshing(false);
        mRcycleView.loadMoreFinish(isNoMore, hasError);
        mImgNoDataHint.setVisibility(View.GONE);
        mTvNoDataHint.setVisibility(View.GONE);
        // The empty hint shows only for a first-page result with isNoMore true and hasError false;
        // a load-more that returns nothing leaves the list as it is. The image is used when
        // noDataImgRes was set. Otherwise the text view shows, and it keeps its layout text if
        // mNoDataText is null or empty.
        if (isNoMore && !hasError && isRefresh) {
            if (noDataImgRes != -1) {
                mImgNoDataHint.setVisibility(View.VISIBLE);
                mImgNoDataHint.setImageResource(noDataImgRes);
            } else {
                mTvNoDataHint.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mNoDataText)) {
                    mTvNoDataHint.setText(mNoDataText);
                }
            }
        }
    }

    /**
     * 隐藏掉所有的提示
     */
    public void dismissHint() {
        // Stops the spinner and hides both hints without calling loadMoreFinish, so the footer
        // keeps its current state.
        mSwipRefreshLayout.setRefreshing(false);
        mImgNoDataHint.setVisibility(View.GONE);
        mTvNoDataHint.setVisibility(View.GONE);

    }
    /**
     * 请求出错处理分发
     */
    public void onLoadErrorTempDispatch() {
        // onLoadComplete also stops the spinner; passing (false, false) keeps the empty hint
        // hidden.
        mSwipRefreshLayout.setRefreshing(false);
        onLoadComplete(false, false);
    }

    /**
     * 请求结束没有数据
     */
    public void showEmptyHint() {
        // The empty hint appears only if isRefresh is still true, meaning the last request was a
        // refresh or the first load.
        onLoadComplete(true, false);
    }

    /**
     * 处理加载更多的事件分发
     *
     * @param isEnd 接口是否返回了所有的数据
     * @param size    接口给的Item大小
     */
    public void wlwLoadMoreDispatch(boolean isEnd, int size) {
        // isEnd is checked only when size is 0. A call of (0, true) reports no more data and,
        // after a refresh, shows the empty hint; (0, false) passes false, false.
        if (size == 0) {
            if (isEnd) {
                onLoadComplete(true,false);
            } else {
                onLoadComplete(false,false);
            }
        } else {
            LegWorkApp.getApp();
            // 不足一页（20条）
            if (size < 20) {
                //超过pageSize返回了加载完成，不行，必须显示没有更多数据
                if (isNeedRefresh) {
                    //可刷新，当加载的数据很少，且服务器说已经返回所有数据，那么就让他恢复
                    onLoadComplete(false, false);
                } else {
                    //反之，这种列表取数据好像都是request上面0，所以这里直接看返回的数据size判断
                    onLoadComplete(size != 0 ? false : true,false);
                }
            } else {
                // A full page of 20 or more items passes (false, true). Pages of 1 to 19 items
                // take the branch above. Both of its paths pass (false, false), because size is
                // non-zero there, so size 7 ends the same way as size 0 with isEnd false.
                onLoadComplete(false,true);
            }
        }
    }

    /**
     * 上拉加载监听器的加入
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = () -> {
        // mInterfaceListener is read when the gesture happens, so a listener set after
        // setUpLoadMoreListener still receives the call. isRefresh goes false first, so the empty
        // hint and the footer treat the result as a later page.
        if (this.mInterfaceListener != null) {
            isRefresh = false;
            this.mInterfaceListener.onLoadMore();
        }
    };
    /**
     * Shared by both gestures; while it is null, neither gesture fires and isRefresh does not
     * change.
     */
    private ILoadOrRefreshListener mInterfaceListener;

    public void setRefreAndLoadListener(ILoadOrRefreshListener mInterfaceListener) {
        this.mInterfaceListener = mInterfaceListener;
    }

    public ILoadOrRefreshListener getRefreshListener() {
        return this.mInterfaceListener;
    }

    /**
     * 上拉加载接口的监听器
     */
    public interface ILoadOrRefreshListener {
        void onRefresh();
        void onLoadMore();
    }

    /**
     *定制加载更多的View Holder
     */
    final class DefineLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView,
            View.OnClickListener {

        private ProgressBar mLoadingView;
        private TextView mTvMessage;
        /**
         * The recycler view supplies this through onWaitToLoadMore. It is null until then, so taps
         * before that do nothing.
         */
        private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;

        public DefineLoadMoreView(Context context) {
            super(context);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setGravity(Gravity.CENTER);
            // Starts as GONE, so the footer takes no space until a load-state callback shows it.
            setVisibility(View.GONE);
            inflate(context, R.layout.layout_footer, this);
            mLoadingView = (ProgressBar) findViewById(R.id.footer_pb_view);
            mTvMessage = (TextView) findViewById(R.id.footer_text_view);
            setOnClickListener(this);
        }

        @Override
        public void onLoading() {
            setVisibility(View.VISIBLE);
            mTvMessage.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            mTvMessage.setText("正在努力加载...");
        }

        @Override
        public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
            // INVISIBLE, unlike GONE, keeps the footer's space. When hasMore is true, or after a
            // refresh, no end message shows. Only a finished load-more with hasMore false shows
            // one, and dataEmpty picks which text.
            if (hasMore || isRefresh) {
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
                if (dataEmpty) {
                    mLoadingView.setVisibility(View.GONE);
                    mTvMessage.setVisibility(View.VISIBLE);
                    mTvMessage.setText("已经到底了");
                } else {
                    mLoadingView.setVisibility(View.GONE);
                    mTvMessage.setVisibility(View.VISIBLE);
                    mTvMessage.setText("没有更多数据啦");
                }
            }
        }

        @Override
        public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
            // Keeps the listener so that a tap on the footer, through onClick, can start the next
            // load.
            this.mLoadMoreListener = loadMoreListener;
            setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText("点我加载更多");
        }

        @Override
        public void onLoadError(int errorCode, String errorMessage) {
            setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText(errorMessage);
        }

        @Override
        public void onClick(View v) {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    }

}
