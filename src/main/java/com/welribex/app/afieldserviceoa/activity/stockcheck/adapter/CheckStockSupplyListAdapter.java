/*
 * A RecyclerView adapter for StockSupplierBean rows, built like the stock list adapter. Each row
 * shows a fixed supplier hint and the bean's vendorName. A tap reports the row position to an
 * IStockCheckItemClickListener, so the caller resolves the supplier through getDataSource.
 * notifyAdapter replaces the list, appendAdapter adds to it, and both refresh every row.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.stockcheck.StockSupplierBean;

import java.util.List;

public class CheckStockSupplyListAdapter extends RecyclerView.Adapter<CheckStockSupplyListAdapter.SupplyItemHolder> {
    /**
     * Held by reference, not copied; appendAdapter mutates the list the caller supplied.
     */
    List<StockSupplierBean> mListBeans;
    IStockCheckItemClickListener mItemClickListener;
    Activity mAct;

    public CheckStockSupplyListAdapter(Activity act, List<StockSupplierBean> listBeans) {
        this.mListBeans = listBeans;
        this.mAct = act;
    }

    public void setOnItemClickListener(IStockCheckItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public SupplyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This uses the same row layout as the stock list adapter, with the hint text told apart
        // in onBindViewHolder.
        View view = View.inflate(parent.getContext(), R.layout.item_stockselect_choice, null);
        return new SupplyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(SupplyItemHolder holder, int position) {
        StockSupplierBean stockSupplier = mListBeans.get(position);
        holder.mTvHint.setText("供应商");
        holder.mTvName.setText(stockSupplier.vendorName);
        // Only the position is passed, so the listener must read getDataSource to get the bean;
        // this stays valid because changes rebind all rows.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onClickItem(position);
            }
        });
    }

    public void notifyAdapter(List<StockSupplierBean> mListBeans) {
        this.mListBeans = mListBeans;
        notifyDataSetChanged();
    }

    /**
     * The list must be mutable; the new items land after the current ones, and every row is
     * redrawn.
     */
    public void appendAdapter(List<StockSupplierBean> listBeans) {
        mListBeans.addAll(listBeans);
        notifyDataSetChanged();
    }

    public List<StockSupplierBean> getDataSource() {
        return mListBeans;
    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    static class SupplyItemHolder extends RecyclerView.ViewHolder {

        public TextView mTvHint;
        public TextView mTvName;

        public SupplyItemHolder(View itemView) {
            super(itemView);
            mTvHint = (TextView) itemView.findViewById(R.id.item_stockcheck_hint);
            mTvName = (TextView) itemView.findViewById(R.id.item_stockcheck_selectname);
        }
    }
}
