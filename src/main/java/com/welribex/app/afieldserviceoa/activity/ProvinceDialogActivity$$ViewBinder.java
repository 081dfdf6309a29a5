/*
 * Attaches the dialog activity's views to its fields by resource id and wires their clicks. The
 * cancel and "all" labels go to onClick1, and the province, city and area tabs go to onClick.
 * unbind releases the view references again.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.Indicator;

public class ProvinceDialogActivity$$ViewBinder<T extends ProvinceDialogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source, cast to the field's declared type and stored on target. The
   * description string goes into the error raised when the id is absent or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.vp_container, "field 'vpContainer'");
    target.vpContainer = finder.castView(view, R.id.vp_container, "field 'vpContainer'");
    view = finder.findRequiredView(source, R.id.lin_bg, "field 'linBg'");
    target.linBg = finder.castView(view, R.id.lin_bg, "field 'linBg'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick1'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    // The click listeners are debounced, so a rapid second tap is dropped. Cancel goes to
    // onClick1, which only finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    // The province tab goes to onClick, which switches the pager to page 0. The city and area tabs
    // below do the same for pages 1 and 2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick1'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    // The "all" label shares onClick1 with cancel, and that method tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.indicator = null;
    target.vpContainer = null;
    target.linBg = null;
    target.tvCancle = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvAll = null;
  }
}
