/*
 * Binds the view with id tv_infodetail_return_sure into ReturnSureActivity's text field and clears
 * that field on unbind; findRequiredView throws if the layout lacks that id.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ReturnSureActivity$$ViewBinder<T extends ReturnSureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_infodetail_return_sure, "field 'mTvInfodetailReturnSure'");
        target.mTvInfodetailReturnSure = finder.castView(view, R.id.tv_infodetail_return_sure, "field 'mTvInfodetailReturnSure'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field stops the activity from holding the view after unbinding.
        target.mTvInfodetailReturnSure = null;
    }
}
