/*
 * Binds the success screen's three text labels and the popup anchor view to the activity's fields,
 * and clears them again in unbind. Each required lookup takes the view id and a field description
 * that names the field if the view is missing.
 */
package com.welribex.app.afieldserviceoa.activity.psdd;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class PsddBackGoodsSuccessActivity$$ViewBinder<T extends PsddBackGoodsSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView casts each found view to the field's TextView type. The anchor view below needs
        // only View, so it skips castView.
        target.mTvNeedReciver = finder.castView((View) finder.findRequiredView(source, R.id.psdd_returngoods_needrecivmoney_tv, "field 'mTvNeedReciver'"), R.id.psdd_returngoods_needrecivmoney_tv, "field 'mTvNeedReciver'");
        target.mTvRemote = finder.castView((View) finder.findRequiredView(source, R.id.psdd_returngoods_remote_tv, "field 'mTvRemote'"), R.id.psdd_returngoods_remote_tv, "field 'mTvRemote'");
        target.mTvPayWay = finder.castView((View) finder.findRequiredView(source, R.id.psdd_returngoods_jiesuan, "field 'mTvPayWay'"), R.id.psdd_returngoods_jiesuan, "field 'mTvPayWay'");
        target.mPopuAliginView = (View) finder.findRequiredView(source, R.id.view_pupu_bottom_aliginview, "field 'mPopuAliginView'");
    }

    @Override
    public void unbind(T target) {
        target.mTvNeedReciver = null;
        target.mTvRemote = null;
        target.mTvPayWay = null;
        target.mPopuAliginView = null;
    }
}
