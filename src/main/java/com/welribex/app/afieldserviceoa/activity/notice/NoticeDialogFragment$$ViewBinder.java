/*
 * Connects NoticeDialogFragment to its inflated dialog view. bind finds the title, content,
 * confirm and cancel views in source and stores them on target. It routes confirm and cancel
 * clicks through debounced listeners to onViewClicked(View). unbind nulls the four fields, and the
 * fragment calls it from onDestroyView.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class NoticeDialogFragment$$ViewBinder<T extends NoticeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in dialog_commonalert; a missing one makes findRequiredView fail with the
    // quoted description.
    view = finder.findRequiredView(source, R.id.tv_commondialog_title, "field 'tvCommondialogTitle'");
    target.tvCommondialogTitle = finder.castView(view, R.id.tv_commondialog_title, "field 'tvCommondialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_commondialog_content, "field 'tvCommondialogContent'");
    target.tvCommondialogContent = finder.castView(view, R.id.tv_commondialog_content, "field 'tvCommondialogContent'");
    view = finder.findRequiredView(source, R.id.tv_commondialog_confirm, "field 'tvCommondialogConfirm' and method 'onViewClicked'");
    target.tvCommondialogConfirm = finder.castView(view, R.id.tv_commondialog_confirm, "field 'tvCommondialogConfirm'");
    // Confirm and cancel share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commondialog_cancle, "field 'tvCommondialogCancle' and method 'onViewClicked'");
    target.tvCommondialogCancle = finder.castView(view, R.id.tv_commondialog_cancle, "field 'tvCommondialogCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvCommondialogTitle = null;
    target.tvCommondialogContent = null;
    target.tvCommondialogConfirm = null;
    target.tvCommondialogCancle = null;
  }
}
