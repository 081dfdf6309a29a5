/*
 * Binds the route-stat list screen's title button, title text, list view and empty-state view into
 * the activity's fields. Clicks on the title button go through a debouncing listener to the
 * activity's onViewClicked, which finishes it. unbind clears the same four fields.
 */
package com.welribex.app.afieldserviceoa.activity.routestat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class RouteStatListActivity$$ViewBinder<T extends RouteStatListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding when the id is absent, and the description text names the
    // field and method in that error.
    view = finder.findRequiredView(source, 2131755318, "field 'titleLeftBt' and method 'onViewClicked'");
    target.titleLeftBt = finder.castView(view, 2131755318, "field 'titleLeftBt'");
    // The listener goes on the same view just cast into titleLeftBt, so that one button both fills
    // the field and closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, 2131755294, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, 2131755294, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.rcleViewRouteStatList, "field 'ryRoutestatelist'");
    target.ryRoutestatelist = finder.castView(view, R.id.rcleViewRouteStatList, "field 'ryRoutestatelist'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
  }

  /**
   * Only the fields are nulled; the click listener set during bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.titleLeftBt = null;
    target.titleTextTv = null;
    target.ryRoutestatelist = null;
    target.noData = null;
  }
}
