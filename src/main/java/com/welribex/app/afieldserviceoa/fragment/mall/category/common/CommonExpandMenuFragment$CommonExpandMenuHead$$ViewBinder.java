/*
 * Wires the category header's views to its fields. bind finds four required views in source and
 * casts each into the matching field, and attaches click listeners that call onClickTvKind and
 * onClickTvBrand to the kind and brand labels; unbind nulls the same four fields.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.fragment.mall.category.NestScrollRecycleView;

public class CommonExpandMenuFragment$CommonExpandMenuHead$$ViewBinder<T extends CommonExpandMenuFragment.CommonExpandMenuHead> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_category_common_brandhint, "field 'mTvHintBrand'");
    target.mTvHintBrand = finder.castView(view, R.id.tv_category_common_brandhint, "field 'mTvHintBrand'");
    view = finder.findRequiredView(source, R.id.tv_category_common_kind, "field 'mTvkind' and method 'onClickTvKind'");
    target.mTvkind = finder.castView(view, R.id.tv_category_common_kind, "field 'mTvkind'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, then calls the header's tab handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvKind();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category_common_brand, "field 'mTvCategory' and method 'onClickTvBrand'");
    target.mTvCategory = finder.castView(view, R.id.tv_category_common_brand, "field 'mTvCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvBrand();
      }
    });
    view = finder.findRequiredView(source, R.id.ry_category_goodshead, "field 'mNestRecycleView'");
    target.mNestRecycleView = finder.castView(view, R.id.ry_category_goodshead, "field 'mNestRecycleView'");
  }

  /**
   * Clearing the fields here stops the header object from holding on to the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mTvHintBrand = null;
    target.mTvkind = null;
    target.mTvCategory = null;
    target.mNestRecycleView = null;
  }
}
