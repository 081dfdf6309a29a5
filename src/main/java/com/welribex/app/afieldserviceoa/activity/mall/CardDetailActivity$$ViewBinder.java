/*
 * Connects CardDetailActivity to its layout: it binds the card number and bank name text views and
 * the unbind button. It also routes debounced clicks on the unbind button to onUnBind and on the
 * title's left button to onFinish. unbind clears the three view fields.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class CardDetailActivity$$ViewBinder<T extends CardDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_card_detail_card_number_tv, "field 'mCardNumber'");
    target.mCardNumber = finder.castView(view, R.id.ac_card_detail_card_number_tv, "field 'mCardNumber'");
    view = finder.findRequiredView(source, R.id.ac_card_detail_bank_name_tv, "field 'mBankName'");
    target.mBankName = finder.castView(view, R.id.ac_card_detail_bank_name_tv, "field 'mBankName'");
    // One lookup serves both the mUnbindBtn field and its click handler, so the same view is cast
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.ac_card_detail_unbind_btn, "field 'mUnbindBtn' and method 'onUnBind'");
    target.mUnbindBtn = finder.castView(view, R.id.ac_card_detail_unbind_btn, "field 'mUnbindBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onUnBind();
      }
    });
    // The title's left button is bound only for its click, so there is no field for it and unbind
    // has nothing to clear.
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'onFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onFinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCardNumber = null;
    target.mBankName = null;
    target.mUnbindBtn = null;
  }
}
