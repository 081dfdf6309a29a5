/*
 * Fills a group-row holder with the name text, the image and the remaining-stock text, looking up
 * and casting each view by id; unbind nulls the same three fields.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CommodityStocksAdapter$ViewHolderGroup$$ViewBinder<T extends CommodityStocksAdapter.ViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the group layout, since findRequiredView fails instead of leaving a
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.goods_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.residue_stocks, "field 'residueStocks'");
    target.residueStocks = (TextView) finder.castView(view, R.id.residue_stocks, "field 'residueStocks'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.image = null;
    target.residueStocks = null;
  }
}
