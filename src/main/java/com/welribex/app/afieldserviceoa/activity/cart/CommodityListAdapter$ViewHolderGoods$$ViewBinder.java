/*
 * Fills the eight view fields shared by every goods row of the cart list from a row view, and
 * resets them to null on unbind. Each lookup pairs findRequiredView with castView, so a missing id
 * or a view of the wrong class stops binding with an exception that names the field. The combo,
 * discount and presentation binders extend this one and call it first.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CommodityListAdapter$ViewHolderGoods$$ViewBinder<T extends CommodityListAdapter.ViewHolderGoods> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
    target.image = finder.castView(view, R.id.goods_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_num_model, "field 'goodsNumModel'");
    target.goodsNumModel = finder.castView(view, R.id.goods_num_model, "field 'goodsNumModel'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.divide, "field 'divide'");
    // divide is declared as a plain View, so it needs no cast.
    target.divide = view;
    view = finder.findRequiredView(source, R.id.number, "field 'count'");
    target.count = finder.castView(view, R.id.number, "field 'count'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.item = null;
    target.image = null;
    target.name = null;
    target.goodsNumModel = null;
    target.price = null;
    target.type = null;
    target.divide = null;
    target.count = null;
  }
}
