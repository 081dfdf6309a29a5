/*
 * Binds the row for goods that can no longer be bought. It reuses the shared base fields and adds
 * one image, so only the base ids plus lose_type must be present.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CartViewHolder$ViewHolderLoseGoods$$ViewBinder<T extends CartViewHolder.ViewHolderLoseGoods> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This is the only lookup beyond the base binder.
    view = finder.findRequiredView(source, R.id.lose_type, "field 'loseType'");
    target.loseType = finder.<ImageView>castView(view, R.id.lose_type, "field 'loseType'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.loseType = null;
  }
}
