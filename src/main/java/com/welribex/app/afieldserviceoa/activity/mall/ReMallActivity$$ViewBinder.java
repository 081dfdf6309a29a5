/*
 * Binds ReMallActivity's views by id and hooks up the four bottom tab layouts. It stores the
 * pager, the cart badge text, four tab icons, the bottom bar and the cart tab layout on the
 * target. The home, type, cart and mine layouts each get a debounced listener that calls the
 * target's onViewClicked, which tells the tabs apart by the clicked view's id. Every lookup is
 * required, so a layout missing any id fails at bind time. The stored fields are what the
 * activity's onCreate, tab switching and badge updates rely on after ButterKnife.bind returns.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.CustomViewPager;

public class ReMallActivity$$ViewBinder<T extends ReMallActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the field's type and uses the id and description only
    // to report a mismatch.
    target.viewpagerMallMain = finder.castView((CustomViewPager) finder.findRequiredView(source, R.id.viewpager_mall_main, "field 'viewpagerMallMain'"), R.id.viewpager_mall_main, "field 'viewpagerMallMain'");
    target.tvMessageCount = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_message_count, "field 'tvMessageCount'"), R.id.tv_message_count, "field 'tvMessageCount'");
    target.acIndexIndexIv = finder.castView((ImageView) finder.findRequiredView(source, R.id.ac_index_index_iv, "field 'acIndexIndexIv'"), R.id.ac_index_index_iv, "field 'acIndexIndexIv'");
    target.acIndexTypeIv = finder.castView((ImageView) finder.findRequiredView(source, R.id.ac_index_type_iv, "field 'acIndexTypeIv'"), R.id.ac_index_type_iv, "field 'acIndexTypeIv'");
    target.acIndexShopCarIv = finder.castView((ImageView) finder.findRequiredView(source, R.id.ac_index_shop_car_iv, "field 'acIndexShopCarIv'"), R.id.ac_index_shop_car_iv, "field 'acIndexShopCarIv'");
    target.acIndexMineIv = finder.castView((ImageView) finder.findRequiredView(source, R.id.ac_index_mine_iv, "field 'acIndexMineIv'"), R.id.ac_index_mine_iv, "field 'acIndexMineIv'");
    // The bottom bar is kept so the activity can show or hide it on EventBus events.
    target.ll_mallhome_bottom = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.ll_mallhome_bottom, "field 'll_mallhome_bottom'"), R.id.ll_mallhome_bottom, "field 'll_mallhome_bottom'");
    View view;
    // The cart tab layout is both stored as mShopCar and clickable, so a single lookup serves the
    // field and the listener.
    view = finder.findRequiredView(source, R.id.ac_index_shop_car_ly, "field 'mShopCar' and method 'onViewClicked'");
    target.mShopCar = finder.castView(view, R.id.ac_index_shop_car_ly, "field 'mShopCar'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not switch tabs or
    // send requests twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The home, type and mine layouts are only click sources; they are not stored, so unbind does
    // not touch them.
    view = finder.findRequiredView(source, R.id.ac_index_index_ly, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_index_type_ly, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_index_mine_ly, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls all eight stored fields; listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.viewpagerMallMain = null;
    target.tvMessageCount = null;
    target.acIndexIndexIv = null;
    target.acIndexTypeIv = null;
    target.acIndexShopCarIv = null;
    target.acIndexMineIv = null;
    target.ll_mallhome_bottom = null;
    target.mShopCar = null;
  }
}
