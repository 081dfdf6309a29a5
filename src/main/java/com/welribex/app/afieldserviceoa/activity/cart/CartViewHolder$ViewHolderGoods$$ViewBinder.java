/*
 * Binds the ordinary goods cart row into a CartViewHolder.ViewHolderGoods. The base binder fills
 * the shared row fields first. This one then adds the type label, return icon, stock count, the
 * delete, quantity and add controls, and a historical price text. Unbind reverses both steps,
 * super first.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CartViewHolder$ViewHolderGoods$$ViewBinder<T extends CartViewHolder.ViewHolderGoods> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are filled before these lookups, so both sets must exist in the same row view.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_type, "field 'searchType'");
    target.searchType = finder.<TextView>castView(view, R.id.search_type, "field 'searchType'");
    view = finder.findRequiredView(source, R.id.search_sales_return, "field 'salesReturn'");
    target.salesReturn = finder.<ImageView>castView(view, R.id.search_sales_return, "field 'salesReturn'");
    view = finder.findRequiredView(source, R.id.repertory_count, "field 'repertoryCount'");
    target.repertoryCount = finder.<TextView>castView(view, R.id.repertory_count, "field 'repertoryCount'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.<ImageView>castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.<TextView>castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.<ImageView>castView(view, R.id.add, "field 'add'");
    // historical_price is the only id this row needs beyond the six that the single discount row
    // also binds.
    view = finder.findRequiredView(source, R.id.historical_price, "field 'historicalPrice'");
    target.historicalPrice = finder.<TextView>castView(view, R.id.historical_price, "field 'historicalPrice'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchType = null;
    target.salesReturn = null;
    target.repertoryCount = null;
    target.del = null;
    target.num = null;
    target.add = null;
    target.historicalPrice = null;
  }
}
