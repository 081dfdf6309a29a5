/*
 * Connects a MakeOrderDialogFragment to its common alert layout. bind stores the title, content,
 * confirm and cancel TextViews in the target and sends clicks on confirm and cancel to
 * target.onViewClicked through debouncing listeners. unbind nulls all four fields.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class MakeOrderDialogFragment$$ViewBinder<T extends MakeOrderDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.tv_commondialog_title, "field 'tvCommondialogTitle'");
    target.tvCommondialogTitle = finder.castView(view, R.id.tv_commondialog_title, "field 'tvCommondialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_commondialog_content, "field 'tvCommondialogContent'");
    target.tvCommondialogContent = finder.castView(view, R.id.tv_commondialog_content, "field 'tvCommondialogContent'");
    // Confirm and cancel are both stored as fields, so their texts and visibility can be set. Both
    // are wired to the shared click method, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.tv_commondialog_confirm, "field 'tvCommondialogConfirm' and method 'onViewClicked'");
    target.tvCommondialogConfirm = finder.castView(view, R.id.tv_commondialog_confirm, "field 'tvCommondialogConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commondialog_cancle, "field 'tvCommondialogCancle' and method 'onViewClicked'");
    target.tvCommondialogCancle = finder.castView(view, R.id.tv_commondialog_cancle, "field 'tvCommondialogCancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind still reference target.
    target.tvCommondialogTitle = null;
    target.tvCommondialogContent = null;
    target.tvCommondialogConfirm = null;
    target.tvCommondialogCancle = null;
  }
}
