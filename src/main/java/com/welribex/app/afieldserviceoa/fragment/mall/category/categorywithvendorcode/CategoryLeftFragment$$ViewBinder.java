/*
 * Finds the expandable menu list by its id in the fragment's inflated view and assigns it to
 * mExpandListView, failing when the id is missing. Unbind clears the field so the view can be
 * released.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.categorywithvendorcode;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CategoryLeftFragment$$ViewBinder<T extends CategoryLeftFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.el_category_leftmenu, "field 'mExpandListView'");
        target.mExpandListView = finder.castView(view, R.id.el_category_leftmenu, "field 'mExpandListView'");
    }

    @Override
    public void unbind(T target) {
        target.mExpandListView = null;
    }
}
