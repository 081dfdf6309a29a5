/*
 * Connects HelpShopAddSuccessActivity's annotated fields to the views in its layout and routes
 * clicks on btnOver to the activity's onClick. bind fills the six fields, and unbind sets them
 * back to null so the views are no longer held.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class HelpShopAddSuccessActivity$$ViewBinder<T extends HelpShopAddSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Required lookup: a missing id fails binding with the quoted field description instead of
        // leaving a null field.
        target.imgHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'"), R.id.imgHead, "field 'imgHead'");
        target.tvShopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvShopName, "field 'tvShopName'"), R.id.tvShopName, "field 'tvShopName'");
        target.tvShopAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvShopAddress, "field 'tvShopAddress'"), R.id.tvShopAddress, "field 'tvShopAddress'");
        target.tvShopAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvShopAccount, "field 'tvShopAccount'"), R.id.tvShopAccount, "field 'tvShopAccount'");
        target.tvShopPwd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvShopPwd, "field 'tvShopPwd'"), R.id.tvShopPwd, "field 'tvShopPwd'");
        View view;
        // The btnOver view is kept in a local variable so the same view can be both cast into the
        // field and given a listener.
        view = (View) finder.findRequiredView(source, R.id.btnOver, "field 'btnOver' and method 'onClick'");
        target.btnOver = (Button) finder.castView(view, R.id.btnOver, "field 'btnOver'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imgHead = null;
        target.tvShopName = null;
        target.tvShopAddress = null;
        target.tvShopAccount = null;
        target.tvShopPwd = null;
        target.btnOver = null;
    }
}
