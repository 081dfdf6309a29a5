/*
 * Finds the brand image view by its id in the item view and assigns it to mImgView, failing when
 * that view is absent. Unbind clears the field so the holder stops referencing the view.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.allbrand;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class HotBrandAdapter$Holder$$ViewBinder<T extends HotBrandAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_item_category_brand, "field 'mImgView'");
        target.mImgView = finder.castView(view, R.id.iv_item_category_brand, "field 'mImgView'");
    }

    @Override
    public void unbind(T target) {
        target.mImgView = null;
    }
}
