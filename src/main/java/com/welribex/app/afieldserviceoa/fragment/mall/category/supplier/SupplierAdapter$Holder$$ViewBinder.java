/*
 * Wires the three views of a supplier list row into a SupplierAdapter.Holder. bind finds each view
 * by id in the source, casts it to the field's type and stores it on the holder. unbind sets the
 * same three fields back to null. The string passed with each lookup names the field, so the
 * finder can report which required view was missing or had the wrong type.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.supplier;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class SupplierAdapter$Holder$$ViewBinder<T extends SupplierAdapter.Holder>  implements  ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both findRequiredView and castView get the same id and field label, so a failure at
        // either step points at the same field.
        target.mSupplierGoodsPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_category_menu_supplierpic, "field 'mSupplierGoodsPic'"), R.id.iv_category_menu_supplierpic, "field 'mSupplierGoodsPic'");
        target.mTvSupplierName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_categorymenu_supplier_name, "field 'mTvSupplierName'"), R.id.tv_categorymenu_supplier_name, "field 'mTvSupplierName'");
        target.mTvContact = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_categorymenu_supplier_contact, "field 'mTvContact'"), R.id.tv_categorymenu_supplier_contact, "field 'mTvContact'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the holder keeps no view references after it is unbound.
        target.mSupplierGoodsPic = null;
        target.mTvSupplierName = null;
        target.mTvContact = null;
    }
}
