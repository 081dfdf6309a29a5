/*
 * Connects a HelpShopAddAccountActivity to its layout. bind finds the account field, the password
 * field and the next button by id in source, stores each one on the target and sends next-button
 * clicks to target.onClick(). unbind sets the same three fields back to null.
 */
package com.welribex.app.afieldserviceoa.activity.adduser;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class HelpShopAddAccountActivity$$ViewBinder<T extends HelpShopAddAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtAccount, "field 'edtAccount'");
    target.edtAccount = finder.castView(view, R.id.edtAccount, "field 'edtAccount'");
    view = finder.findRequiredView(source, R.id.edtPwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edtPwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    // The debouncing listener ignores a second click that arrives right after the first, so a fast
    // double tap does not send two username checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edtAccount = null;
    target.edtPwd = null;
    target.btnNext = null;
  }
}
