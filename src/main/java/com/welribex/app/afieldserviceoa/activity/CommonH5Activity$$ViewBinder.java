/*
 * Wires the views of CommonH5Activity into its fields and unwires them. bind looks up the web
 * view, title text, title bar and search bar by resource id, fails if any is absent, and casts
 * each into the target's field. It then hooks the left image button to the target's onClick
 * through a debouncing listener that drops rapid repeat taps. unbind nulls the four fields so the
 * target holds no views after teardown.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.widget.SearchCommponent;

public class CommonH5Activity$$ViewBinder<T extends CommonH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.searchcomponent_headbar, "field 'mSearchBar'");
    target.mSearchBar = finder.castView(view, R.id.searchcomponent_headbar, "field 'mSearchBar'");
    // The button only gets a listener and is never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imagebutton_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.mSearchBar = null;
  }
}
