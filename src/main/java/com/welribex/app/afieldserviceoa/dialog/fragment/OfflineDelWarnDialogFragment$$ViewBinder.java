/*
 * Wires an OfflineDelWarnDialogFragment to its view tree. bind looks up the title, content,
 * confirm and cancel text views by id in source, casts each one and stores it in the matching
 * field of the target, and routes clicks on the confirm and cancel views to the target's
 * onViewClicked. unbind clears the same four fields.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class OfflineDelWarnDialogFragment$$ViewBinder<T extends OfflineDelWarnDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted description when the id is absent, so a layout lacking
    // any of these views fails here, at bind time, not later when the field is used.
    view = finder.findRequiredView(source, R.id.tv_commondialog_title, "field 'tvCommondialogTitle'");
    target.tvCommondialogTitle = finder.castView(view, R.id.tv_commondialog_title, "field 'tvCommondialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_commondialog_content, "field 'tvCommondialogContent'");
    target.tvCommondialogContent = finder.castView(view, R.id.tv_commondialog_content, "field 'tvCommondialogContent'");
    view = finder.findRequiredView(source, R.id.tv_commondialog_confirm, "field 'tvCommondialogConfirm' and method 'onViewClicked'");
    target.tvCommondialogConfirm = finder.castView(view, R.id.tv_commondialog_confirm, "field 'tvCommondialogConfirm'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // cannot run the delete handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Confirm and cancel share one handler; onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_commondialog_cancle, "field 'tvCommondialogCancle' and method 'onViewClicked'");
    target.tvCommondialogCancle = finder.castView(view, R.id.tv_commondialog_cancle, "field 'tvCommondialogCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.tvCommondialogTitle = null;
    target.tvCommondialogContent = null;
    target.tvCommondialogConfirm = null;
    target.tvCommondialogCancle = null;
  }
}
