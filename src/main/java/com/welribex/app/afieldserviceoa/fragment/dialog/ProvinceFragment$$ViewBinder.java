/*
 * Binds ProvinceFragment's list. bind finds the required view recl_province in source, failing
 * with the field description if it is absent, then casts it and stores it in reclProvince. unbind
 * sets the field back to null.
 */
package com.welribex.app.afieldserviceoa.fragment.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ProvinceFragment$$ViewBinder<T extends ProvinceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recl_province, "field 'reclProvince'");
    target.reclProvince = finder.<RecyclerView>castView(view, R.id.recl_province, "field 'reclProvince'");
  }

  @Override public void unbind(T target) {
    target.reclProvince = null;
  }
}
