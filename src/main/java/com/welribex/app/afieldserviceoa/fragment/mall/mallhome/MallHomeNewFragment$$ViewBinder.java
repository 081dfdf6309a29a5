/*
 * Binds the list, refresh layout and back-to-top image into MallHomeNewFragment fields, wires the
 * image's click to onViewClicked, and nulls the fields again on unbind.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallHomeNewFragment$$ViewBinder<T extends com.welribex.app.afieldserviceoa.fragment.mall.mallhome.MallHomeNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout;
    // castView then checks the view's type.
    view = (View) finder.findRequiredView(source, R.id.ry_mallhome_list, "field 'ryMallhomeList'");
    target.ryMallhomeList = (RecyclerView) finder.castView(view, R.id.ry_mallhome_list, "field 'ryMallhomeList'");
    view = (View) finder.findRequiredView(source, R.id.mallhome_refresh, "field 'mallhomeRefresh'");
    target.mallhomeRefresh = (SmartRefreshLayout) finder.castView(view, R.id.mallhome_refresh, "field 'mallhomeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.img_mallhome_totop, "field 'imgMallhomeTotop' and method 'onViewClicked'");
    target.imgMallhomeTotop = (ImageView) finder.castView(view, R.id.img_mallhome_totop, "field 'imgMallhomeTotop'");
    // The debouncing listener drops rapid repeat taps before it forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ryMallhomeList = null;
    target.mallhomeRefresh = null;
    target.imgMallhomeTotop = null;
  }
}
