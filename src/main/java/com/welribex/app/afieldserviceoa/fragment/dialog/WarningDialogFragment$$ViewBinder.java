/*
 * Binds WarningDialogFragment's two buttons, cancel and confirm. Each is found as a required view,
 * cast and stored in its field. Each then gets a debouncing click listener that forwards to
 * target.onClick, so a second click that arrives before the first has been handled is dropped.
 * unbind clears both fields but leaves the listeners on the views.
 */
package com.welribex.app.afieldserviceoa.fragment.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class WarningDialogFragment$$ViewBinder<T extends WarningDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_dialogfrag_cancle, "field 'mBtnDialogfragCancle' and method 'onClick'");
    target.mBtnDialogfragCancle = finder.<Button>castView(view, R.id.btn_dialogfrag_cancle, "field 'mBtnDialogfragCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dialogfrag_confirm, "field 'mBtnDialogfragConfirm' and method 'onClick'");
    target.mBtnDialogfragConfirm = finder.<Button>castView(view, R.id.btn_dialogfrag_confirm, "field 'mBtnDialogfragConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBtnDialogfragCancle = null;
    target.mBtnDialogfragConfirm = null;
  }
}
