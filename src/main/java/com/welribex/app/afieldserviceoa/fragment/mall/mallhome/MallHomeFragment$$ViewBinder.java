/*
 * Connects MallHomeFragment's layout to its code: bind looks up views by id in the given source,
 * casts three of them into the target's tab bar, pager and toggle-image fields, and attaches click
 * listeners on four more ids that call the target's handlers; unbind later clears the three
 * fields.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class MallHomeFragment$$ViewBinder<T extends MallHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; findRequiredView fails when the id is absent, and the
    // quoted text names the field or method that needed it in that failure.
    View view;
    view = finder.findRequiredView(source, R.id.tab_findfragment_title, "field 'tabFindFragmentTitle'");
    target.tabFindFragmentTitle = finder.castView(view, R.id.tab_findfragment_title, "field 'tabFindFragmentTitle'");
    view = finder.findRequiredView(source, R.id.vp_FindFragment_pager, "field 'vpFindFragmentPager'");
    target.vpFindFragmentPager = finder.castView(view, R.id.vp_FindFragment_pager, "field 'vpFindFragmentPager'");
    view = finder.findRequiredView(source, R.id.goods_selected, "field 'goodsSelectedImg'");
    target.goodsSelectedImg = finder.castView(view, R.id.goods_selected, "field 'goodsSelectedImg'");
    view = finder.findRequiredView(source, R.id.imagebutton_left, "method 'onClick'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_category_headtitle_search, "method 'onClickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_category_headtitle_scan, "method 'onClickScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScan();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_selectstock, "method 'OnSeclectBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSeclectBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners stay attached to their views.
    target.tabFindFragmentTitle = null;
    target.vpFindFragmentPager = null;
    target.goodsSelectedImg = null;
  }
}
