/*
 * Binds CommonDialogFragment's title, content, confirm, cancel and divider views from the inflated
 * layout and sends clicks on confirm and cancel to its onClick method. bind is reached through
 * ButterKnife.bind in onCreateView. unbind is reached through ButterKnife.unbind in onDestroyView
 * and nulls all five fields.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class CommonDialogFragment$$ViewBinder<T extends com.welribex.app.afieldserviceoa.dialog.fragment.CommonDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, using the quoted description in the message, so
    // every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.common_dialog_title, "field 'mCommonDialogTitle'");
    target.mCommonDialogTitle = finder.castView(view, R.id.common_dialog_title, "field 'mCommonDialogTitle'");
    view = finder.findRequiredView(source, R.id.common_dialog_content, "field 'mCommonDialogContent'");
    target.mCommonDialogContent = finder.castView(view, R.id.common_dialog_content, "field 'mCommonDialogContent'");
    view = finder.findRequiredView(source, R.id.common_dialog_confirm, "field 'mCommonDialogConfirm' and method 'onClick'");
    target.mCommonDialogConfirm = finder.castView(view, R.id.common_dialog_confirm, "field 'mCommonDialogConfirm'");
    // The debouncing listener ignores a click that comes too soon after another, which keeps a
    // double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_dialog_cancel, "field 'mCommonDialogCancel' and method 'onClick'");
    target.mCommonDialogCancel = finder.castView(view, R.id.common_dialog_cancel, "field 'mCommonDialogCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_dialog_line, "field 'mCommonDialogLine'");
    target.mCommonDialogLine = view;
  }

  @Override public void unbind(T target) {
    target.mCommonDialogTitle = null;
    target.mCommonDialogContent = null;
    target.mCommonDialogConfirm = null;
    target.mCommonDialogCancel = null;
    target.mCommonDialogLine = null;
  }
}
