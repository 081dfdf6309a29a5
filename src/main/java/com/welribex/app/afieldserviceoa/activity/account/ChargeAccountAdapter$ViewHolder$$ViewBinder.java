/*
 * Binds the four text views of a ChargeAccountAdapter row holder from the row view, and sets them
 * back to null in unbind.
 */
package com.welribex.app.afieldserviceoa.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ChargeAccountAdapter$ViewHolder$$ViewBinder<T extends ChargeAccountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookups throw if item_charge_account lacks the id. This binder runs when the
        // ViewHolder constructor calls ButterKnife.bind.
        view = finder.findRequiredView(source, R.id.order_code, "field 'mOrderCode'");
        target.mOrderCode = (TextView) finder.castView(view, R.id.order_code, "field 'mOrderCode'");
        view = finder.findRequiredView(source, R.id.reconciliation_date, "field 'mReconciliationDate'");
        target.mReconciliationDate = (TextView) finder.castView(view, R.id.reconciliation_date, "field 'mReconciliationDate'");
        view = finder.findRequiredView(source, R.id.commodity_number, "field 'mCommodityNumber'");
        target.mCommodityNumber = (TextView) finder.castView(view, R.id.commodity_number, "field 'mCommodityNumber'");
        view = finder.findRequiredView(source, R.id.amount_receivable, "field 'mAmountReceivable'");
        target.mAmountReceivable = (TextView) finder.castView(view, R.id.amount_receivable, "field 'mAmountReceivable'");
    }

    @Override
    public void unbind(T target) {
        // The holder must not use these fields after unbind.
        target.mOrderCode = null;
        target.mReconciliationDate = null;
        target.mCommodityNumber = null;
        target.mAmountReceivable = null;
    }
}
