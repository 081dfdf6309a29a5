/*
 * Turns a list into rows. getItemCount is the list size, plus one when a footer view is set. That
 * last position gets view type TYPE_FOOTER and a holder wrapping the footer view, in place of an
 * inflated layout. Data rows are inflated from getLayoutId(viewType), get a row click listener
 * when one is registered, and are then passed to onBind. The update methods change the held list
 * and notify the RecyclerView.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the item layout and bind a row; a listener
 * added with addItemClickListener hears taps on whole rows.
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * This is the view type of the footer row; any row given this type is created around the
     * footer view.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected Context mContext;
    protected List<T> mList;
    private OnItemClickListener mItemClickListener;
    /**
     * Null means there is no footer row.
     */
    private View mFooterView;

    public BaseRVAdapter(Context context, @NonNull List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBind(BaseViewHolder holder, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer holder wraps the stored view, and getLayoutId is never asked for this type.
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(mFooterView);
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Rows past the data (a footer of a subclass's own) have nothing to bind.
        if (isFooter(position) || position >= mList.size()) {
            return;
        }
        if (mItemClickListener != null) {
            // The listener is replaced at every bind. Rows bound before addItemClickListener stay
            // without it until they are bound again. It reports the position at tap time, not at
            // bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.itemSelect(holder.getAdapterPosition());
                }
            });
        }
        onBind(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // The support adapter returns 0 here, so every data row has type 0 unless a subclass
        // overrides this.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int count = mList == null ? 0 : mList.size();
        // For example, 5 items with a footer give 6 rows, and the footer is at position 5.
        return mFooterView == null ? count : count + 1;
    }

    private boolean isFooter(int position) {
        // With no footer this is always false, so the last data row is never mistaken for a
        // footer.
        return mFooterView != null && position == getItemCount() - 1;
    }

    /**
     * Shows the view as the last row, after the data.
     */
    public void addFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyDataSetChanged();
    }

    /**
     * Shows these rows instead of the current ones, in the same list object (subclasses keep a
     * reference to the list they were given).
     */
    public void updateAdapter(@NonNull List<T> data) {
        // If the caller passes the held list itself after editing it, clearing it first would
        // empty both. In that case the code only notifies.
        if (data != mList) {
            mList.clear();
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the rows of a further page.
     */
    public void addDataLs(List<T> data) {
        // Notifies a whole-set change rather than a range insert, so every visible row is bound
        // again.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(int position, T data) {
        // The position must be a data index; List.set throws for an index outside the list, such
        // as the footer position.
        mList.set(position, data);
        notifyItemChanged(position);
    }

    public T getData(int position) {
        return mList.get(position);
    }

    public void addItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void itemSelect(int position);
    }
}
