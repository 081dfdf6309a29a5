/*
 * Binds CarCellCateGoryHolder.mTvName to the item_carsellcategory_tvname view for ButterKnife and
 * sets it back to null on unbind. findRequiredView fails, naming the field, if the view is
 * missing.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CarSellCategoryAdapter$CarCellCateGoryHolder$$ViewBinder<T extends CarSellCategoryAdapter.CarCellCateGoryHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_carsellcategory_tvname, "field 'mTvName'"), R.id.item_carsellcategory_tvname, "field 'mTvName'");
    }

    @Override
    public void unbind(T target) {
        target.mTvName = null;
    }
}
