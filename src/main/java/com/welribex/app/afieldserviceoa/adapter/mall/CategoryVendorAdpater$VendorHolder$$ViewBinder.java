/*
 * Finds the four views of a vendor row by resource id, casts each one to its field's type and
 * stores it in the holder, then clears those fields again on unbind. The quoted field name goes
 * into the message the finder reports when a required view is missing or has the wrong type.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CategoryVendorAdpater$VendorHolder$$ViewBinder<T extends CategoryVendorAdpater.VendorHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_item_vendor_name, "field 'mTvVendorName'");
    target.mTvVendorName = (TextView) finder.castView(view, R.id.iv_item_vendor_name, "field 'mTvVendorName'");
    view = (View) finder.findRequiredView(source, R.id.iv_item_vendor_phone, "field 'mTvVendorPhone'");
    target.mTvVendorPhone = (TextView) finder.castView(view, R.id.iv_item_vendor_phone, "field 'mTvVendorPhone'");
    view = (View) finder.findRequiredView(source, R.id.iv_item_vendor_address, "field 'mTvVendorAddress'");
    target.mTvVendorAddress = (TextView) finder.castView(view, R.id.iv_item_vendor_address, "field 'mTvVendorAddress'");
    view = (View) finder.findRequiredView(source, R.id.iv_item_vendor_goodpic, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.iv_item_vendor_goodpic, "field 'mImageView'");
  }

  /**
   * Drops every view reference the holder kept, so a holder that outlives its row no longer keeps
   * those views in memory.
   */
  @Override public void unbind(T target) {
    target.mTvVendorName = null;
    target.mTvVendorPhone = null;
    target.mTvVendorAddress = null;
    target.mImageView = null;
  }
}
