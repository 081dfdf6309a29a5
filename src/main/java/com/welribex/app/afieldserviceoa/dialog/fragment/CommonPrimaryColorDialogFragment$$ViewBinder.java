/*
 * Connects the views of the primary-colour dialog layout to the fields of a
 * CommonPrimaryColorDialogFragment. It also routes taps on the confirm and cancel views to the
 * fragment's onClick. bind must run after the layout is inflated, because every lookup goes
 * through findRequiredView on that view tree. unbind clears the same five fields, so the fragment
 * keeps no views after its own view is destroyed.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class CommonPrimaryColorDialogFragment$$ViewBinder<T extends CommonPrimaryColorDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_dialog_title, "field 'mCommonDialogTitle'");
    target.mCommonDialogTitle = finder.castView(view, R.id.common_dialog_title, "field 'mCommonDialogTitle'");
    view = finder.findRequiredView(source, R.id.common_dialog_content, "field 'mCommonDialogContent'");
    target.mCommonDialogContent = finder.castView(view, R.id.common_dialog_content, "field 'mCommonDialogContent'");
    // The confirm and cancel views each get their own DebouncingOnClickListener, but both forward
    // to the same target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.common_dialog_confirm, "field 'mCommonDialogConfirm' and method 'onClick'");
    target.mCommonDialogConfirm = finder.castView(view, R.id.common_dialog_confirm, "field 'mCommonDialogConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.common_dialog_cancel, "field 'mCommonDialogCancel' and method 'onClick'");
    target.mCommonDialogCancel = finder.castView(view, R.id.common_dialog_cancel, "field 'mCommonDialogCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.common_dialog_line, "field 'mCommonDialogLine'");
    // The divider is stored as a plain View, so no cast is needed for it.
    target.mCommonDialogLine = view;
  }

  @Override
  public void unbind(T target) {
    target.mCommonDialogTitle = null;
    target.mCommonDialogContent = null;
    target.mCommonDialogConfirm = null;
    target.mCommonDialogCancel = null;
    target.mCommonDialogLine = null;
  }
}
