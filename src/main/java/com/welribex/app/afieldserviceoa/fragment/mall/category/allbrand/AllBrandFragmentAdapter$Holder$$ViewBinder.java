/*
 * Fills a brand row holder's two text views, the group letter and the brand name, from the row
 * view by id. findRequiredView fails with the field name when an id is absent. unbind sets both
 * fields back to null, after which the holder's text views must not be used.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.allbrand;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class AllBrandFragmentAdapter$Holder$$ViewBinder<T extends AllBrandFragmentAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvFirstLetterView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_itemallbrand_firstletter, "field 'mTvFirstLetterView'"), R.id.tv_itemallbrand_firstletter,
                "field 'mTvFirstLetterView'");
        target.mTvContentView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_itemallbrand_name, "field 'mTvContentView'"), R.id.tv_itemallbrand_name,
                "field 'mTvContentView'");
    }

    @Override
    public void unbind(T target) {
        target.mTvFirstLetterView = null;
        target.mTvContentView = null;
    }
}
