/*
 * Fills the twelve view fields of SearchGoodsAdapter.Holder from an inflated item view and clears
 * them again. bind looks up each view by its resource id in source, casts it to the field's
 * declared type and assigns it directly to the holder. unbind sets every one of those fields back
 * to null. ButterKnife.bind in the Holder constructor drives bind, so every id listed here must
 * exist in the item layout that SearchGoodsAdapter inflates.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.common;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class SearchGoodsAdapter$Holder$$ViewBinder<T extends SearchGoodsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding at once with an error naming
   * the field from the quoted description, instead of leaving the field null. castView likewise
   * reports that field when the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_hotrecommd_goodpic, "field 'mImgGoodsPic'");
    target.mImgGoodsPic = finder.castView(view, R.id.iv_hotrecommd_goodpic, "field 'mImgGoodsPic'");
    view = finder.findRequiredView(source, R.id.tv_hotrecommend_goodname, "field 'mTvGoodsName'");
    target.mTvGoodsName = finder.castView(view, R.id.tv_hotrecommend_goodname, "field 'mTvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_hotrecommend_goodpricebold, "field 'mTvGoodsPrice'");
    target.mTvGoodsPrice = finder.castView(view, R.id.tv_hotrecommend_goodpricebold, "field 'mTvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_hotrecommend_goodpricepoint, "field 'mTvGoodsPricePoint'");
    target.mTvGoodsPricePoint = finder.castView(view, R.id.tv_hotrecommend_goodpricepoint, "field 'mTvGoodsPricePoint'");
    // mIvShopCart is an ImageView in Holder even though its id starts with tv_. castView takes the
    // target type from the field, so only the view's actual class matters, not the id's prefix.
    view = finder.findRequiredView(source, R.id.tv_hotrecommend_shopcart, "field 'mIvShopCart'");
    target.mIvShopCart = finder.castView(view, R.id.tv_hotrecommend_shopcart, "field 'mIvShopCart'");
    view = finder.findRequiredView(source, R.id.tv_hotrecommend_stkc, "field 'mTvStkc'");
    target.mTvStkc = finder.castView(view, R.id.tv_hotrecommend_stkc, "field 'mTvStkc'");
    view = finder.findRequiredView(source, R.id.tv_hotrecommend_num, "field 'tvHotrecommendNum'");
    target.tvHotrecommendNum = finder.castView(view, R.id.tv_hotrecommend_num, "field 'tvHotrecommendNum'");
    view = finder.findRequiredView(source, R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'");
    target.tvSearchlinearStock = finder.castView(view, R.id.tv_searchlinear_stock, "field 'tvSearchlinearStock'");
    view = finder.findRequiredView(source, R.id.tv_hotrecommd_model, "field 'tvHotrecommdModel'");
    target.tvHotrecommdModel = finder.castView(view, R.id.tv_hotrecommd_model, "field 'tvHotrecommdModel'");
    view = finder.findRequiredView(source, R.id.img_hotrecommend_del, "field 'imgHotrecommendDel'");
    target.imgHotrecommendDel = finder.castView(view, R.id.img_hotrecommend_del, "field 'imgHotrecommendDel'");
    view = finder.findRequiredView(source, R.id.img_hotrecommend_add, "field 'imgHotrecommendAdd'");
    target.imgHotrecommendAdd = finder.castView(view, R.id.img_hotrecommend_add, "field 'imgHotrecommendAdd'");
    view = finder.findRequiredView(source, R.id.img_hotrecommd_backflg, "field 'imgHotrecommdBackflg'");
    target.imgHotrecommdBackflg = finder.castView(view, R.id.img_hotrecommd_backflg, "field 'imgHotrecommdBackflg'");
  }

  /**
   * After unbind the holder keeps no references to the item views, so any code still reading these
   * fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.mImgGoodsPic = null;
    target.mTvGoodsName = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsPricePoint = null;
    target.mIvShopCart = null;
    target.mTvStkc = null;
    target.tvHotrecommendNum = null;
    target.tvSearchlinearStock = null;
    target.tvHotrecommdModel = null;
    target.imgHotrecommendDel = null;
    target.imgHotrecommendAdd = null;
    target.imgHotrecommdBackflg = null;
  }
}
