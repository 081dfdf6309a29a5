/*
 * A RecyclerView adapter for StockBean rows. Each row shows a fixed hint label and the bean's
 * name, and a tap reports the row position to an IStockCheckItemClickListener. notifyAdapter swaps
 * in a new list, appendAdapter grows the current one, and both redraw every row.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.stockcheck.StockBean;

import java.util.List;

public class CheckStockListAdapter extends RecyclerView.Adapter<CheckStockListAdapter.SupplyItemHolder> {
    /**
     * The caller's list is kept by reference, so appendAdapter writes into it and it must support
     * addAll.
     */
    List<StockBean> mListBeans;
    IStockCheckItemClickListener mItemClickListener;
    Activity mAct;

    public void setOnItemClickListener(IStockCheckItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public List<StockBean> getDataSource() {
        return mListBeans;
    }

    public CheckStockListAdapter(Activity act, List<StockBean> listBeans) {
        this.mListBeans = listBeans;
        this.mAct = act;
    }

    @Override
    public SupplyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_stockselect_choice, null);
        return new SupplyItemHolder(view);
    }

    @Override
    public void onBindViewHolder(SupplyItemHolder holder, int position) {
        StockBean stockSupplier = mListBeans.get(position);
        holder.mTvHint.setText("仓库");
        holder.mTvName.setText(stockSupplier.name);
        // The position is captured at bind time; because every change goes through
        // notifyDataSetChanged, rows are rebound and the captured value stays current.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) mItemClickListener.onClickItem(position);
        });
    }

    /**
     * This replaces the reference rather than copying, so later appends go into the list passed
     * here.
     */
    public void notifyAdapter(List<StockBean> mListBeans) {
        this.mListBeans = mListBeans;
        notifyDataSetChanged();
    }

    public void appendAdapter(List<StockBean> listBeans) {
        mListBeans.addAll(listBeans);
        notifyDataSetChanged();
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
