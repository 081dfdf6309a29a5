/*
 * Binds the combo row's extra views onto a ViewHolderCombo after the shared goods-row views, and
 * clears them on unbind. bind first runs the goods binder so the base fields exist, then looks up
 * four more ids. unbind also runs the parent first, then nulls its own four fields.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CommodityListAdapter$ViewHolderCombo$$ViewBinder<T extends CommodityListAdapter.ViewHolderCombo> extends CommodityListAdapter$ViewHolderGoods$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the row, so
    // the combo row layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    view = finder.findRequiredView(source, R.id.combo_price, "field 'comboPrice'");
    target.comboPrice = finder.castView(view, R.id.combo_price, "field 'comboPrice'");
    view = finder.findRequiredView(source, R.id.goods_combo_unit_num, "field 'comboUnitNum'");
    target.comboUnitNum = finder.castView(view, R.id.goods_combo_unit_num, "field 'comboUnitNum'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.actionHead = null;
    target.layoutGoods = null;
    target.comboPrice = null;
    target.comboUnitNum = null;
  }
}
