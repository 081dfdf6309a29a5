/*
 * Wires the two buttons of the feedback choice layout to a FeedBackChoseDialogFragment's
 * onViewClicked; no view fields are kept, so unbind has nothing to clear.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class FeedBackChoseDialogFragment$$ViewBinder<T extends FeedBackChoseDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each button gets its own debouncing listener, and the fragment tells the two apart by view
    // id.
    view = finder.findRequiredView(source, R.id.btn_feedback_greeting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feedback_comlaints, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
