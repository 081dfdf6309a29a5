/*
 * Binds the customer fragment's layout views to its fields and wires its click handlers through
 * ButterKnife's Finder. bind looks up each view by resource id in the given source, casts it into
 * the matching field on the target, and gives each clickable view a DebouncingOnClickListener that
 * forwards to target.onViewClicked. unbind later clears the same fields. bind has to run before
 * the fragment touches any bound field, and unbind only once those views are no longer used.
 */
package com.welribex.app.afieldserviceoa.fragment.home.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class CustomerFragment$$ViewBinder<T extends CustomerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws rather than returning null when an id is absent from the source, and
   * the quoted text names the field or method in that error, so a layout missing any of these ids
   * fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radiogroup_home_type, "field 'radioGroupHomeType'");
    target.radioGroupHomeType = finder.castView(view, R.id.radiogroup_home_type, "field 'radioGroupHomeType'");
    view = finder.findRequiredView(source, R.id.btn_home_confirm_type, "field 'btnHomeConfirmType' and method 'onViewClicked'");
    target.btnHomeConfirmType = finder.castView(view, R.id.btn_home_confirm_type, "field 'btnHomeConfirmType'");
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_swithtype_view, "field 'llSwithtypeView'");
    target.llSwithtypeView = finder.castView(view, R.id.ll_swithtype_view, "field 'llSwithtypeView'");
    view = finder.findRequiredView(source, R.id.ry_home_customerlist, "field 'ryHomeCustomerlist'");
    target.ryHomeCustomerlist = finder.castView(view, R.id.ry_home_customerlist, "field 'ryHomeCustomerlist'");
    view = finder.findRequiredView(source, R.id.ry_home_customerlist_refresh, "field 'ryHomeCustomerlistRefresh'");
    target.ryHomeCustomerlistRefresh = finder.castView(view, R.id.ry_home_customerlist_refresh, "field 'ryHomeCustomerlistRefresh'");
    view = finder.findRequiredView(source, R.id.img_banner_ad, "field 'imgBannerAd' and method 'onViewClicked'");
    target.imgBannerAd = finder.castView(view, R.id.img_banner_ad, "field 'imgBannerAd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_home_selector_area, "field 'rlHomeSelectorArea' and method 'onViewClicked'");
    target.rlHomeSelectorArea = finder.castView(view, R.id.rl_home_selector_area, "field 'rlHomeSelectorArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_home_keywords, "field 'editHomeKeywords'");
    target.editHomeKeywords = finder.castView(view, R.id.edit_home_keywords, "field 'editHomeKeywords'");
    view = finder.findRequiredView(source, R.id.img_home_chage_user, "field 'imgHomeChageUser'");
    target.imgHomeChageUser = finder.castView(view, R.id.img_home_chage_user, "field 'imgHomeChageUser'");
    view = finder.findRequiredView(source, R.id.tv_home_customer_selectarea, "field 'tvHomeCustomerSelectarea'");
    target.tvHomeCustomerSelectarea = finder.castView(view, R.id.tv_home_customer_selectarea, "field 'tvHomeCustomerSelectarea'");
    // This view and img_home_add_user are looked up only to attach a listener and are stored in no
    // field, which is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.rl_home_chage_user, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_home_add_user, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls exactly the ten fields assigned in bind; the click listeners stay on the views, and
   * later code must null-check these fields before using them.
   */
  @Override public void unbind(T target) {
    target.radioGroupHomeType = null;
    target.btnHomeConfirmType = null;
    target.llSwithtypeView = null;
    target.ryHomeCustomerlist = null;
    target.ryHomeCustomerlistRefresh = null;
    target.imgBannerAd = null;
    target.rlHomeSelectorArea = null;
    target.editHomeKeywords = null;
    target.imgHomeChageUser = null;
    target.tvHomeCustomerSelectarea = null;
  }
}
