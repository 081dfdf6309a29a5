/*
 * Generated by Butter Knife: bind finds the required R.id.webView view in source, failing if it is
 * absent, and assigns it to mWebView; unbind clears that field.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welribex.app.afieldserviceoa.R;

/**
 * Generated class from Butter Knife. Do not modify.
 */
public class MallGoodsAttrsWebActivity$$ViewBinder<T extends MallGoodsAttrsWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the view be released after unbinding.
    target.mWebView = null;
  }
}
