/*
 * Connects the stock-check main fragment's layout to its fields and click handlers. The bind
 * method looks up each view by id in the inflated root, stores five of them in the target's
 * fields, and gives nine clickable views a listener that calls a no-argument method on the target.
 * The unbind method clears only those five fields.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

/**
 * T is bounded by StockCheckMainFragment so the binder can assign its package-private fields and
 * call its click methods directly.
 */
public class StockCheckMainFragment$$ViewBinder<T extends StockCheckMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is missing from the layout; the quoted text
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_stockname, "field 'mTvStockName'");
    target.mTvStockName = finder.castView(view, R.id.tv_stockname, "field 'mTvStockName'");
    view = finder.findRequiredView(source, R.id.tv_stocksuppirename, "field 'mTvSuppliName'");
    target.mTvSuppliName = finder.castView(view, R.id.tv_stocksuppirename, "field 'mTvSuppliName'");
    view = finder.findRequiredView(source, R.id.tv_stockcheck_hintgoodsdownload, "field 'mTvDownLoadHint'");
    target.mTvDownLoadHint = finder.castView(view, R.id.tv_stockcheck_hintgoodsdownload, "field 'mTvDownLoadHint'");
    view = finder.findRequiredView(source, R.id.qpwa_headlayout, "field 'mQpwaHeadLayout'");
    target.mQpwaHeadLayout = finder.castView(view, R.id.qpwa_headlayout, "field 'mQpwaHeadLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    // The progress bar field is declared as a plain View, so no cast is needed.
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.rl_selectstock_stockcheck, "method 'onClickSelectStock'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open the
    // selection screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSelectStock();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_selectsupply_stockcheck, "method 'onClickSelectSupply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSelectSupply();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_stockcheck_downloadgoods, "method 'onClickDownLoadGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDownLoadGoods();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_stockcheck_connectbluecheck, "method 'onClickBlueDevices'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBlueDevices();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_stockcheck_inputsearch, "method 'onClickInputSearchGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInputSearchGoods();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_layout_stockcheck_giveupcheck, "method 'onClickGiveUpCheckStock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGiveUpCheckStock();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_goodcheck_scanwithcamera, "method 'onClickScanWithCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickScanWithCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_stockcheck_display, "method 'onClickShowCheckDital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickShowCheckDital();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_stockcheck_commitstockresult, "method 'onClickUploadStock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUploadStock();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five view fields are nulled, so the fragment stops holding views after its layout
    // is torn down; the click listeners stay attached to the views.
    target.mTvStockName = null;
    target.mTvSuppliName = null;
    target.mTvDownLoadHint = null;
    target.mQpwaHeadLayout = null;
    target.mProgressBar = null;
  }
}
