/*
 * Fills a child-row holder from an inflated row. Each of the eleven fields is found by resource
 * id, cast to its declared widget type and assigned, and unbind clears the same eleven fields. The
 * string passed with each lookup names the field, so a missing or wrongly typed view fails with a
 * message that points at it.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.MyCheckBox;

public class CommodityStocksAdapter$ViewHolderChildren$$ViewBinder<T extends CommodityStocksAdapter.ViewHolderChildren> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null when an id is absent from source, so every
   * id here must exist in the child layout. castView then checks the widget type; for example,
   * R.id.check must be a MyCheckBox.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = (LinearLayout) finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkBox'");
    target.checkBox = (MyCheckBox) finder.castView(view, R.id.check, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.goods_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.action_type, "field 'actionType'");
    target.actionType = (ImageView) finder.castView(view, R.id.action_type, "field 'actionType'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.divide, "field 'divide'");
    // The holder declares divide as a plain View, so the found view is stored without a cast.
    target.divide = view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = (ImageView) finder.castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = (ImageView) finder.castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.search_type, "field 'searchType'");
    target.searchType = (TextView) finder.castView(view, R.id.search_type, "field 'searchType'");
  }

  /**
   * Drops every view reference set in bind, so a holder kept after its row is gone no longer holds
   * those views.
   */
  @Override public void unbind(T target) {
    target.item = null;
    target.checkBox = null;
    target.image = null;
    target.actionType = null;
    target.name = null;
    target.price = null;
    target.divide = null;
    target.del = null;
    target.num = null;
    target.add = null;
    target.searchType = null;
  }
}
