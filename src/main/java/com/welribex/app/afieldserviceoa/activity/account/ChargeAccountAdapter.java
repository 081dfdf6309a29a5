/*
 * Adapter that shows reconciliation records, one item_charge_account row each, and reports row
 * taps. setData replaces the held list wholesale. onBindViewHolder fills each row's text fields
 * and attaches a click handler that forwards the bound record to the registered
 * OnItemClickListener.
 */
package com.welribex.app.afieldserviceoa.activity.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.account.ChargeAccount;

import java.util.ArrayList;
import java.util.List;

public class ChargeAccountAdapter extends RecyclerView.Adapter<ChargeAccountAdapter.ViewHolder> {
    private List<ChargeAccount> mData = new ArrayList<>();
    private Context mContext;

    public ChargeAccountAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null or empty list is ignored, so the previous rows stay and this cannot clear the
     * adapter. Otherwise the items are copied into mData, and later changes to the caller's list
     * do not affect it.
     */
    public void setData(List<ChargeAccount> list) {
        if (list != null && !list.isEmpty()) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_code)
        TextView mOrderCode;
        @Bind(R.id.reconciliation_date)
        TextView mReconciliationDate;
        @Bind(R.id.commodity_number)
        TextView mCommodityNumber;
        @Bind(R.id.amount_receivable)
        TextView mAmountReceivable;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ChargeAccountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_charge_account, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChargeAccountAdapter.ViewHolder holder, int position) {
        ChargeAccount data = mData.get(position);
        holder.mOrderCode.setText(data.getOrderCode());
        holder.mReconciliationDate.setText(data.getReconciliationDate());
        holder.mCommodityNumber.setText(data.getOrderNumber());
        // getOrderMoney is turned into text with String.valueOf, so for example 12.5 becomes
        // "12.5" inside the amount_receivabl format string.
        holder.mAmountReceivable.setText(mContext.getString(R.string.amount_receivabl, String.valueOf(data.getOrderMoney())));

        // The listener is read at tap time, so one set after binding still takes effect; while it
        // is null, taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ChargeAccount data);
    }
}
