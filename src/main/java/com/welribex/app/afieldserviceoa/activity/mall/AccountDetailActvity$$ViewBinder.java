/*
 * Connects AccountDetailActvity's fields to views found in its layout and routes the back button's
 * clicks to the activity's onClick(). bind must run before the fields are used, and unbind clears
 * them again.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class AccountDetailActvity$$ViewBinder<T extends AccountDetailActvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every bound view
    // must exist in the layout; this view also gets a debouncing listener, which ignores a click
    // that follows another too quickly.
    view = (View) finder.findRequiredView(source, 2131755318, "field 'titleLeftBt' and method 'onClick'");
    target.titleLeftBt = finder.castView(view, 2131755318, "field 'titleLeftBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvLeftMoney, "field 'tvLeftMoney'");
    target.tvLeftMoney = finder.castView(view, R.id.tvLeftMoney, "field 'tvLeftMoney'");
    view = (View) finder.findRequiredView(source, 2131755294, "field 'titleTextTv'");
    target.titleTextTv = finder.castView(view, 2131755294, "field 'titleTextTv'");
    view = (View) finder.findRequiredView(source, R.id.ac_balance_rv, "field 'mBalanceRv'");
    target.mBalanceRv = finder.castView(view, R.id.ac_balance_rv, "field 'mBalanceRv'");
    view = (View) finder.findRequiredView(source, R.id.tvNodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tvNodata, "field 'tvNodata'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbinding.
    target.titleLeftBt = null;
    target.tvLeftMoney = null;
    target.titleTextTv = null;
    target.mBalanceRv = null;
    target.tvNodata = null;
  }
}
