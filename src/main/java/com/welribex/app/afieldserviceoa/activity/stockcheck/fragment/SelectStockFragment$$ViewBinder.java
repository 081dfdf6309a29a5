/*
 * Copies the header, the swipe-refresh layout and the list view from the inflated layout into
 * SelectStockFragment's fields, and nulls them again on unbind. Every id is required, so a layout
 * that lacks one fails at bind time.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class SelectStockFragment$$ViewBinder<T extends SelectStockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mHeadTitle = finder.castView(finder.findRequiredView(source, R.id.qpwa_headlayout, "field 'mHeadTitle'"), R.id.qpwa_headlayout, "field 'mHeadTitle'");
    target.mSuperRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.superswip_stockcheck_support, "field 'mSuperRefreshLayout'"), R.id.superswip_stockcheck_support, "field 'mSuperRefreshLayout'");
    target.mRecycleView = finder.castView(finder.findRequiredView(source, R.id.recycleview_stockcheck_support, "field 'mRecycleView'"), R.id.recycleview_stockcheck_support, "field 'mRecycleView'");
  }

  @Override
  public void unbind(T target) {
    // The three fields set in bind are cleared here, so each new binding needs a matching line.
    target.mHeadTitle = null;
    target.mSuperRefreshLayout = null;
    target.mRecycleView = null;
  }
}
