/*
 * Binds the quantity-edit dialog's five views by id onto the target's fields and routes taps on
 * cancel and confirm to the target's single onClick. A missing required view makes binding fail
 * straight away instead of leaving a null field. unbind must follow bind and clears the fields
 * once the dialog's view is torn down.
 */
package com.welribex.app.afieldserviceoa.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class CartNumEditDialog$$ViewBinder<T extends com.welribex.app.afieldserviceoa.view.CartNumEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'");
    // The debouncing listener drops a rapid second tap, so one press cannot run onClick twice;
    // confirm gets an identical listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mNum = null;
    target.mLabel = null;
    target.mCount = null;
    target.mCancel = null;
    target.mConfirm = null;
  }
}
