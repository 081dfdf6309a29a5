/*
 * ButterKnife binder for BindingAlertDialog: bind looks up the required dialog_bind_tv view,
 * stores it in mBindTv and routes clicks to onClick, and unbind clears the field.
 */
package com.welribex.app.afieldserviceoa.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class BindingAlertDialog$$ViewBinder<T extends BindingAlertDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_bind_tv, "field 'mBindTv' and method 'onClick'");
    target.mBindTv = finder.castView(view, R.id.dialog_bind_tv, "field 'mBindTv'");
    // The debouncing listener ignores repeat clicks until the first has been handled, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBindTv = null;
  }
}
