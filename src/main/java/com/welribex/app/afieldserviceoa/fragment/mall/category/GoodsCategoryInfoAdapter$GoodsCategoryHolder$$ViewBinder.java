/*
 * Binds the two views of a GoodsCategoryHolder by ID and clears them again. bind looks up each
 * required view in the source and casts it onto the holder's field. unbind nulls both fields, so
 * the holder no longer holds the views.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.AutoChangeLineViewGroup;

public class GoodsCategoryInfoAdapter$GoodsCategoryHolder$$ViewBinder<T extends GoodsCategoryInfoAdapter.GoodsCategoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the ID is missing from the
    // layout, so both IDs must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tv_dialog_goodsinfo_categoryname, "field 'mTextView'");
    target.mTextView = (TextView) finder.castView(view, R.id.tv_dialog_goodsinfo_categoryname, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.autochange_dialogaddgoodtocart_lev, "field 'mAutoChangerLineView'");
    target.mAutoChangerLineView = (AutoChangeLineViewGroup) finder.castView(view, R.id.autochange_dialogaddgoodtocart_lev, "field 'mAutoChangerLineView'");
  }

  @Override
  public void unbind(T target) {
    target.mTextView = null;
    target.mAutoChangerLineView = null;
  }
}
