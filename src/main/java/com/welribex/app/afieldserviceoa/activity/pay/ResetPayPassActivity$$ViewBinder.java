/*
 * Binds the reset screen's two password inputs and its confirm button into the activity's fields.
 * unbind sets all three back to null, and no click listener is set here because the activity
 * subscribes to the button itself.
 */
package com.welribex.app.afieldserviceoa.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ResetPayPassActivity$$ViewBinder<T extends com.welribex.app.afieldserviceoa.activity.pay.ResetPayPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws an exception naming the field if the layout has no view with that id.
    view = finder.findRequiredView(source, R.id.et_reset_pay_new_pass, "field 'mRestNewPass'");
    target.mRestNewPass = finder.castView(view, R.id.et_reset_pay_new_pass, "field 'mRestNewPass'");
    view = finder.findRequiredView(source, R.id.et_reset_pay_new_pass_again, "field 'mResetAgainNewPass'");
    target.mResetAgainNewPass = finder.castView(view, R.id.et_reset_pay_new_pass_again, "field 'mResetAgainNewPass'");
    view = finder.findRequiredView(source, R.id.btn_reset_pay_pass, "field 'mResetPayPass'");
    target.mResetPayPass = finder.castView(view, R.id.btn_reset_pay_pass, "field 'mResetPayPass'");
  }

  @Override
  public void unbind(T target) {
    target.mRestNewPass = null;
    target.mResetAgainNewPass = null;
    target.mResetPayPass = null;
  }
}
