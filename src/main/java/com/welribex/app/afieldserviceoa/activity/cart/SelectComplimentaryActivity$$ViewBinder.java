/*
 * Connects SelectComplimentaryActivity to its layout. bind finds the back button, condition text,
 * list and confirm button by id in the source, casts each one to the type of its field and stores
 * it on the target. unbind clears the same four fields.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class SelectComplimentaryActivity$$ViewBinder<T extends com.welribex.app.afieldserviceoa.activity.cart.SelectComplimentaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout, and the quoted field name labels that
    // error.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.complimentary_condition, "field 'mComplimentaryCondition'");
    target.mComplimentaryCondition = finder.castView(view, R.id.complimentary_condition, "field 'mComplimentaryCondition'");
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the activity holding no references to the old views.
    target.mBack = null;
    target.mComplimentaryCondition = null;
    target.mList = null;
    target.mConfirm = null;
  }
}
