/*
 * Binds the seven views of a gift row into a ComplimentaryListAdapter.ViewHolderGoods and nulls
 * them again on unbind. The views are the item container, image, name, unit and model text,
 * divider, count and label type. Each lookup is required, so a row layout without any of these ids
 * makes bind fail and names the field.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class ComplimentaryListAdapter$ViewHolderGoods$$ViewBinder<T extends ComplimentaryListAdapter.ViewHolderGoods> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    // The field is named image although the id is goods_image; the description string gives the
    // field name.
    view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
    target.image = finder.castView(view, R.id.goods_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_num_model, "field 'goodsNumModel'");
    target.goodsNumModel = finder.castView(view, R.id.goods_num_model, "field 'goodsNumModel'");
    view = finder.findRequiredView(source, R.id.divide, "field 'divide'");
    // divide is typed as a plain View, so the view found is assigned without a cast.
    target.divide = view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
  }

  @Override public void unbind(T target) {
    target.item = null;
    target.image = null;
    target.name = null;
    target.goodsNumModel = null;
    target.divide = null;
    target.count = null;
    target.type = null;
  }
}
