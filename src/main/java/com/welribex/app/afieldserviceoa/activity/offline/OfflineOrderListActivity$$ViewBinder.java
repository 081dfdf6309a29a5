/*
 * Wires the views of OfflineOrderListActivity for ButterKnife. bind finds each required view in
 * the source, casts it into the matching field on the target, and attaches debounced click
 * listeners that all forward to onViewClicked, which then dispatches on the view id. unbind clears
 * those fields again. bind must run before the activity uses any of these fields, and
 * findRequiredView fails if a view is missing from the layout.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class OfflineOrderListActivity$$ViewBinder<T extends OfflineOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is looked up by a raw numeric id, not an R.id constant. The quoted description
    // only appears in the failure message if the view is not found.
    view = finder.findRequiredView(source, 2131755294, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, 2131755294, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.edit_offline_orderlist_search, "field 'editOfflineOrderlistSearch'");
    target.editOfflineOrderlistSearch = finder.castView(view, R.id.edit_offline_orderlist_search, "field 'editOfflineOrderlistSearch'");
    view = finder.findRequiredView(source, R.id.btn_offline_orderlist_search, "field 'btnOfflineOrderlistSearch' and method 'onViewClicked'");
    target.btnOfflineOrderlistSearch = finder.castView(view, R.id.btn_offline_orderlist_search, "field 'btnOfflineOrderlistSearch'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run the
    // search query twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ry_offline_order_list, "field 'ryOfflineOrderList'");
    target.ryOfflineOrderList = finder.castView(view, R.id.ry_offline_order_list, "field 'ryOfflineOrderList'");
    view = finder.findRequiredView(source, R.id.img_title_more, "field 'imgTitleMore' and method 'onViewClicked'");
    target.imgTitleMore = finder.castView(view, R.id.img_title_more, "field 'imgTitleMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_offline_clear_edit, "field 'imgOfflineClearEdit' and method 'onViewClicked'");
    target.imgOfflineClearEdit = finder.castView(view, R.id.img_offline_clear_edit, "field 'imgOfflineClearEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131755318, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.titleTextTv = null;
    target.editOfflineOrderlistSearch = null;
    target.btnOfflineOrderlistSearch = null;
    target.ryOfflineOrderList = null;
    target.imgTitleMore = null;
    target.imgOfflineClearEdit = null;
  }
}
