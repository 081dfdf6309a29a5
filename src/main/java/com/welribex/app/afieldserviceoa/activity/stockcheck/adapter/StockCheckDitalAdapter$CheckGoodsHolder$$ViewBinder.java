/*
 * Fills the seven view fields of a CheckGoodsHolder from an item layout and clears them again.
 * bind looks up each view by its resource id in the source, casts it to the field's declared type
 * and stores it on the target. unbind sets the same seven fields back to null so the holder keeps
 * no view references. CheckGoodsHolder's constructor triggers bind through ButterKnife.bind.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class StockCheckDitalAdapter$CheckGoodsHolder$$ViewBinder<T extends StockCheckDitalAdapter.CheckGoodsHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the quoted field, when the layout lacks the id, so every id
    // used here must exist in the inflated item layout.
    target.mTvGoodsStockStkc = finder.castView((View) finder.findRequiredView(source, R.id.item_stockcheck_goodcheckdital_stkc, "field 'mTvGoodsStockStkc'"), R.id.item_stockcheck_goodcheckdital_stkc, "field 'mTvGoodsStockStkc'");
    target.mImgioodsPic = finder.castView((View) finder.findRequiredView(source, R.id.item_stockcheck_goodcheckdital_goodpic, "field 'mImgioodsPic'"), R.id.item_stockcheck_goodcheckdital_goodpic, "field 'mImgioodsPic'");
    target.mTvGoodsName = finder.castView((View) finder.findRequiredView(source, R.id.item_stockcheck_goodcheckdital_goodname, "field 'mTvGoodsName'"), R.id.item_stockcheck_goodcheckdital_goodname, "field 'mTvGoodsName'");
    target.mTvGoodsUom = finder.castView((View) finder.findRequiredView(source, R.id.item_stockcheck_goodcheckdital_uom, "field 'mTvGoodsUom'"), R.id.item_stockcheck_goodcheckdital_uom, "field 'mTvGoodsUom'");
    target.mImgModify = finder.castView((View) finder.findRequiredView(source, R.id.iv_stockcheckdital_modify, "field 'mImgModify'"), R.id.iv_stockcheckdital_modify, "field 'mImgModify'");
    target.mImgIndicator = finder.castView((View) finder.findRequiredView(source, R.id.iv_stockcheckdital_indicator, "field 'mImgIndicator'"), R.id.iv_stockcheckdital_indicator, "field 'mImgIndicator'");
    target.mTvWholeCheckNum = finder.castView((View) finder.findRequiredView(source, R.id.iv_stockcheckdital_wholestdqty, "field 'mTvWholeCheckNum'"), R.id.iv_stockcheckdital_wholestdqty, "field 'mTvWholeCheckNum'");
  }

  @Override
  public void unbind(T target) {
    // These are exactly the fields bind assigns; a newly bound field has to be added to both
    // methods.
    target.mTvGoodsStockStkc = null;
    target.mImgioodsPic = null;
    target.mTvGoodsName = null;
    target.mTvGoodsUom = null;
    target.mImgModify = null;
    target.mImgIndicator = null;
    target.mTvWholeCheckNum = null;
  }
}
