/*
 * Binds CategoryFragment's annotated views and click handlers to an inflated view. bind looks up
 * each id in source, fails when a required view is missing, and casts the view into the matching
 * field. It then sets debounced click listeners that call onClickSearch and onClickScan. unbind
 * clears the five view fields, while the click listeners stay on their views.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class CategoryFragment$$ViewBinder<T extends com.welribex.app.afieldserviceoa.fragment.mall.category.CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field or method in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_category_hintnogoods, "field 'mImgViewNoDataHint'");
    target.mImgViewNoDataHint = finder.castView(view, R.id.iv_category_hintnogoods, "field 'mImgViewNoDataHint'");
    view = finder.findRequiredView(source, R.id.rl_category_body, "field 'mViewCategoryBody'");
    target.mViewCategoryBody = finder.castView(view, R.id.rl_category_body, "field 'mViewCategoryBody'");
    view = finder.findRequiredView(source, R.id.fl_category_right, "field 'mVgRightCommon'");
    target.mVgRightCommon = finder.castView(view, R.id.fl_category_right, "field 'mVgRightCommon'");
    view = finder.findRequiredView(source, R.id.fl_category_right_allbrand, "field 'mVgRightAllBrand'");
    target.mVgRightAllBrand = finder.castView(view, R.id.fl_category_right_allbrand, "field 'mVgRightAllBrand'");
    view = finder.findRequiredView(source, R.id.fl_category_right_supplier, "field 'mVgRightAllSupplier'");
    target.mVgRightAllSupplier = finder.castView(view, R.id.fl_category_right_supplier, "field 'mVgRightAllSupplier'");
    view = finder.findRequiredView(source, R.id.iv_category_headtitle_search, "method 'onClickSearch'");
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, so a fast double tap calls onClickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_category_headtitle_scan, "method 'onClickScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScan();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared, so they are null after this.
    target.mImgViewNoDataHint = null;
    target.mViewCategoryBody = null;
    target.mVgRightCommon = null;
    target.mVgRightAllBrand = null;
    target.mVgRightAllSupplier = null;
  }
}
