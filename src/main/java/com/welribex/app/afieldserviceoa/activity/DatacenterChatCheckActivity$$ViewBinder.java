/*
 * Wires the chart screen's views for ButterKnife. bind looks up each required view in source by
 * id, casts it into the matching field on the target, and gives the header's left button a
 * debounced click listener that calls onViewClicked. unbind sets the four view fields back to null
 * so the target stops holding those views.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class DatacenterChatCheckActivity$$ViewBinder<T extends DatacenterChatCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in source, and the quoted text names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.radio_btn_left, "field 'radioBtnLeft'");
    target.radioBtnLeft = finder.castView(view, R.id.radio_btn_left, "field 'radioBtnLeft'");
    view = finder.findRequiredView(source, R.id.radio_btn_right, "field 'radioBtnRight'");
    target.radioBtnRight = finder.castView(view, R.id.radio_btn_right, "field 'radioBtnRight'");
    view = finder.findRequiredView(source, R.id.radiogroup_title, "field 'radiogroupTitle'");
    target.radiogroupTitle = finder.castView(view, R.id.radiogroup_title, "field 'radiogroupTitle'");
    view = finder.findRequiredView(source, R.id.proBarLoading, "field 'proBarLoading'");
    target.proBarLoading = finder.castView(view, R.id.proBarLoading, "field 'proBarLoading'");
    view = finder.findRequiredView(source, R.id.imgbt_headview_left, "method 'onViewClicked'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one is handled,
    // so rapid taps lead to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared, because the back button is never stored in a field.
    target.radioBtnLeft = null;
    target.radioBtnRight = null;
    target.radiogroupTitle = null;
    target.proBarLoading = null;
  }
}
