/*
 * Binds and clears the single name TextView of a vendor group header row. Unlike the goods
 * binders, it has no parent binder to call first.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CommodityListAdapter$ViewHolderVendor$$ViewBinder<T extends CommodityListAdapter.ViewHolderVendor> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // A row layout without the name id makes bind throw.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
  }
}
