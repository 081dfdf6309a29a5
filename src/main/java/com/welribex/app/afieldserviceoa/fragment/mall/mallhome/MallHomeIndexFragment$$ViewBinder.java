/*
 * Binds the fragment's list, refresh layout, to-top image, filter bar and top line from the layout
 * into its fields by resource id, and wires the to-top image's click to onViewClicked. unbind
 * clears the same five fields.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class MallHomeIndexFragment$$ViewBinder<T extends MallHomeIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ry_mallhome_list, "field 'ryMallhomeList'");
    target.ryMallhomeList = finder.castView(view, R.id.ry_mallhome_list, "field 'ryMallhomeList'");
    view = finder.findRequiredView(source, R.id.mallhome_refresh, "field 'mallhomeRefresh'");
    target.mallhomeRefresh = finder.castView(view, R.id.mallhome_refresh, "field 'mallhomeRefresh'");
    view = finder.findRequiredView(source, R.id.img_mallhome_totop, "field 'imgMallhomeTotop' and method 'onViewClicked'");
    target.imgMallhomeTotop = finder.castView(view, R.id.img_mallhome_totop, "field 'imgMallhomeTotop'");
    // Only the to-top image gets a click handler; ButterKnife's DebouncingOnClickListener filters
    // repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.selectview_active, "field 'selectviewActive'");
    target.selectviewActive = finder.castView(view, R.id.selectview_active, "field 'selectviewActive'");
    view = finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    target.viewTopLine = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field keeps no view references after the fragment calls
    // ButterKnife.unbind in onDestroyView.
    target.ryMallhomeList = null;
    target.mallhomeRefresh = null;
    target.imgMallhomeTotop = null;
    target.selectviewActive = null;
    target.viewTopLine = null;
  }
}
