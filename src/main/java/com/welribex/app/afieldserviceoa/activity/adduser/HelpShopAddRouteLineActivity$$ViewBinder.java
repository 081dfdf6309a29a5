/*
 * Wires HelpShopAddRouteLineActivity's annotated fields and click handler to views in the bound
 * layout. bind looks up each required view by id, casts it to the field's type and assigns it,
 * then attaches debounced click listeners that call onViewClicked. unbind afterwards clears the
 * five view fields so the target stops holding the views.
 */
package com.welribex.app.afieldserviceoa.activity.adduser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HelpShopAddRouteLineActivity$$ViewBinder<T extends HelpShopAddRouteLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is missing from the layout, and castView fails
    // when the view is not of the field's type, so the layout and the field declarations must stay
    // in step.
    view = (View) finder.findRequiredView(source, R.id.edit_offline_orderlist_search, "field 'editOfflineOrderlistSearch'");
    target.editOfflineOrderlistSearch = (EditText) finder.castView(view, R.id.edit_offline_orderlist_search, "field 'editOfflineOrderlistSearch'");
    view = (View) finder.findRequiredView(source, R.id.img_offline_clear_edit, "field 'imgOfflineClearEdit'");
    target.imgOfflineClearEdit = (ImageView) finder.castView(view, R.id.img_offline_clear_edit, "field 'imgOfflineClearEdit'");
    view = (View) finder.findRequiredView(source, R.id.ry_help_addrouteline, "field 'ryHelpAddrouteline'");
    target.ryHelpAddrouteline = (RecyclerView) finder.castView(view, R.id.ry_help_addrouteline, "field 'ryHelpAddrouteline'");
    view = (View) finder.findRequiredView(source, R.id.ry_helpaddroutelin_refresh, "field 'ryHelpaddroutelinRefresh'");
    target.ryHelpaddroutelinRefresh = (SmartRefreshLayout) finder.castView(view, R.id.ry_helpaddroutelin_refresh, "field 'ryHelpaddroutelinRefresh'");
    view = (View) finder.findRequiredView(source, R.id.tv_nodata_msg, "field 'tvNodataMsg'");
    target.tvNodataMsg = (TextView) finder.castView(view, R.id.tv_nodata_msg, "field 'tvNodataMsg'");
    // This view is looked up by a literal id rather than an R constant. Its clicks reach the same
    // onViewClicked handler, which switches on the view id.
    view = (View) finder.findRequiredView(source, 2131755318, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_offline_orderlist_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listeners attached in bind stay on the views.
    target.editOfflineOrderlistSearch = null;
    target.imgOfflineClearEdit = null;
    target.ryHelpAddrouteline = null;
    target.ryHelpaddroutelinRefresh = null;
    target.tvNodataMsg = null;
  }
}
