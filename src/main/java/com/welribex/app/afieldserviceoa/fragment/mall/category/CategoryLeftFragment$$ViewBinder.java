/*
 * Binds the fragment's ExpandableListView field to the view with id el_category_leftmenu found in
 * the given source, checking that it is an ExpandableListView, and sets the field back to null on
 * unbind.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

/**
 * CategoryLeftFragment 的视图绑定
 */
public class CategoryLeftFragment$$ViewBinder<T extends CategoryLeftFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.el_category_leftmenu, "field 'mExpandListView'");
        target.mExpandListView = (ExpandableListView) finder.castView(view, R.id.el_category_leftmenu, "field 'mExpandListView'");
    }

    @Override
    public void unbind(T target) {
        target.mExpandListView = null;
    }
}
