/*
 * Binds NoticeAreaListActivity's three view fields from their layout ids and routes clicks on
 * back_ll to onViewClicked. findRequiredView fails at bind time if one of these ids is missing
 * from the layout.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class NoticeAreaListActivity$$ViewBinder<T extends NoticeAreaListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextTv, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, R.id.titleTextTv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.ry_arealist, "field 'ryArealist'");
    target.ryArealist = finder.castView(view, R.id.ry_arealist, "field 'ryArealist'");
    view = finder.findRequiredView(source, R.id.refreshlayout_arealist, "field 'refreshlayoutArealist'");
    target.refreshlayoutArealist = finder.castView(view, R.id.refreshlayout_arealist, "field 'refreshlayoutArealist'");
    view = finder.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    // Uses the debouncing listener, so a fast double tap on back_ll calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears only the three fields; the click listener stays attached to the back_ll view.
   */
  @Override public void unbind(T target) {
    target.titleTextTv = null;
    target.ryArealist = null;
    target.refreshlayoutArealist = null;
  }
}
