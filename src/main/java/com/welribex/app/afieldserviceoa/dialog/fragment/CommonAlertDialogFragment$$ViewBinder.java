/*
 * Binds CommonAlertDialogFragment's five view fields to the inflated layout and routes clicks on
 * the confirm and cancel views to its onViewClicked method. bind runs from ButterKnife.bind in
 * onCreateView, and the fragment's initView uses the fields only after that. unbind nulls them
 * again from onDestroyView, so the fragment stops holding the destroyed views.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class CommonAlertDialogFragment$$ViewBinder<T extends com.welribex.app.afieldserviceoa.dialog.fragment.CommonAlertDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_dialog_title, "field 'tvCommonDialogTitle'");
    target.tvCommonDialogTitle = finder.castView(view, R.id.tv_common_dialog_title, "field 'tvCommonDialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_common_dialog_content, "field 'tvCommonDialogContent'");
    target.tvCommonDialogContent = finder.castView(view, R.id.tv_common_dialog_content, "field 'tvCommonDialogContent'");
    // The confirm view is both stored and given a listener; a missing id throws here with the
    // quoted description, which names the field and the method that needed it.
    view = finder.findRequiredView(source, R.id.tv_common_dialog_confirm, "field 'tvCommonDialogConfirm' and method 'onViewClicked'");
    target.tvCommonDialogConfirm = finder.castView(view, R.id.tv_common_dialog_confirm, "field 'tvCommonDialogConfirm'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onViewClicked, and thus dismiss, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_common_dialog, "field 'lineCommonDialog'");
    target.lineCommonDialog = view;
    view = finder.findRequiredView(source, R.id.tv_common_dialog_cancle, "field 'tvCommonDialogCancle' and method 'onViewClicked'");
    target.tvCommonDialogCancle = finder.castView(view, R.id.tv_common_dialog_cancle, "field 'tvCommonDialogCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCommonDialogTitle = null;
    target.tvCommonDialogContent = null;
    target.tvCommonDialogConfirm = null;
    target.lineCommonDialog = null;
    target.tvCommonDialogCancle = null;
  }
}
