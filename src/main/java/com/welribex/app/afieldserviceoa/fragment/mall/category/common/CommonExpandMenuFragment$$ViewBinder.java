/*
 * Connects the fragment's goods list layout to its field: bind finds the required view by id and
 * casts it into mNormalPushAndLoadMoreLayout, and unbind sets that field back to null.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.common;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.fragment.mall.category.NormalPushAndLoadMoreLayout;

public class CommonExpandMenuFragment$$ViewBinder<T extends CommonExpandMenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_category_singlebrandorkind, "field 'mNormalPushAndLoadMoreLayout'");
    target.mNormalPushAndLoadMoreLayout = finder.castView(view, R.id.recycle_category_singlebrandorkind, "field 'mNormalPushAndLoadMoreLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mNormalPushAndLoadMoreLayout = null;
  }
}
