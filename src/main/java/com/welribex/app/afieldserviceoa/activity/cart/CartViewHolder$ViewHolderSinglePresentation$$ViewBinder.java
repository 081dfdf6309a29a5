/*
 * Binds the single-presentation cart row into a CartViewHolder.ViewHolderSinglePresentation. It
 * does the single-discount lookups, then adds the complimentary-selection alert text. Unbind
 * mirrors this, base fields first.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CartViewHolder$ViewHolderSinglePresentation$$ViewBinder<T extends CartViewHolder.ViewHolderSinglePresentation> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so the source layout must hold the shared ids as well.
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
    // This is the one extra view compared with the single-discount row, and the same id the
    // match-presentation row binds.
    view = finder.findRequiredView(source, R.id.select_complimentary_alert, "field 'selectComplimentaryAlert'");
    target.selectComplimentaryAlert = finder.<TextView>castView(view, R.id.select_complimentary_alert, "field 'selectComplimentaryAlert'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchType = null;
    target.salesReturn = null;
    target.repertoryCount = null;
    target.del = null;
    target.num = null;
    target.add = null;
    target.selectComplimentaryAlert = null;
  }
}
