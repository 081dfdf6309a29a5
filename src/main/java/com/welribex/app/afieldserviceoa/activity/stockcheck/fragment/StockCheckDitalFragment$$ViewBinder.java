/*
 * Binds the views of a StockCheckDitalFragment and wires its click handlers. bind finds five
 * required views by id and casts each to its field type. The refresh, show-diff and show-all views
 * are both assigned to a field and given a click listener that calls the matching fragment method.
 * The back view only gets a listener and is not kept in a field. unbind clears the five fields but
 * does not detach the listeners.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.stockcheck.StockCheckGoodSearchView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class StockCheckDitalFragment$$ViewBinder<T extends StockCheckDitalFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mSwipMenuRecyclview = (SwipeMenuRecyclerView)finder.castView((View)finder.findRequiredView(source,
                R.id.sl_goodcheckdital,"field 'mSwipMenuRecyclview'"),R.id.sl_goodcheckdital,"field 'mSwipMenuRecyclview'");
        // The view is looked up once and used twice, once for the field and once for the click
        // listener; the label names both for the missing-view error.
        View reflashView = (View)finder.findRequiredView(source,
                R.id.tv_goodcheckdital_reflashstock,"field 'mTvReflashStock' and method 'onClickReflashClick'");
        target.mTvReflashStock = (TextView)finder.castView(reflashView,
                R.id.tv_goodcheckdital_reflashstock,"field 'mTvReflashStock'");
        // DebouncingOnClickListener lets rapid repeat taps through only once, so
        // onClickReflashClick is not called again while a click is still being handled.
        reflashView
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickReflashClick();
                    }
                });
        View showDiffView = (View)finder.findRequiredView(source,
                R.id.tv_stockcheckdital_showdiff,"field 'mTvShowDiff' and method 'onClickShowDiff'");
        target.mTvShowDiff = (TextView)finder.castView(showDiffView,
                R.id.tv_stockcheckdital_showdiff,"field 'mTvShowDiff'");
        // Calls onClickShowDiff, which switches the fragment's adapter to show only differing
        // rows.
        showDiffView
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickShowDiff();
                    }
                });
        View showAllView = (View)finder.findRequiredView(source,
                R.id.tv_stockcheckdital_showall,"field 'mTvShowAll' and method 'onClickShowAll'");
        target.mTvShowAll = (TextView)finder.castView(showAllView,
                R.id.tv_stockcheckdital_showall,"field 'mTvShowAll'");
        // Calls onClickShowAll, the counterpart that turns the differing-rows filter off.
        showAllView
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClickShowAll();
                    }
                });
        target.mGoodsSearchView = (StockCheckGoodSearchView)finder.castView((View)finder.findRequiredView(source,
                R.id.checkdital_searchview,"field 'mGoodsSearchView'"),
                     R.id.checkdital_searchview,"field 'mGoodsSearchView'");

        ((View)finder.findRequiredView(source,R.id.iv_goodcheckdital_back,"method 'onClickBack'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // The back view gets only this listener, which calls onClickBack to pop the
                    // fragment.
                    @Override
                    public void doClick(View p0) {
                         target.onClickBack();
                    }
                });

    }

    @Override
    public void unbind(T target) {
           // The back view has no field, so there is nothing to clear for it.
           target.mSwipMenuRecyclview = null;
           target.mTvReflashStock = null;
           target.mTvShowDiff = null;
           target.mTvShowAll = null;
           target.mGoodsSearchView = null;
    }
}
