/*
 * Connects BalanceActivity's view fields to the views in its layout and wires its click methods.
 * bind looks up each view by id and casts it into the matching field. For clickable views it
 * installs a listener that forwards to the activity method. unbind sets the same fields back to
 * null.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

/**
 * T is bound to BalanceActivity, so the field and method accesses below are checked against that
 * class.
 */
public class BalanceActivity$$ViewBinder<T extends com.welribex.app.afieldserviceoa.activity.mall.BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each field or listener is set from the view just found.
    View view;
    // findRequiredView fails with an error naming this description if the view is absent from the
    // layout, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, 2131755318, "field 'titleLeftBt' and method 'onFinish'");
    target.titleLeftBt = finder.castView(view, 2131755318, "field 'titleLeftBt'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap runs onFinish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onFinish(v);
      }
    });
    view = finder.findRequiredView(source, 2131755294, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, 2131755294, "field 'titleTextTv'");
    // The remaining lookups use named R.id constants, which resolve to the same ids the activity's
    // @Bind annotations use.
    view = finder.findRequiredView(source, R.id.title_right_bt, "field 'titleRightBt'");
    target.titleRightBt = finder.castView(view, R.id.title_right_bt, "field 'titleRightBt'");
    view = finder.findRequiredView(source, R.id.ac_balance_can_use_name, "field 'mBalanceCanUseName'");
    target.mBalanceCanUseName = finder.castView(view, R.id.ac_balance_can_use_name, "field 'mBalanceCanUseName'");
    view = finder.findRequiredView(source, R.id.ac_balance_can_use, "field 'mBalanceCanUse'");
    target.mBalanceCanUse = finder.castView(view, R.id.ac_balance_can_use, "field 'mBalanceCanUse'");
    // The account, bank-card and withdraw rows each get a field and a debounced click handler in
    // the same two-step pattern.
    view = finder.findRequiredView(source, R.id.ac_balance_account_item, "field 'mBalanceAccountItem' and method 'onStartAccountActvity'");
    target.mBalanceAccountItem = finder.castView(view, R.id.ac_balance_account_item, "field 'mBalanceAccountItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onStartAccountActvity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_balance_bank_card_item, "field 'mBalanceBankCardItem' and method 'onStartBankCardActvity'");
    target.mBalanceBankCardItem = finder.castView(view, R.id.ac_balance_bank_card_item, "field 'mBalanceBankCardItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onStartBankCardActvity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_balance_withdraw_item, "field 'mBalanceWithdrawItem' and method 'onStartWithDrawActvity'");
    target.mBalanceWithdrawItem = finder.castView(view, R.id.ac_balance_withdraw_item, "field 'mBalanceWithdrawItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onStartWithDrawActvity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_balance_refresh, "field 'mBalanceRefresh'");
    target.mBalanceRefresh = finder.castView(view, R.id.ac_balance_refresh, "field 'mBalanceRefresh'");
    // This row's clicks reach onBanlanceRefresh only while the activity leaves it enabled.
    view = finder.findRequiredView(source, R.id.ac_balance_linear, "field 'mLinearLayoutRefresh' and method 'onBanlanceRefresh'");
    target.mLinearLayoutRefresh = finder.castView(view, R.id.ac_balance_linear, "field 'mLinearLayoutRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onBanlanceRefresh(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleLeftBt = null;
    target.titleTextTv = null;
    target.titleRightBt = null;
    target.mBalanceCanUseName = null;
    target.mBalanceCanUse = null;
    target.mBalanceAccountItem = null;
    target.mBalanceBankCardItem = null;
    target.mBalanceWithdrawItem = null;
    target.mBalanceRefresh = null;
    target.mLinearLayoutRefresh = null;
  }
}
