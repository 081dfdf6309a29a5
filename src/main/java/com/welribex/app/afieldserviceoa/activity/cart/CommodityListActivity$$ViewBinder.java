/*
 * ButterKnife binder for CommodityListActivity. bind looks up the back and list views through
 * findRequiredView, so it fails if either id is missing, and assigns them to mBack and mList.
 * unbind sets both fields back to null. The string arguments name the field in failure messages.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CommodityListActivity$$ViewBinder<T extends CommodityListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mList = null;
    }
}
