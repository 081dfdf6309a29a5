/*
 * Connects the feedback input field and its character counter to a FeedBackInputDialogfragment,
 * and sends taps on its confirm and cancel buttons to onViewClicked. Only the two text views
 * become fields, so unbind clears just those. The buttons are looked up only so that listeners can
 * be attached to them.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class FeedBackInputDialogfragment$$ViewBinder<T extends FeedBackInputDialogfragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_feedback_input, "field 'edFeedbackInput'");
    target.edFeedbackInput = finder.castView(view, R.id.ed_feedback_input, "field 'edFeedbackInput'");
    view = finder.findRequiredView(source, R.id.tv_feedback_nums, "field 'tvFeedbackNums'");
    target.tvFeedbackNums = finder.castView(view, R.id.tv_feedback_nums, "field 'tvFeedbackNums'");
    // Both buttons use separate debouncing listeners that call the same handler, which switches on
    // the view id.
    view = finder.findRequiredView(source, R.id.btn_feedback_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feedback_cancle, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edFeedbackInput = null;
    target.tvFeedbackNums = null;
  }
}
