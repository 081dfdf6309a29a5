/*
 * Binds the five @Bind fields of ChargeAccountActivity to views found in source, and sets them
 * back to null in unbind.
 */
package com.welribex.app.afieldserviceoa.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ChargeAccountActivity$$ViewBinder<T extends ChargeAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the layout lacks the id. The quoted text names the field in
        // that error, and castView checks that the view has the declared type.
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = (ImageButton) finder.castView(view, R.id.back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.subheading, "field 'mSubheadingTitle'");
        target.mSubheadingTitle = (TextView) finder.castView(view, R.id.subheading, "field 'mSubheadingTitle'");
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = (RecyclerView) finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.no_data, "field 'mNoData'");
        target.mNoData = (LinearLayout) finder.castView(view, R.id.no_data, "field 'mNoData'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity must not touch these fields, since they are all null.
        target.mBack = null;
        target.mTitle = null;
        target.mSubheadingTitle = null;
        target.mList = null;
        target.mNoData = null;
    }
}
