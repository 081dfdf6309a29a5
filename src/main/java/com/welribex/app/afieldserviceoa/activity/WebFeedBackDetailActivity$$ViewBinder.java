/*
 * Wires a WebFeedBackDetailActivity to its inflated views. bind stores the title TextView and the
 * right Button on the target. It also gives the right button and the left layout debouncing click
 * listeners that call onViewClicked. unbind nulls both stored fields but leaves the listeners in
 * place.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class WebFeedBackDetailActivity$$ViewBinder<T extends WebFeedBackDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_web_title, "field 'tvWebTitle'");
    target.tvWebTitle = finder.castView(view, R.id.tv_web_title, "field 'tvWebTitle'");
    // One lookup serves both the buttonRight field and its click listener, so the description
    // names both uses in any missing-view error.
    view = finder.findRequiredView(source, R.id.button_right, "field 'buttonRight' and method 'onViewClicked'");
    target.buttonRight = finder.castView(view, R.id.button_right, "field 'buttonRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvWebTitle = null;
    target.buttonRight = null;
  }
}
