/*
 * Connects the cart fragment's view fields to the inflated layout and releases them again. bind
 * looks up each id in source through the finder, casts the view to the field's declared type and
 * stores it on target. unbind sets the same thirteen fields back to null. The ids and field names
 * mirror the @Bind annotations on the fragment, so a field renamed or retyped there must change
 * here too.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on an id missing from source instead of leaving the field null, and its
   * message names the quoted field. Every one of these views must therefore exist in the cart
   * layout.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mAlertPresentation = finder.castView(finder.findRequiredView(source, R.id.alert_presentation, "field 'mAlertPresentation'"), R.id.alert_presentation, "field 'mAlertPresentation'");
    target.mBack = finder.castView(finder.findRequiredView(source, R.id.title_back_top, "field 'mBack'"), R.id.title_back_top, "field 'mBack'");
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'"), R.id.title_tv, "field 'mTitle'");
    target.mShopName = finder.castView(finder.findRequiredView(source, R.id.cart_shop_name, "field 'mShopName'"), R.id.cart_shop_name, "field 'mShopName'");
    target.mEdit = finder.castView(finder.findRequiredView(source, R.id.right_text_tv, "field 'mEdit'"), R.id.right_text_tv, "field 'mEdit'");
    target.mList = finder.castView(finder.findRequiredView(source, R.id.list_goods, "field 'mList'"), R.id.list_goods, "field 'mList'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'"), R.id.refresh, "field 'mRefreshLayout'");
    target.mEmpty = finder.castView(finder.findRequiredView(source, R.id.empty_view, "field 'mEmpty'"), R.id.empty_view, "field 'mEmpty'");
    target.mEmptyMsg = finder.castView(finder.findRequiredView(source, R.id.alert_msg, "field 'mEmptyMsg'"), R.id.alert_msg, "field 'mEmptyMsg'");
    target.mSubmitLayout = finder.castView(finder.findRequiredView(source, R.id.submit_layout, "field 'mSubmitLayout'"), R.id.submit_layout, "field 'mSubmitLayout'");
    target.mAllSelect = finder.castView(finder.findRequiredView(source, R.id.select_all, "field 'mAllSelect'"), R.id.select_all, "field 'mAllSelect'");
    target.mPrice = finder.castView(finder.findRequiredView(source, R.id.price, "field 'mPrice'"), R.id.price, "field 'mPrice'");
    target.mSubmit = finder.castView(finder.findRequiredView(source, R.id.submit, "field 'mSubmit'"), R.id.submit, "field 'mSubmit'");
  }

  /**
   * Clearing the references lets fragment code test a field for null once the view is gone, as
   * refreshEnd does for mRefreshLayout.
   */
  @Override
  public void unbind(T target) {
    target.mAlertPresentation = null;
    target.mBack = null;
    target.mTitle = null;
    target.mShopName = null;
    target.mEdit = null;
    target.mList = null;
    target.mRefreshLayout = null;
    target.mEmpty = null;
    target.mEmptyMsg = null;
    target.mSubmitLayout = null;
    target.mAllSelect = null;
    target.mPrice = null;
    target.mSubmit = null;
  }
}
