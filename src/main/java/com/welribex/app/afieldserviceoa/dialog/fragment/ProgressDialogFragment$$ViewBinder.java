/*
 * Binds a ProgressDialogFragment to its views: bind finds the count label, the progress bar and
 * the percent label by id in source and stores them in the target, and unbind nulls all three. No
 * click handlers are attached.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ProgressDialogFragment$$ViewBinder<T extends ProgressDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_progress_upload_nums, "field 'tvProgressUploadNums'");
    target.tvProgressUploadNums = finder.castView(view, R.id.tv_progress_upload_nums, "field 'tvProgressUploadNums'");
    view = finder.findRequiredView(source, R.id.dialog_progress_upload, "field 'dialogProgressUpload'");
    target.dialogProgressUpload = finder.castView(view, R.id.dialog_progress_upload, "field 'dialogProgressUpload'");
    view = finder.findRequiredView(source, R.id.tv_progress_upload_percent, "field 'tvProgressUploadPercent'");
    target.tvProgressUploadPercent = finder.castView(view, R.id.tv_progress_upload_percent, "field 'tvProgressUploadPercent'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, updateProgress on the target cannot be used.
    target.tvProgressUploadNums = null;
    target.dialogProgressUpload = null;
    target.tvProgressUploadPercent = null;
  }
}
