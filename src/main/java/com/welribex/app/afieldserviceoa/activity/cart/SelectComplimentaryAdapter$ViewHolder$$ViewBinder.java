/*
 * Fills a SelectComplimentaryAdapter row holder's views. bind looks up seven required views by id
 * in the row layout, casting each to the type of the field it fills. unbind sets all seven back to
 * null so the holder keeps no stale views.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class SelectComplimentaryAdapter$ViewHolder$$ViewBinder<T extends com.welribex.app.afieldserviceoa.activity.cart.SelectComplimentaryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name labelling the error.
    view = finder.findRequiredView(source, R.id.goods_image, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.goods_image, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.repertory_count, "field 'mRepertoryCount'");
    target.mRepertoryCount = finder.castView(view, R.id.repertory_count, "field 'mRepertoryCount'");
    // The shade view is stored without a cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.shade_view, "field 'mShadeView'");
    target.mShadeView = view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
  }

  @Override
  public void unbind(T target) {
    target.mImg = null;
    target.mName = null;
    target.mRepertoryCount = null;
    target.mShadeView = null;
    target.del = null;
    target.num = null;
    target.add = null;
  }
}
