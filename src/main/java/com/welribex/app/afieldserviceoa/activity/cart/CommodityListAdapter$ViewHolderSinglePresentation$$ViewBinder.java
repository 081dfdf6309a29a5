/*
 * Extends the goods binder with one lookup, the presentations list of a single-item presentation
 * row. The list is bound after the shared fields and cleared after them on unbind.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CommodityListAdapter$ViewHolderSinglePresentation$$ViewBinder<T extends CommodityListAdapter.ViewHolderSinglePresentation> extends CommodityListAdapter$ViewHolderGoods$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.presentations, "field 'linearListView'");
    target.linearListView = finder.castView(view, R.id.presentations, "field 'linearListView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.linearListView = null;
  }
}
