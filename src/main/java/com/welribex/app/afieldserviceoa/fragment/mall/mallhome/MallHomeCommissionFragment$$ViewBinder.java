/*
 * Binds the mall commission fragment's views to its fields. bind finds each required view by id in
 * the source, casts it into the matching field, and gives the back-to-top image a click handler
 * that calls onViewClicked. unbind sets the same three fields back to null, which is why fragment
 * code that can run after teardown checks mallhomeRefresh and ryMallhomeList for null.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class MallHomeCommissionFragment$$ViewBinder<T extends MallHomeCommissionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ry_mallhome_list, "field 'ryMallhomeList'");
    target.ryMallhomeList = finder.castView(view, R.id.ry_mallhome_list, "field 'ryMallhomeList'");
    view = finder.findRequiredView(source, R.id.mallhome_refresh, "field 'mallhomeRefresh'");
    target.mallhomeRefresh = finder.castView(view, R.id.mallhome_refresh, "field 'mallhomeRefresh'");
    // The description names both the field and the method, so if the view is missing the error
    // message mentions both bindings.
    view = finder.findRequiredView(source, R.id.img_mallhome_totop, "field 'imgMallhomeTotop' and method 'onViewClicked'");
    target.imgMallhomeTotop = finder.castView(view, R.id.img_mallhome_totop, "field 'imgMallhomeTotop'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap scrolls to the top only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ryMallhomeList = null;
    target.mallhomeRefresh = null;
    target.imgMallhomeTotop = null;
  }
}
