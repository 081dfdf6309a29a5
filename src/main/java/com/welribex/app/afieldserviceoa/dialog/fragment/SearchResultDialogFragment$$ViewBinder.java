/*
 * Binds the views of SearchResultDialogFragment: for each of four resource ids it finds the
 * required view in the source, casts it into the matching field of the target, and gives the
 * cancel and OK buttons debounced click listeners that both forward to the target's onClick. bind
 * must run before those fields are read, and unbind clears them again.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class SearchResultDialogFragment$$ViewBinder<T extends SearchResultDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_buycount_searchresult_ed, "field 'mDialogBuycountSearchresultEd'");
    target.mDialogBuycountSearchresultEd = finder.castView(view, R.id.dialog_buycount_searchresult_ed, "field 'mDialogBuycountSearchresultEd'");
    view = finder.findRequiredView(source, R.id.tv_search_result_stock, "field 'mTvSearchResultStock'");
    target.mTvSearchResultStock = finder.castView(view, R.id.tv_search_result_stock, "field 'mTvSearchResultStock'");
    // The description names both the field and the method, so a missing view is reported against
    // both bindings.
    view = finder.findRequiredView(source, R.id.dialog_buycount_canle_bt, "field 'mDialogBuycountCanleBt' and method 'onClick'");
    target.mDialogBuycountCanleBt = finder.castView(view, R.id.dialog_buycount_canle_bt, "field 'mDialogBuycountCanleBt'");
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so a double
    // tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_buycount_ok_bt, "field 'mDialogBuycountOkBt' and method 'onClick'");
    target.mDialogBuycountOkBt = finder.castView(view, R.id.dialog_buycount_ok_bt, "field 'mDialogBuycountOkBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding on to views of a layout that has been
    // torn down.
    target.mDialogBuycountSearchresultEd = null;
    target.mTvSearchResultStock = null;
    target.mDialogBuycountCanleBt = null;
    target.mDialogBuycountOkBt = null;
  }
}
