/*
 * Binds the dialog's goods list and confirm button into the fields mList and mConfirm of
 * CommodityStocksDialogFragment, and clears both on unbind. Each lookup is required, so a layout
 * without list_goods or confirm makes bind fail and names the field in the message.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CommodityStocksDialogFragment$$ViewBinder<T extends CommodityStocksDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_goods, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_goods, "field 'mList'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
    target.mConfirm = null;
  }
}
