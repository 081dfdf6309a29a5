/*
 * Binds the sales-analysis screen's three tab labels and its ViewPager into the activity's fields.
 * It wires four click handlers, each through a DebouncingOnClickListener: one for each tab label
 * and one for the header back button. The back button gets a listener but no field, so unbind
 * clears only the four fields that bind set.
 */
package com.welribex.app.afieldserviceoa.activity.sellachieve;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class SellAchieveActivity$$ViewBinder<T extends SellAchieveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each tab label fills its field and gets its handler's listener on the same view; brand moves
    // the pager to page 0, goods to page 2 and classify to page 1.
    view = finder.findRequiredView(source, R.id.tv_sellachieve_brand, "field 'mTvByBrand' and method 'onClickBrand'");
    target.mTvByBrand = finder.castView(view, R.id.tv_sellachieve_brand, "field 'mTvByBrand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBrand();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sellachieve_goods, "field 'mTvByGoods' and method 'onClickGoods'");
    target.mTvByGoods = finder.castView(view, R.id.tv_sellachieve_goods, "field 'mTvByGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGoods();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sellachieve_classfiy, "field 'mTvByClassfiy' and method 'onClickClassfiy'");
    target.mTvByClassfiy = finder.castView(view, R.id.tv_sellachieve_classfiy, "field 'mTvByClassfiy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClassfiy();
      }
    });
    // The pager is required too; if its id is missing, binding fails here before the back-button
    // lookup runs.
    view = finder.findRequiredView(source, R.id.act_sellachieve_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.act_sellachieve_viewpager, "field 'mViewPager'");
    // The back button is looked up only to attach onClickBack, which finishes the activity.
    view = finder.findRequiredView(source, R.id.imgbt_headview_left, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvByBrand = null;
    target.mTvByGoods = null;
    target.mTvByClassfiy = null;
    target.mViewPager = null;
  }
}
