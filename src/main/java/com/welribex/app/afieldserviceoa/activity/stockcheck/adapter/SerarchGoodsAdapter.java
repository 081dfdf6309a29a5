/*
 * A RecyclerView adapter listing StockCheckGoods search results. Each row shows a thumbnail loaded
 * with GlideHelper, the name, a standard-pack line and a unit line. A tap hands the bound goods
 * object itself to an OnItemClickListener. The holder's views are filled by ButterKnife through
 * its binder. notifyApater replaces the list, appendApater adds pages to it, and both redraw every
 * row.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckGoods;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class SerarchGoodsAdapter extends RecyclerView.Adapter<SerarchGoodsAdapter.SearchGoodsHolder> {
    /**
     * The Activity is held weakly so the adapter does not keep it alive; image loading is skipped
     * once it has been collected.
     */
    WeakReference<Activity> mAct;
    List<StockCheckGoods> mList;
    /**
     * Optional; when it is null, taps are ignored.
     */
    OnItemClickListener mItemClickListener;

    public SerarchGoodsAdapter(Activity act, List<StockCheckGoods> list) {
        this.mAct = new WeakReference<Activity>(act);
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    @Override
    public SearchGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_stockcheck_goodsearch, null);
        return new SearchGoodsHolder(view);
    }

    public List<StockCheckGoods> getDataSource() {
        return mList;
    }

    @Override
    public void onBindViewHolder(SearchGoodsHolder holder, int position) {
        StockCheckGoods goods = mList.get(position);
        if (mAct.get() != null) {
            // The thumbnail is requested against the Activity itself, which is why it must still
            // be reachable.
            GlideHelper.loadFitXy(mAct.get(), goods.thumbNail).into(holder.mImgioodsPic);
        }
        holder.mTvGoodsName.setText(goods.stkName);
        // For example, stdQty 500 and stdUom "ml" give "1x500ml".
        holder.mTvGoodsStockStkc.setText(new StringBuffer("1x").append(goods.stdQty).append(goods.stdUom));
        // For example, uom "box" gives "单位：box".
        holder.mTvGoodsUom.setText(new StringBuffer("单位：").append(goods.uom));
        // The bean is captured at bind time, so the listener receives the object shown in the row,
        // not a position it would have to resolve.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClickListener(goods);
            }
        });
    }

    /**
     * The new list is taken by reference, and later appends write into it.
     */
    public void notifyApater(List<StockCheckGoods> modelList) {
        this.mList = modelList;
        notifyDataSetChanged();
    }

    /**
     * This mutates the current list in place, so it must be modifiable.
     */
    public void appendApater(List<StockCheckGoods> modelList) {
        this.mList.addAll(modelList);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClickListener(StockCheckGoods goods);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class SearchGoodsHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_stockcheck_goodsearch_stkc)
        TextView mTvGoodsStockStkc;
        @Bind(R.id.item_stockcheck_goodsearch_goodpic)
        ImageView mImgioodsPic;
        @Bind(R.id.item_stockcheck_goodsearch_goodname)
        TextView mTvGoodsName;
        @Bind(R.id.item_stockcheck_goodsearch_goodronglian)
        TextView mTvGoodsCapacity;
        @Bind(R.id.item_stockcheck_goodsearch_uom)
        TextView mTvGoodsUom;

        public SearchGoodsHolder(View itemView) {
            super(itemView);
            // This fills the @Bind fields below from itemView, so they are usable as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
