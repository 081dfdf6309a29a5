/*
 * Connects the scan-for-order activity to its layout. bind looks up nine text views and the submit
 * button by id, casts them into the target's fields and hooks the button to the target's submit
 * handler. unbind clears the same ten fields. bind must run after the layout is set, and unbind
 * releases the views so the target keeps no stale references.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class ScanForOrderDitalActivity$$ViewBinder<T extends ScanForOrderDitalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent from the
        // layout, so every id here must exist in the inflated view.
        target.mTvChecihao = (TextView) finder.castView(finder.findRequiredView(source, R.id.act_carsell_tv_cch, "field 'mTvChecihao'"), R.id.act_carsell_tv_cch, "field 'mTvChecihao'");
        target.mTvRouteName = (TextView) finder.castView(finder.findRequiredView(source, R.id.act_carsell_tv_routename, "field 'mTvRouteName'"), R.id.act_carsell_tv_routename, "field 'mTvRouteName'");
        target.mTvPeisy = (TextView) finder.castView(finder.findRequiredView(source, R.id.act_carsell_tv_psy, "field 'mTvPeisy'"), R.id.act_carsell_tv_psy, "field 'mTvPeisy'");
        target.mTvCarInfo = (TextView) finder.castView(finder.findRequiredView(source, R.id.act_carsell_tv_carinfo, "field 'mTvCarInfo'"), R.id.act_carsell_tv_carinfo, "field 'mTvCarInfo'");
        target.mTvDriveName = (TextView) finder.castView(finder.findRequiredView(source, R.id.act_carsell_tv_drivename, "field 'mTvDriveName'"), R.id.act_carsell_tv_drivename, "field 'mTvDriveName'");
        target.mTvTiji = (TextView) finder.castView(finder.findRequiredView(source, R.id.act_carsell_tv_tiji, "field 'mTvTiji'"), R.id.act_carsell_tv_tiji, "field 'mTvTiji'");
        target.mTvZhongliang = (TextView) finder.castView(finder.findRequiredView(source, R.id.act_carsell_tv_zhongliang, "field 'mTvZhongliang'"), R.id.act_carsell_tv_zhongliang, "field 'mTvZhongliang'");
        target.mTvJianshu = (TextView) finder.castView(finder.findRequiredView(source, R.id.act_carsell_tv_jianshu, "field 'mTvJianshu'"), R.id.act_carsell_tv_jianshu, "field 'mTvJianshu'");
        target.mTvPrintDate = (TextView) finder.castView(finder.findRequiredView(source, R.id.act_carsell_tv_printdate, "field 'mTvPrintDate'"), R.id.act_carsell_tv_printdate, "field 'mTvPrintDate'");
        // The button view is kept in a local so one lookup serves both the field cast and the
        // click listener.
        view = finder.findRequiredView(source, R.id.act_bt_scanfororder_submit, "field 'mBtSubmitStatus' and method 'onClickSubmitOrderStatus'");
        target.mBtSubmitStatus = (Button) finder.castView(view, R.id.act_bt_scanfororder_submit, "field 'mBtSubmitStatus'");
        // DebouncingOnClickListener drops a click that arrives before the previous one is handled,
        // so a quick double tap calls the submit handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSubmitOrderStatus();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the button view.
        target.mTvChecihao = null;
        target.mTvRouteName = null;
        target.mTvPeisy = null;
        target.mTvCarInfo = null;
        target.mTvDriveName = null;
        target.mTvTiji = null;
        target.mTvZhongliang = null;
        target.mTvJianshu = null;
        target.mTvPrintDate = null;
        target.mBtSubmitStatus = null;
    }
}
