/*
 * Binds the limited-time cart row into a CartViewHolder.ViewHolderLimitedTime. It fills the shared
 * base fields first, then the type label, return icon, stock count and quantity controls, and
 * finally an alert text and an old price text. Unbind clears the same fields, starting with the
 * base ones through super.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CartViewHolder$ViewHolderLimitedTime$$ViewBinder<T extends CartViewHolder.ViewHolderLimitedTime> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields come first, so the row view must carry both the shared ids and the ids below.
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
    // action_alert and old_price are the two ids that set this row apart from the single discount
    // row, whose other six lookups match these.
    view = finder.findRequiredView(source, R.id.action_alert, "field 'actionAlert'");
    target.actionAlert = finder.<TextView>castView(view, R.id.action_alert, "field 'actionAlert'");
    view = finder.findRequiredView(source, R.id.old_price, "field 'oldPrice'");
    target.oldPrice = finder.<TextView>castView(view, R.id.old_price, "field 'oldPrice'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchType = null;
    target.salesReturn = null;
    target.repertoryCount = null;
    target.del = null;
    target.num = null;
    target.add = null;
    target.actionAlert = null;
    target.oldPrice = null;
  }
}
