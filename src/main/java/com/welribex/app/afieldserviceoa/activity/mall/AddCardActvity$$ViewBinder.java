/*
 * Wires the views of an AddCardActvity layout into the activity's fields and click handlers, and
 * clears them again. bind looks up each required view by id in the given source, casts it to the
 * field's widget type and stores it on the target. The next button and the back button get
 * debouncing click listeners that forward to onNext and onFinish. unbind nulls the four view
 * fields so the activity no longer holds them.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class AddCardActvity$$ViewBinder<T extends AddCardActvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_add_card_orner_name_et, "field 'mOrnerName'");
    target.mOrnerName = (EditText) finder.castView(view, R.id.ac_add_card_orner_name_et, "field 'mOrnerName'");
    view = finder.findRequiredView(source, R.id.ac_add_card_bank_number, "field 'mBankNumber'");
    target.mBankNumber = (EditText) finder.castView(view, R.id.ac_add_card_bank_number, "field 'mBankNumber'");
    // The same view serves as both the mNextBtn field and the onNext click target, so one lookup
    // feeds both.
    view = finder.findRequiredView(source, R.id.ac_add_card_bank_next_btn, "field 'mNextBtn' and method 'onNext'");
    target.mNextBtn = (Button) finder.castView(view, R.id.ac_add_card_bank_next_btn, "field 'mNextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_card_info, "field 'mBindInfo'");
    target.mBindInfo = (TextView) finder.castView(view, R.id.tv_bind_card_info, "field 'mBindInfo'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOrnerName = null;
    target.mBankNumber = null;
    target.mNextBtn = null;
    target.mBindInfo = null;
  }
}
