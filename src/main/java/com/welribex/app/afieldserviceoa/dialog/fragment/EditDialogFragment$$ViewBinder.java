/*
 * Connects the edit dialog layout's title, text field and two buttons to the fields of an
 * EditDialogFragment, and sends taps on confirm and cancel to its onViewClicked. It must run on
 * the inflated view tree, because each view is looked up there by id with findRequiredView, which
 * expects the view to be present. unbind nulls the four fields afterwards.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class EditDialogFragment$$ViewBinder<T extends EditDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_commondialog_edit_title, "field 'tvCommondialogEditTitle'");
    target.tvCommondialogEditTitle = finder.castView(view, R.id.tv_commondialog_edit_title, "field 'tvCommondialogEditTitle'");
    view = finder.findRequiredView(source, R.id.edit_commondialog_edit_content, "field 'editCommondialogEditContent'");
    target.editCommondialogEditContent = finder.castView(view, R.id.edit_commondialog_edit_content, "field 'editCommondialogEditContent'");
    // Confirm and cancel share onViewClicked through separate debouncing listeners, and the
    // fragment tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_commondialog_edit_confirm, "field 'tvCommondialogEditConfirm' and method 'onViewClicked'");
    target.tvCommondialogEditConfirm = finder.castView(view, R.id.tv_commondialog_edit_confirm, "field 'tvCommondialogEditConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commondialog_edit_cancle, "field 'tvCommondialogEditCancle' and method 'onViewClicked'");
    target.tvCommondialogEditCancle = finder.castView(view, R.id.tv_commondialog_edit_cancle, "field 'tvCommondialogEditCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields stops the fragment from holding on to views of a layout that has been
    // destroyed.
    target.tvCommondialogEditTitle = null;
    target.editCommondialogEditContent = null;
    target.tvCommondialogEditConfirm = null;
    target.tvCommondialogEditCancle = null;
  }
}
