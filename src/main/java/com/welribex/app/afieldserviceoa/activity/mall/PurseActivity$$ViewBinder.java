/*
 * Wires PurseActivity's views by resource id. The two text views and the gift layout are stored on
 * the target, and five views get debounced click listeners that all forward to the target's single
 * onClick. Each lookup is required, so a layout without one of these ids fails at bind time, and
 * the description string names the missing field or method. bind must run before the activity
 * touches these fields.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class PurseActivity$$ViewBinder<T extends PurseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.vBalance = finder.castView((TextView) finder.findRequiredView(source, R.id.ac_purse_tv1, "field 'vBalance'"), R.id.ac_purse_tv1, "field 'vBalance'");
    target.vPoint = finder.castView((TextView) finder.findRequiredView(source, R.id.ac_purse_tv2, "field 'vPoint'"), R.id.ac_purse_tv2, "field 'vPoint'");
    View view;
    // The gift view is both a stored field and a click source, so one lookup feeds the field and
    // the listener.
    view = finder.findRequiredView(source, R.id.ac_purse_gift, "field 'mGift' and method 'onClick'");
    target.mGift = finder.castView(view, R.id.ac_purse_gift, "field 'mGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The balance, point, coupon and back views are only clickable; their views are not kept on
    // the target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ac_purse_balance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_purse_point, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_purse_coupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_purse_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears only the three stored fields; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.vBalance = null;
    target.vPoint = null;
    target.mGift = null;
  }
}
