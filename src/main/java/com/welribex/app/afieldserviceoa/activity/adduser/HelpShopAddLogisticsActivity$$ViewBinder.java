/*
 * Connects a HelpShopAddLogisticsActivity to its layout. bind finds the provider, station and
 * route text views, the next button and the title line by id, stores them on the target, and gives
 * the four clickable views debouncing listeners. unbind sets the same five fields back to null.
 */
package com.welribex.app.afieldserviceoa.activity.adduser;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class HelpShopAddLogisticsActivity$$ViewBinder<T extends HelpShopAddLogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All four click listeners call the same target.onClick(View) with the clicked view, and that
    // method picks the action by view id.
    view = finder.findRequiredView(source, R.id.tvLogistics, "field 'tvLogistics' and method 'onClick'");
    target.tvLogistics = finder.castView(view, R.id.tvLogistics, "field 'tvLogistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDispatch, "field 'tvDispatch' and method 'onClick'");
    target.tvDispatch = finder.castView(view, R.id.tvDispatch, "field 'tvDispatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chose_routeline, "field 'tvChonseRouteLine' and method 'onClick'");
    target.tvChonseRouteLine = finder.castView(view, R.id.tv_chose_routeline, "field 'tvChonseRouteLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title line is stored as a plain View with no cast and no listener. The activity uses it
    // only as the anchor for its bottom popup.
    view = finder.findRequiredView(source, R.id.lineCommenTitle, "field 'lineCommenTitle'");
    target.lineCommenTitle = view;
  }

  @Override
  public void unbind(T target) {
    target.tvLogistics = null;
    target.tvDispatch = null;
    target.tvChonseRouteLine = null;
    target.btnNext = null;
    target.lineCommenTitle = null;
  }
}
