/*
 * Binds and releases the six view fields of PointAndBalanceActivity for ButterKnife. bind looks up
 * each id in source as a required view, casts it to the field's type and stores it on the target.
 * unbind sets the same six fields back to null so the activity stops holding those views.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class PointAndBalanceActivity$$ViewBinder<T extends PointAndBalanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field description only labels the lookup. Each id must exist in the layout
        // that is set before binding, which for the activity is activity_point_balance, set in
        // onCreate.
        target.vCanUse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_point_can_use, "field 'vCanUse'"), R.id.ac_point_can_use, "field 'vCanUse'");
        target.vCanUseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_point_can_use_name, "field 'vCanUseName'"), R.id.ac_point_can_use_name, "field 'vCanUseName'");
        target.tvNodata = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNodata, "field 'tvNodata'"), R.id.tvNodata, "field 'tvNodata'");
        target.vRecycle = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ac_point_rv, "field 'vRecycle'"), R.id.ac_point_rv, "field 'vRecycle'");
        target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_point_balance_type_tv, "field 'tvType'"), R.id.ac_point_balance_type_tv, "field 'tvType'");
        target.ac_balance_unit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ac_balance_unit, "field 'ac_balance_unit'"), R.id.ac_balance_unit, "field 'ac_balance_unit'");
    }

    @Override
    public void unbind(T target) {
        target.vCanUse = null;
        target.vCanUseName = null;
        target.tvNodata = null;
        target.vRecycle = null;
        target.tvType = null;
        target.ac_balance_unit = null;
    }
}
