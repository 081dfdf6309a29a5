/*
 * Binds the pay-password recovery screen's views into the activity's fields and sends taps on its
 * next button to onClickNext. unbind clears only the three view fields; the click listener stays
 * attached to the view itself.
 */
package com.welribex.app.afieldserviceoa.activity.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class ForgetPayPassActivity$$ViewBinder<T extends com.welribex.app.afieldserviceoa.activity.pay.ForgetPayPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the layout has no view with this
    // id, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_forget_pay_pass_code, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.tv_forget_pay_pass_code, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_forget_pay_pass_input_code, "field 'mInputCode'");
    target.mInputCode = finder.castView(view, R.id.et_forget_pay_pass_input_code, "field 'mInputCode'");
    view = finder.findRequiredView(source, R.id.tv_forget_pay_pass_send_code, "field 'mSendCode'");
    target.mSendCode = finder.castView(view, R.id.tv_forget_pay_pass_send_code, "field 'mSendCode'");
    view = finder.findRequiredView(source, R.id.btn_forget_pay_pass_next, "method 'onClickNext'");
    // The debouncing listener drops extra taps that arrive in quick succession, so a double tap
    // reaches onClickNext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClickNext(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhone = null;
    target.mInputCode = null;
    target.mSendCode = null;
  }
}
