/*
 * Binds DownLoadB2bOrderAppDialog's head layout. bind finds the required view qpwa_headlayout in
 * source, failing with the field description if it is absent, then casts it and stores it in
 * mHeadLayout. unbind sets the field back to null.
 */
package com.welribex.app.afieldserviceoa.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

public class DownLoadB2bOrderAppDialog$$ViewBinder<T extends DownLoadB2bOrderAppDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qpwa_headlayout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.<QpwaWqHeadLayout>castView(view, R.id.qpwa_headlayout, "field 'mHeadLayout'");
  }

  @Override public void unbind(T target) {
    target.mHeadLayout = null;
  }
}
