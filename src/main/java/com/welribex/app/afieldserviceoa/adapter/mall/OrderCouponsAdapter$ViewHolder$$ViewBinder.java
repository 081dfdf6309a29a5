/*
 * Looks up the five text views of a coupon row by id and stores them in an
 * OrderCouponsAdapter.ViewHolder, then clears them again on unbind. ButterKnife.bind, called in
 * the holder's constructor, looks this class up by name and calls bind. This means the fields are
 * set before onBindViewHolder writes text into them.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class OrderCouponsAdapter$ViewHolder$$ViewBinder<T extends OrderCouponsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with an error naming the quoted field if the row layout
        // lacks the id. A layout missing any of these views is therefore caught when the holder is
        // created, not later when text is set.
        view = finder.findRequiredView(source, R.id.tv_couponlist_type, "field 'tvCouponlistType'");
        target.tvCouponlistType = finder.castView(view, R.id.tv_couponlist_type, "field 'tvCouponlistType'");
        view = finder.findRequiredView(source, R.id.tv_couponlist_usetime, "field 'tvCouponlistUsetime'");
        target.tvCouponlistUsetime = finder.castView(view, R.id.tv_couponlist_usetime, "field 'tvCouponlistUsetime'");
        view = finder.findRequiredView(source, R.id.tv_couponlist_usearea, "field 'tvCouponlistUsearea'");
        target.tvCouponlistUsearea = finder.castView(view, R.id.tv_couponlist_usearea, "field 'tvCouponlistUsearea'");
        view = finder.findRequiredView(source, R.id.tv_couponlist_usercondition, "field 'tvCouponlistUsercondition'");
        target.tvCouponlistUsercondition = finder.castView(view, R.id.tv_couponlist_usercondition, "field 'tvCouponlistUsercondition'");
        view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'tvCouponPrice'");
        target.tvCouponPrice = finder.castView(view, R.id.tv_coupon_price, "field 'tvCouponPrice'");
    }

    /**
     * Setting every field to null drops the holder's references to the row's views, so the fields
     * must be bound again before the holder is used.
     */
    @Override public void unbind(T target) {
        target.tvCouponlistType = null;
        target.tvCouponlistUsetime = null;
        target.tvCouponlistUsearea = null;
        target.tvCouponlistUsercondition = null;
        target.tvCouponPrice = null;
    }
}
