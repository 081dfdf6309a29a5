/*
 * Connects a ViewHolder's fields to views in its item layout and releases them again. bind looks
 * up the name and divide views inside source and assigns them to the target holder, and unbind
 * sets both fields back to null.
 */
package com.welribex.app.afieldserviceoa.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class SwitchPopMenu$PopBottomMenuAdapter$ViewHolder$$ViewBinder<T extends SwitchPopMenu.PopBottomMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public SwitchPopMenu$PopBottomMenuAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The view found by id is cast to TextView as a separate step because mName is declared as
        // a TextView.
        View view = (View)finder.findRequiredView(source, R.id.name, "field 'mName'");
        target.mName = (TextView)finder.castView(view, R.id.name, "field 'mName'");
        target.mDivide = (View)finder.findRequiredView(source, R.id.divide, "field 'mDivide'");
    }

    @Override
    public void unbind(T target) {
        target.mName = null;
        target.mDivide = null;

    }
}
