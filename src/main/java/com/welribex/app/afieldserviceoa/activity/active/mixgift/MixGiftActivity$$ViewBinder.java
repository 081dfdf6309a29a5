/*
 * Connects a MixGiftActivity's layout views to its fields and its two buttons to its click
 * handler. bind looks up each id in the source with findRequiredView, casts the view to the
 * field's type and stores it on the target; the quoted strings name the field or method the finder
 * reports if a view is missing. unbind nulls those fields again, so it follows a bind on the same
 * target.
 */
package com.welribex.app.afieldserviceoa.activity.active.mixgift;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.MarqueeTextView;
import com.welribex.app.afieldserviceoa.view.widget.GoodsSelectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MixGiftActivity$$ViewBinder<T extends MixGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup must succeed, so the layout given to the activity has to contain every
    // id bound here.
    view = finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.selectview_active, "field 'selectviewActive'");
    target.selectviewActive = finder.castView(view, R.id.selectview_active, "field 'selectviewActive'");
    view = finder.findRequiredView(source, R.id.marquee_tv, "field 'marqueeTv'");
    target.marqueeTv = finder.castView(view, R.id.marquee_tv, "field 'marqueeTv'");
    view = finder.findRequiredView(source, R.id.tv_active_nodata, "field 'tvActiveNodata'");
    target.tvActiveNodata = finder.castView(view, R.id.tv_active_nodata, "field 'tvActiveNodata'");
    view = finder.findRequiredView(source, R.id.ry_active_list, "field 'ryActiveList'");
    target.ryActiveList = finder.castView(view, R.id.ry_active_list, "field 'ryActiveList'");
    view = finder.findRequiredView(source, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
    target.ryActiveRefresh = finder.castView(view, R.id.ry_active_refresh, "field 'ryActiveRefresh'");
    view = finder.findRequiredView(source, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
    target.tvActiveBottomNotice = finder.castView(view, R.id.tv_active_bottom_notice, "field 'tvActiveBottomNotice'");
    view = finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    // viewTopLine is declared as a plain View, so it is stored without a cast.
    target.viewTopLine = view;
    // The close button and the go-to-cart button both call the same onViewClicked, which tells
    // them apart by view id; the debouncing listener drops taps that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_active_gotocart, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the eight view fields set in bind; the click listeners stay attached to their buttons.
   */
  @Override
  public void unbind(T target) {
    target.titleTextTv = null;
    target.selectviewActive = null;
    target.marqueeTv = null;
    target.tvActiveNodata = null;
    target.ryActiveList = null;
    target.ryActiveRefresh = null;
    target.tvActiveBottomNotice = null;
    target.viewTopLine = null;
  }
}
