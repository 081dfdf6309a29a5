/*
 * Binds the two tab views of ComissonDetailActivity. bind looks up each id in the source, casts
 * the view and stores it in the target's field; the quoted field name is used in the error for a
 * missing view. unbind sets both fields back to null.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ComissonDetailActivity$$ViewBinder<T extends ComissonDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_findfragment_title, "field 'tabFindFragmentTitle'");
        target.tabFindFragmentTitle = finder.castView(view, R.id.tab_findfragment_title, "field 'tabFindFragmentTitle'");
        view = finder.findRequiredView(source, R.id.vp_FindFragment_pager, "field 'vpFindFragmentPager'");
        target.vpFindFragmentPager = finder.castView(view, R.id.vp_FindFragment_pager, "field 'vpFindFragmentPager'");
    }

    @Override
    public void unbind(T target) {
        target.tabFindFragmentTitle = null;
        target.vpFindFragmentPager = null;
    }
}
