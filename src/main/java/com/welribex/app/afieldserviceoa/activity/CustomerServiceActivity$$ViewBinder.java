/*
 * ButterKnife binder: bind finds the ViewPager and the image button in the source, stores them in
 * CustomerServiceActivity's fields and wires the button to onClick, while unbind clears both
 * fields.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_container, "field 'vpContainer'");
    target.vpContainer = finder.castView(view, R.id.vp_container, "field 'vpContainer'");
    view = finder.findRequiredView(source, R.id.imb, "field 'imb' and method 'onClick'");
    target.imb = finder.castView(view, R.id.imb, "field 'imb'");
    // The debouncing listener drops rapid repeat taps before it calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.vpContainer = null;
    target.imb = null;
  }
}
