/*
 * Binds the back button, title text and goods list of ComplimentaryListActivity into mBack, mTitle
 * and mList, and nulls all three on unbind so the views can be released. Every view is required:
 * if the layout lacks back, title or list_goods, bind fails and names the missing field.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ComplimentaryListActivity$$ViewBinder<T extends ComplimentaryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.list_goods, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_goods, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mList = null;
  }
}
