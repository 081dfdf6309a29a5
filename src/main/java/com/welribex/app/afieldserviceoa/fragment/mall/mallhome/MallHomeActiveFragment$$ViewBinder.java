/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout by id into its two fields, and unbind
 * sets both back to null.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallHomeActiveFragment$$ViewBinder<T extends MallHomeActiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ryMallhomeList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ry_mallhome_list, "field 'ryMallhomeList'"), R.id.ry_mallhome_list, "field 'ryMallhomeList'");
        // The view with this id in the layout must really be a SmartRefreshLayout, otherwise
        // castView fails for this field.
        target.mallhomeRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.mallhome_refresh, "field 'mallhomeRefresh'"), R.id.mallhome_refresh, "field 'mallhomeRefresh'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fragment holds no references to these views.
        target.ryMallhomeList = null;
        target.mallhomeRefresh = null;
    }
}
