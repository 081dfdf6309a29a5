/*
 * Binds the activity's head layout, indicator, pager and two tab labels by view ID. It wires each
 * label's click to the matching actionClick method through a debouncing listener. unbind clears
 * the five fields but leaves the click listeners on the views.
 */
package com.welribex.app.afieldserviceoa.activity.perforanalysis;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class WebViewWithIndicatorActivity$$ViewBinder<T extends WebViewWithIndicatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the given description if the view is absent, so the
    // layout must hold all five IDs.
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.container, "field 'mViewPagerIndicator'");
    target.mViewPagerIndicator = finder.castView(view, R.id.container, "field 'mViewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.qpwa_headlayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.qpwa_headlayout, "field 'mHeadLayout'");
    view = finder.findRequiredView(source, R.id.indicator_first, "field 'mTvFirstView' and method 'actionClickFirst'");
    target.mTvFirstView = finder.castView(view, R.id.indicator_first, "field 'mTvFirstView'");
    // The debouncing listener filters repeated clicks that arrive in quick succession, so a rapid
    // double tap runs actionClickFirst once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.actionClickFirst();
        }
      });
    view = finder.findRequiredView(source, R.id.indicator_second, "field 'mTvSecondView' and method 'actionClickSecond'");
    target.mTvSecondView = finder.castView(view, R.id.indicator_second, "field 'mTvSecondView'");
    // Same wiring as the first label; a click here selects the second page through
    // actionClickSecond.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.actionClickSecond();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mIndicator = null;
    target.mViewPagerIndicator = null;
    target.mHeadLayout = null;
    target.mTvFirstView = null;
    target.mTvSecondView = null;
  }
}
