/*
 * Binds the row views of SerarchGoodsAdapter.SearchGoodsHolder. bind looks up each of the five
 * views by id inside source and casts it to its field's type. unbind sets those fields back to
 * null. ButterKnife.bind in the holder's constructor is what drives bind.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class SerarchGoodsAdapter$SearchGoodsHolder$$ViewBinder<T extends SerarchGoodsAdapter.SearchGoodsHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is missing from
        // the row layout, and castView does the same when the view's type does not match.
        view = finder.findRequiredView(source, R.id.item_stockcheck_goodsearch_stkc, "field 'mTvGoodsStockStkc'");
        target.mTvGoodsStockStkc = finder.castView(view, R.id.item_stockcheck_goodsearch_stkc, "field 'mTvGoodsStockStkc'");
        view = finder.findRequiredView(source, R.id.item_stockcheck_goodsearch_goodpic, "field 'mImgioodsPic'");
        target.mImgioodsPic = finder.castView(view, R.id.item_stockcheck_goodsearch_goodpic, "field 'mImgioodsPic'");
        view = finder.findRequiredView(source, R.id.item_stockcheck_goodsearch_goodname, "field 'mTvGoodsName'");
        target.mTvGoodsName = finder.castView(view, R.id.item_stockcheck_goodsearch_goodname, "field 'mTvGoodsName'");
        view = finder.findRequiredView(source, R.id.item_stockcheck_goodsearch_goodronglian, "field 'mTvGoodsCapacity'");
        target.mTvGoodsCapacity = finder.castView(view, R.id.item_stockcheck_goodsearch_goodronglian, "field 'mTvGoodsCapacity'");
        view = finder.findRequiredView(source, R.id.item_stockcheck_goodsearch_uom, "field 'mTvGoodsUom'");
        target.mTvGoodsUom = finder.castView(view, R.id.item_stockcheck_goodsearch_uom, "field 'mTvGoodsUom'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views after unbinding.
        target.mTvGoodsStockStkc = null;
        target.mImgioodsPic = null;
        target.mTvGoodsName = null;
        target.mTvGoodsCapacity = null;
        target.mTvGoodsUom = null;
    }
}
