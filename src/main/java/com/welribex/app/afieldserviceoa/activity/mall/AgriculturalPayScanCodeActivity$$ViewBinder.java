/*
 * Binds the eight view fields of AgriculturalPayScanCodeActivity to views found in the source, and
 * unbind clears them again. findRequiredView fails, naming the quoted field, when an id is missing
 * from the layout. castView then converts the found view to the field's declared type.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class AgriculturalPayScanCodeActivity$$ViewBinder<T extends AgriculturalPayScanCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgViewQrCode, "field 'mImgQrCode'");
    target.mImgQrCode = finder.castView(view, R.id.imgViewQrCode, "field 'mImgQrCode'");
    view = finder.findRequiredView(source, R.id.tvOderAmount, "field 'mTvAmountPrice'");
    target.mTvAmountPrice = finder.castView(view, R.id.tvOderAmount, "field 'mTvAmountPrice'");
    view = finder.findRequiredView(source, R.id.label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.label_text, "field 'mPayLabel'");
    target.mPayLabel = finder.castView(view, R.id.label_text, "field 'mPayLabel'");
    view = finder.findRequiredView(source, R.id.pay_alert, "field 'mPayAlert'");
    target.mPayAlert = finder.castView(view, R.id.pay_alert, "field 'mPayAlert'");
    // The back button is looked up by a literal id instead of an R constant, so it must equal the
    // id in the activity's @Bind for mBack.
    view = finder.findRequiredView(source, 2131755318, "field 'mBack'");
    target.mBack = finder.castView(view, 2131755318, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_text_tv, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.right_text_tv, "field 'mConfirm'");
  }

  /**
   * Nulls the same eight fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mImgQrCode = null;
    target.mTvAmountPrice = null;
    target.mLabel = null;
    target.mPayLabel = null;
    target.mPayAlert = null;
    target.mBack = null;
    target.mTitle = null;
    target.mConfirm = null;
  }
}
