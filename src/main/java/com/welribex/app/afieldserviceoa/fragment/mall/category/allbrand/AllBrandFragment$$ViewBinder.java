/*
 * Copies two views from the fragment's layout into its fields: the letter sidebar (qsbv_allbrand)
 * and the refresh-and-load list (allbrand_recycleview). findRequiredView fails with an error
 * naming the field when an id is missing, and castView checks each view's type. unbind clears both
 * fields, so the fragment must not use them after that.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.allbrand;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.fragment.mall.category.NormalPushAndLoadMoreLayout;
import com.welribex.app.afieldserviceoa.view.quicksidebar.QuickSideBarView;

public class AllBrandFragment$$ViewBinder<T extends AllBrandFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mQuickSideBarView = (QuickSideBarView) finder.castView((View) finder.findRequiredView(source,
                R.id.qsbv_allbrand, "field 'mQuickSideBarView'"), R.id.qsbv_allbrand, "field 'mQuickSideBarView'");
        target.mPushAndLoadLayout = (NormalPushAndLoadMoreLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.allbrand_recycleview, "field 'mPushAndLoadLayout'"), R.id.allbrand_recycleview,
                "field 'mPushAndLoadLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mQuickSideBarView = null;
        target.mPushAndLoadLayout = null;
    }
}
