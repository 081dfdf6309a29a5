/*
 * Looks up the seven views shared by every product-style cart row and stores them in a
 * CartViewHolder.ViewHolderBase, then clears them again on unbind. The row binders below extend
 * this class and call super.bind first, so these shared fields are filled before their own lookups
 * run.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.MyCheckBox;

public class CartViewHolder$ViewHolderBase$$ViewBinder<T extends CartViewHolder.ViewHolderBase> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws, naming the quoted field, if the id is missing from source. Each cast
   * throws the same way if the view is the wrong widget type. A layout lacking any of these ids
   * therefore cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.<LinearLayout>castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkBox'");
    target.checkBox = finder.<MyCheckBox>castView(view, R.id.check, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
    target.image = finder.<ImageView>castView(view, R.id.goods_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.<TextView>castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_num_model, "field 'goodsNumModel'");
    target.goodsNumModel = finder.<TextView>castView(view, R.id.goods_num_model, "field 'goodsNumModel'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.<TextView>castView(view, R.id.price, "field 'price'");
    // The divide field is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.divide, "field 'divide'");
    target.divide = view;
  }

  /**
   * Nulls every field that bind set, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.item = null;
    target.checkBox = null;
    target.image = null;
    target.name = null;
    target.goodsNumModel = null;
    target.price = null;
    target.divide = null;
  }
}
