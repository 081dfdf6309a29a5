/*
 * Wires an OldCommonDialogFragment to its alert views. bind finds the title, content, confirm and
 * cancel text views by id in source, stores each in the target's fields, and sends clicks on the
 * confirm and cancel views to onViewClicked. unbind nulls those four fields.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class OldCommonDialogFragment$$ViewBinder<T extends OldCommonDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, so layout
    // mismatches surface during binding.
    view = finder.findRequiredView(source, R.id.tv_commondialog_title, "field 'tvCommondialogTitle'");
    target.tvCommondialogTitle = finder.castView(view, R.id.tv_commondialog_title, "field 'tvCommondialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_commondialog_content, "field 'tvCommondialogContent'");
    target.tvCommondialogContent = finder.castView(view, R.id.tv_commondialog_content, "field 'tvCommondialogContent'");
    view = finder.findRequiredView(source, R.id.tv_commondialog_confirm, "field 'tvCommondialogConfirm' and method 'onViewClicked'");
    target.tvCommondialogConfirm = finder.castView(view, R.id.tv_commondialog_confirm, "field 'tvCommondialogConfirm'");
    // Clicks in quick succession are dropped by the debouncing listener, so the confirm action
    // cannot run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel view uses the same handler as confirm; the handler branches on the view's id.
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
    // The listeners attached in bind are not removed here; only the field references are cleared.
    target.tvCommondialogTitle = null;
    target.tvCommondialogContent = null;
    target.tvCommondialogConfirm = null;
    target.tvCommondialogCancle = null;
  }
}
