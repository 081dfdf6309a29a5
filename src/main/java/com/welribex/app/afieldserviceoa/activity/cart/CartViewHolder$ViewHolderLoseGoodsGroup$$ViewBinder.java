/*
 * Binds the header of the group of goods that can no longer be bought: a clear action text, a
 * check box and a count text. It stands alone rather than extending the base binder, so its layout
 * needs only these three ids.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.MyCheckBox;

public class CartViewHolder$ViewHolderLoseGoodsGroup$$ViewBinder<T extends CartViewHolder.ViewHolderLoseGoodsGroup> implements ButterKnife.ViewBinder<T> {
  /**
   * There is no super call here because this binder implements the interface directly; the base
   * row ids are not required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clear_lose_goods, "field 'clearGoods'");
    target.clearGoods = finder.<TextView>castView(view, R.id.clear_lose_goods, "field 'clearGoods'");
    // The check id is cast to MyCheckBox here, just as the base row does.
    view = finder.findRequiredView(source, R.id.check, "field 'checkBox'");
    target.checkBox = finder.<MyCheckBox>castView(view, R.id.check, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.lose_goods_group, "field 'loseGoodsCount'");
    target.loseGoodsCount = finder.<TextView>castView(view, R.id.lose_goods_group, "field 'loseGoodsCount'");
  }

  @Override public void unbind(T target) {
    target.clearGoods = null;
    target.checkBox = null;
    target.loseGoodsCount = null;
  }
}
