/*
 * Binds three required views from the inflated layout onto the fields of a SelectSupplierFragment,
 * and clears them again when the fragment is unbound.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;
import com.welribex.app.afieldserviceoa.view.widget.SuperSwipeRefreshLayout;

public class SelectSupplierFragment$$ViewBinder<T extends SelectSupplierFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup goes through findRequiredView and then castView; the quoted field name is
        // the label ButterKnife puts in its error if the id is missing or the view has the wrong
        // type.
        target.mHeadTitle = (QpwaWqHeadLayout)finder.castView((View)finder.findRequiredView(source,
                R.id.qpwa_headlayout,"field 'mHeadTitle'"),R.id.qpwa_headlayout,"field 'mHeadTitle'");
        target.mSuperRefreshLayout = (SuperSwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source,
                R.id.superswip_stockcheck_support,"field 'mSuperRefreshLayout'"),R.id.superswip_stockcheck_support,"field 'mSuperRefreshLayout'");
        target.mRecycleView = (RecyclerView)finder.castView((View)finder.findRequiredView(source,
                R.id.recycleview_stockcheck_support,"field 'mRecycleView'"),R.id.recycleview_stockcheck_support,"field 'mRecycleView'");
    }

    @Override
    public void unbind(T target) {
        // Only the three bound fields are reset, so the fragment stops holding its old views.
        target.mHeadTitle = null;
        target.mSuperRefreshLayout = null;
        target.mRecycleView = null;
    }
}
