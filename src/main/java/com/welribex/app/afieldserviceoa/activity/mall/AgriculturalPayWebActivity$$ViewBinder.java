/*
 * Binds AgriculturalPayWebActivity's web view, back button, title and confirm text to views in the
 * source. Binding fails, naming the quoted field, if an id is absent. unbind clears all four
 * fields.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class AgriculturalPayWebActivity$$ViewBinder<T extends AgriculturalPayWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    // The literal id must equal the one in the activity's @Bind for mBack.
    view = finder.findRequiredView(source, 2131755318, "field 'mBack'");
    target.mBack = finder.castView(view, 2131755318, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_text_tv, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.right_text_tv, "field 'mConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.mBack = null;
    target.mTitle = null;
    target.mConfirm = null;
  }
}
