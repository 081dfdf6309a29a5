/*
 * Connects the shop-info activity's views to its fields and click handler once the layout exists,
 * and clears those fields again. bind looks up each id in the source through the Finder, casts the
 * view to the field's declared type and stores it on the target. Eight of the views also get a
 * debounced listener, and every one of them forwards to the target's single onClick, which
 * branches on the view id. unbind only nulls the fields; the listeners stay attached to the views.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class HelpShopAddInfoActivity$$ViewBinder<T extends com.welribex.app.afieldserviceoa.activity.HelpShopAddInfoActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtNikename, "field 'edtNikename'");
    target.edtNikename = finder.castView(view, R.id.edtNikename, "field 'edtNikename'");
    view = finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edtPhone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edtTell, "field 'edtTell'");
    target.edtTell = finder.castView(view, R.id.edtTell, "field 'edtTell'");
    view = finder.findRequiredView(source, R.id.edtShopName, "field 'edtShopName'");
    target.edtShopName = finder.castView(view, R.id.edtShopName, "field 'edtShopName'");
    // The description names both the field and onClick because this one lookup serves the field
    // assignment and the listener registration below it.
    view = finder.findRequiredView(source, R.id.tvShopType, "field 'tvShopType' and method 'onClick'");
    target.tvShopType = finder.castView(view, R.id.tvShopType, "field 'tvShopType'");
    // Each clickable view gets its own listener instance, but all of them call the same
    // target.onClick, which switches on clicked.getId(). The debouncing base drops further clicks
    // until the main thread has run its reset, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAcreage, "field 'tvAcreage' and method 'onClick'");
    target.tvAcreage = finder.castView(view, R.id.tvAcreage, "field 'tvAcreage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvShopAddress, "field 'tvShopAddress' and method 'onClick'");
    target.tvShopAddress = finder.castView(view, R.id.tvShopAddress, "field 'tvShopAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lvBgView, "field 'lvBgView'");
    target.lvBgView = finder.castView(view, R.id.lvBgView, "field 'lvBgView'");
    view = finder.findRequiredView(source, R.id.lineCommenTitle, "field 'lineCommenTitle'");
    // No cast is needed because lineCommenTitle is declared as a plain View; the activity uses it
    // only as the anchor for its bottom menu.
    target.lineCommenTitle = view;
    view = finder.findRequiredView(source, R.id.imgShopHead, "field 'imgShopHead' and method 'onClick'");
    target.imgShopHead = finder.castView(view, R.id.imgShopHead, "field 'imgShopHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.imgBtnDelShopHead, "field 'imgBtnDelShopHead' and method 'onClick'");
    target.imgBtnDelShopHead = finder.castView(view, R.id.imgBtnDelShopHead, "field 'imgBtnDelShopHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.imgLicense, "field 'imgLicense' and method 'onClick'");
    target.imgLicense = finder.castView(view, R.id.imgLicense, "field 'imgLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.imgbtnDelLicense, "field 'imgbtnDelLicense' and method 'onClick'");
    target.imgbtnDelLicense = finder.castView(view, R.id.imgbtnDelLicense, "field 'imgbtnDelLicense'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edtNikename = null;
    target.edtPhone = null;
    target.edtTell = null;
    target.edtShopName = null;
    target.tvShopType = null;
    target.tvAcreage = null;
    target.tvShopAddress = null;
    target.btnNext = null;
    target.lvBgView = null;
    target.lineCommenTitle = null;
    target.imgShopHead = null;
    target.imgBtnDelShopHead = null;
    target.imgLicense = null;
    target.imgbtnDelLicense = null;
  }
}
