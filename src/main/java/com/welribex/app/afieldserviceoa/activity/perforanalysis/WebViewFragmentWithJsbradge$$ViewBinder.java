/*
 * Binds the fragment's bridge web view from the layout into its mWebView field on bind, and clears
 * that field on unbind.
 */
package com.welribex.app.afieldserviceoa.activity.perforanalysis;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class WebViewFragmentWithJsbradge$$ViewBinder<T extends WebViewFragmentWithJsbradge> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks R.id.webView, so the
    // fragment's layout must contain it.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
