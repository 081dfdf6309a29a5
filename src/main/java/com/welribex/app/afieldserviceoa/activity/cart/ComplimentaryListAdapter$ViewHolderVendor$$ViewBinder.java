/*
 * Binds the vendor name TextView of a group row into ComplimentaryListAdapter.ViewHolderVendor and
 * clears it on unbind; a row layout without the name id makes bind fail.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ComplimentaryListAdapter$ViewHolderVendor$$ViewBinder<T extends ComplimentaryListAdapter.ViewHolderVendor> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
