/*
 * Binds ReturnBillRecordAdapter.ViewHolder to its row. bind looks up each required view by id in
 * the source and casts it into the matching holder field, and unbind nulls those same seven
 * fields.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ReturnBillRecordAdapter$ViewHolder$$ViewBinder<T extends ReturnBillRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent from the bound
    // view, so every id listed must exist in the row layout.
    view = finder.findRequiredView(source, R.id.vendor_name, "field 'vendorName'");
    // castView converts to the field's declared type, so each field's type must match the view's
    // class in the layout.
    target.vendorName = finder.castView(view, R.id.vendor_name, "field 'vendorName'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.all_count, "field 'allCount'");
    target.allCount = finder.castView(view, R.id.all_count, "field 'allCount'");
    view = finder.findRequiredView(source, R.id.return_money, "field 'returnMoney'");
    target.returnMoney = finder.castView(view, R.id.return_money, "field 'returnMoney'");
    view = finder.findRequiredView(source, R.id.cancel_turn, "field 'cancelTurn'");
    target.cancelTurn = finder.castView(view, R.id.cancel_turn, "field 'cancelTurn'");
    view = finder.findRequiredView(source, R.id.print_order, "field 'printOrder'");
    target.printOrder = finder.castView(view, R.id.print_order, "field 'printOrder'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Clears every reference set by bind, so the holder stops holding the row's views.
   */
  @Override public void unbind(T target) {
    target.vendorName = null;
    target.state = null;
    target.allCount = null;
    target.returnMoney = null;
    target.cancelTurn = null;
    target.printOrder = null;
    target.list = null;
  }
}
