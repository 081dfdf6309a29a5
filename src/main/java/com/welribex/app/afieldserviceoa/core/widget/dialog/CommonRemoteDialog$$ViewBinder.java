/*
 * Wires CommonRemoteDialog's view fields to its inflated layout. bind looks up each id in the
 * source view and stores the result on the target, and unbind clears the same five fields.
 * ButterKnife.bind in onCreateView drives bind and ButterKnife.unbind in onDestroyView drives
 * unbind, so the fields are non-null only between those two calls.
 */
package com.welribex.app.afieldserviceoa.core.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CommonRemoteDialog$$ViewBinder<T extends com.welribex.app.afieldserviceoa.core.widget.dialog.CommonRemoteDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, putting the quoted field name
    // in the message; castView then checks that the view is a TextView before it is stored.
    view = finder.findRequiredView(source, R.id.dialog_common_tv_sure, "field 'mTvSureView'");
    target.mTvSureView = finder.castView(view, R.id.dialog_common_tv_sure, "field 'mTvSureView'");
    view = finder.findRequiredView(source, R.id.dialog_common_tv_cancle, "field 'mTvCancleView'");
    target.mTvCancleView = finder.castView(view, R.id.dialog_common_tv_cancle, "field 'mTvCancleView'");
    view = finder.findRequiredView(source, R.id.dialog_common_tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.dialog_common_tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.dialog_common_tv_title, "field 'dialogCommonTvTitle'");
    target.dialogCommonTvTitle = finder.castView(view, R.id.dialog_common_tv_title, "field 'dialogCommonTvTitle'");
    view = finder.findRequiredView(source, R.id.dialog_common_title_line, "field 'dialogCommonTitleLine'");
    target.dialogCommonTitleLine = view;
  }

  @Override public void unbind(T target) {
    target.mTvSureView = null;
    target.mTvCancleView = null;
    target.mTvContent = null;
    target.dialogCommonTvTitle = null;
    target.dialogCommonTitleLine = null;
  }
}
