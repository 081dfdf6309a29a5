/*
 * Binds the vendor header row's name, check box and payment text into a
 * CartViewHolder.ViewHolderVendor. It does not extend the base binder, so only these three ids are
 * required.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CartViewHolder$ViewHolderVendor$$ViewBinder<T extends CartViewHolder.ViewHolderVendor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.<TextView>castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkBox'");
    // The check id is cast to CheckBox here, while the base and lost-goods group binders cast the
    // same id to MyCheckBox.
    target.checkBox = finder.<CheckBox>castView(view, R.id.check, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.pay_way, "field 'payWay'");
    target.payWay = finder.<TextView>castView(view, R.id.pay_way, "field 'payWay'");
  }

  /**
   * Clears exactly the three fields set in bind.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.checkBox = null;
    target.payWay = null;
  }
}
