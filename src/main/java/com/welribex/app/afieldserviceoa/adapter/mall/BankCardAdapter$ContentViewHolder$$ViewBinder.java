/*
 * Fills the six view fields of a BankCardAdapter.ContentViewHolder from a card row's layout, and
 * clears them again. For each field, bind asks the Finder for the view with that id, which reports
 * a missing view using the quoted field name, and then casts the view to the field's declared
 * type. A layout that lacks one of these ids therefore fails at bind time rather than on first
 * use.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class BankCardAdapter$ContentViewHolder$$ViewBinder<T extends BankCardAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_icon_im, "field 'bankIcon'");
    target.bankIcon = finder.castView(view, R.id.bank_icon_im, "field 'bankIcon'");
    view = finder.findRequiredView(source, R.id.bank_name_tv, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bank_name_tv, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.bank_card_number_tv, "field 'bankCardNumber'");
    target.bankCardNumber = finder.castView(view, R.id.bank_card_number_tv, "field 'bankCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_display_bank_card_info, "field 'mDisplayBandCardInfo'");
    target.mDisplayBandCardInfo = finder.castView(view, R.id.tv_display_bank_card_info, "field 'mDisplayBandCardInfo'");
    view = finder.findRequiredView(source, R.id.bank_card_type_tv, "field 'mBankCardType'");
    target.mBankCardType = finder.castView(view, R.id.bank_card_type_tv, "field 'mBankCardType'");
    view = finder.findRequiredView(source, R.id.bank_cardname_tv, "field 'mBandCardName'");
    target.mBandCardName = finder.castView(view, R.id.bank_cardname_tv, "field 'mBandCardName'");
  }

  /**
   * Clearing the fields releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.bankIcon = null;
    target.bankName = null;
    target.bankCardNumber = null;
    target.mDisplayBandCardInfo = null;
    target.mBankCardType = null;
    target.mBandCardName = null;
  }
}
