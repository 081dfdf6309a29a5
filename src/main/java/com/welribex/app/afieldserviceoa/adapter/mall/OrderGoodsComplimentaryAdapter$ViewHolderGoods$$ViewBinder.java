/*
 * Finds the seven views of a complimentary-goods row by id and stores them in an
 * OrderGoodsComplimentaryAdapter.ViewHolderGoods; unbind clears them again. ButterKnife.bind,
 * called in the holder constructor, reaches bind. All fields are therefore set before
 * onBindViewHolder uses them.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class OrderGoodsComplimentaryAdapter$ViewHolderGoods$$ViewBinder<T extends OrderGoodsComplimentaryAdapter.ViewHolderGoods> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field name in the message.
        // castView then casts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.item, "field 'item'");
        target.item = finder.castView(view, R.id.item, "field 'item'");
        view = finder.findRequiredView(source, R.id.goods_image, "field 'image'");
        target.image = finder.castView(view, R.id.goods_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.goods_num_model, "field 'goodsNumModel'");
        target.goodsNumModel = finder.castView(view, R.id.goods_num_model, "field 'goodsNumModel'");
        view = finder.findRequiredView(source, R.id.divide, "field 'divide'");
        // divide is declared as a plain View, so it is stored without a cast.
        target.divide = view;
        view = finder.findRequiredView(source, R.id.count, "field 'count'");
        target.count = finder.castView(view, R.id.count, "field 'count'");
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
    }

    /**
     * Nulling each field releases the row's views, so the holder must be bound again before it is
     * used.
     */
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
