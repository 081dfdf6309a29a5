/*
 * A RecyclerView adapter that shows each list element as a content row and adds one footer row
 * after them, whose look depends on footer_state. Subclasses supply the content holder and bind
 * each content row. The adapter picks the view type from the position, inflates the footer holder
 * itself, and routes each bind to the footer or the content method. An empty or null list gives no
 * rows at all, not even the footer.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.yanzhenjie.loading.LoadingView;

import java.util.List;

/**
 * 自定义适配器，支持item加载更多
 */

public abstract class BaseLoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    final static int TYPE_ITEM = 0;
    final static int TYPE_FOOTER = 1;
    /**
     * Footer states. They reuse the same numbers as the view types but are only compared against
     * footer_state.
     */
    final static int LOADING_MORE = 1;
    final static int NO_MORE = 2;
    int footer_state = LOADING_MORE;

    List<T> mList;
    Context mContext;

    public BaseLoadMoreAdapter(Context context, @NonNull List<T> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    /**
     * Returns null for the footer position, which equals mList.size(), and for any larger index.
     */
    public T getData(int position) {
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return getNormalViewHolder();
        } else if (viewType == TYPE_FOOTER) {
            return getNormalViewFootHolder();
        }
        return null;
    }

    public NormalFootViewHolder getNormalViewFootHolder(){
        View view = View.inflate(mContext, R.layout.recycler_swipe_view_load_more,null);
        return new NormalFootViewHolder(view);
    }

    public abstract NormalContentHolder getNormalViewHolder();

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The footer sits at index mList.size(). For a list of 5 items, positions 0 to 4 bind
        // content and position 5 binds the footer.
        if (position == mList.size()) {
            onBindLoadMore((LoadMoreHolder) holder);
        } else {
            onBindNormalContent((NormalContentHolder) holder, position);
        }
    }

    public void onBindLoadMore(LoadMoreHolder holder) {
        // LOADING_MORE shows the spinner with a loading message. NO_MORE hides the spinner and
        // shows an end-of-list message in its own text colour. Any other value leaves the holder
        // as it was last bound.
        switch (footer_state) {
            case LOADING_MORE:
                holder.mLoadingView.setVisibility(View.VISIBLE);
                holder.mTextView.setText("正在加载...");
                break;
            case NO_MORE:
                holder.mLoadingView.setVisibility(View.GONE);
                holder.mTextView.setText("我是有底线的");
                holder.mTextView.setTextColor(Color.parseColor("#ff00ff"));
                break;
            default:
                break;
        }
    }

    public abstract void onBindNormalContent(NormalContentHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. Because getItemCount adds one to the list size,
        // this is the same index that onBindViewHolder checks.
        int lastPosition = position + 1;
        if (lastPosition == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The added one is the footer row.
        if (mList != null && mList.size() > 0) {
            return mList.size() + 1;
        } else {
            return 0;
        }
    }


    public class LoadMoreHolder extends BaseViewHolder {
        protected TextView mTextView;
        protected LoadingView mLoadingView;

        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    public class NormalFootViewHolder extends LoadMoreHolder {
        public NormalFootViewHolder(View itemView) {
            super(itemView);
            mLoadingView = (LoadingView) itemView.findViewById(R.id.loading_view);
            mTextView = (TextView) itemView.findViewById(R.id.tv_load_more_message);
        }
    }

    public class NormalContentHolder extends LoadMoreHolder {

        public NormalContentHolder(View itemView) {
            super(itemView);
        }
    }

}
