/*
 * Connects the number input dialog's views to an InputNumberDialogFragment. bind stores the number
 * field and sends clicks on the minus, plus, cancel and confirm controls to target.onViewClicked,
 * each through its own DebouncingOnClickListener. unbind clears the single field afterwards.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class InputNumberDialogFragment$$ViewBinder<T extends InputNumberDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The EditText is the only view kept in a field, since onViewClicked and getNumber read and
    // write its text.
    view = finder.findRequiredView(source, R.id.edite_dialog_inputnumber_number, "field 'editeDialogInputnumberNumber'");
    target.editeDialogInputnumberNumber = finder.castView(view, R.id.edite_dialog_inputnumber_number, "field 'editeDialogInputnumberNumber'");
    // These four views are looked up only to attach listeners; a missing id still fails binding
    // because findRequiredView is used.
    view = finder.findRequiredView(source, R.id.rl_dialog_inputnumber_del, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_dialog_inputnumber_add, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_dialog_inputnumber_calcle, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_dialog_inputnumber_confirm, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The listeners attached in bind stay on the views; only the field reference is dropped.
    target.editeDialogInputnumberNumber = null;
  }
}
