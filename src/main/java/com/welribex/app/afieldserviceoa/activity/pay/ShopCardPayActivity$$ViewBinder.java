/*
 * Binds the card-payment screen's password input and complete button into the activity's fields. A
 * debounced click listener on the same button calls onComplete, and unbind nulls both fields.
 */
package com.welribex.app.afieldserviceoa.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class ShopCardPayActivity$$ViewBinder<T extends com.welribex.app.afieldserviceoa.activity.pay.ShopCardPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_shop_card_password, "field 'mShopCardPassword'");
    target.mShopCardPassword = finder.castView(view, R.id.et_shop_card_password, "field 'mShopCardPassword'");
    // One view serves as both a bound field and a click target, hence the combined description
    // used in any lookup error.
    view = finder.findRequiredView(source, R.id.bt_shop_card_btn, "field 'mComplete' and method 'onComplete'");
    target.mComplete = finder.castView(view, R.id.bt_shop_card_btn, "field 'mComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onComplete(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mShopCardPassword = null;
    target.mComplete = null;
  }
}
