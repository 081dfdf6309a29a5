/*
 * Binds views of a SingleDiscountActivity layout to the activity's fields through ButterKnife's
 * Finder, and sends the clicks of two views to its onViewClicked. bind must run after the layout
 * is in place, because findRequiredView looks each id up in the given source. unbind later clears
 * the same view fields.
 */
package com.welribex.app.afieldserviceoa.activity.active.singlediscount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.widget.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingleDiscountActivity$$ViewBinder<T extends com.welribex.app.afieldserviceoa.activity.active.singlediscount.SingleDiscountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for both click targets, because neither of them is kept as a field.
    View view;
    // findRequiredView fails with the quoted description when the id is absent, and castView then
    // casts the view to the field's declared type.
    target.titleTextTv = finder.castView((View) finder.findRequiredView(source, 2131755294, "field 'titleTextTv'"), 2131755294, "field 'titleTextTv'");
    target.selectviewActive = finder.castView((View) finder.findRequiredView(source, R.id.selectview_active, "field 'selectviewActive'"), R.id.selectview_active, "field 'selectviewActive'");
    target.tvActiveNodata = finder.castView((View) finder.findRequiredView(source, R.id.tv_active_nodata, "field 'tvActiveNodata'"), R.id.tv_active_nodata, "field 'tvActiveNodata'");
    target.ryActiveList = finder.castView((View) finder.findRequiredView(source, R.id.ry_active_list, "field 'ryActiveList'"), R.id.ry_active_list, "field 'ryActiveList'");
    target.ryActiveRefresh = finder.castView((View) finder.findRequiredView(source, R.id.ry_active_refresh, "field 'ryActiveRefresh'"), R.id.ry_active_refresh, "field 'ryActiveRefresh'");
    target.tvActiveBottomNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'"), R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
    // viewTopLine is declared as a plain View, so it needs no castView step.
    target.viewTopLine = (View) finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    view = finder.findRequiredView(source, 2131755318, "method 'onViewClicked'");
    // DebouncingOnClickListener calls doClick only for a click that is not swallowed as a repeat,
    // so rapid taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_active_gotocart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind stay attached to their
    // views.
    target.titleTextTv = null;
    target.selectviewActive = null;
    target.tvActiveNodata = null;
    target.ryActiveList = null;
    target.ryActiveRefresh = null;
    target.tvActiveBottomNotice = null;
    target.viewTopLine = null;
  }
}
