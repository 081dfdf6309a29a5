/*
 * Wires the goods-list activity's seven view fields to views found in source, and routes clicks on
 * the title button, scan button, cart button and clear icon to the single target.onViewClicked
 * handler. unbind nulls the same seven fields. Each findRequiredView call fails with its
 * description text if the layout lacks that view.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class OfflineShopGoodsListActivity$$ViewBinder<T extends OfflineShopGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused so one lookup serves both the field assignment and the click
    // listener; the description names both field and method so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, 2131755318, "field 'titleLeftBt' and method 'onViewClicked'");
    target.titleLeftBt = finder.castView(view, 2131755318, "field 'titleLeftBt'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search box is only stored as a field; its text handling is attached by the activity
    // itself.
    target.editOfflineShopgoodsSearch = finder.castView((View) finder.findRequiredView(source, R.id.edit_offline_shopgoods_search, "field 'editOfflineShopgoodsSearch'"), R.id.edit_offline_shopgoods_search, "field 'editOfflineShopgoodsSearch'");
    view = finder.findRequiredView(source, R.id.btn_offline_shopgoods_scan, "field 'btnOfflineShopgoodsScan' and method 'onViewClicked'");
    target.btnOfflineShopgoodsScan = finder.castView(view, R.id.btn_offline_shopgoods_scan, "field 'btnOfflineShopgoodsScan'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler view and the refresh layout below get no listener here; the activity configures
    // them after binding.
    target.ryOfflineShopgoods = finder.castView((View) finder.findRequiredView(source, R.id.ry_offline_shopgoods, "field 'ryOfflineShopgoods'"), R.id.ry_offline_shopgoods, "field 'ryOfflineShopgoods'");
    view = finder.findRequiredView(source, R.id.float_btn_shopcar, "field 'floatBtnShopcar' and method 'onViewClicked'");
    target.floatBtnShopcar = finder.castView(view, R.id.float_btn_shopcar, "field 'floatBtnShopcar'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartrefreshOfflinegoodslistLayout = finder.castView((View) finder.findRequiredView(source, R.id.smartrefresh_offlinegoodslist_layout, "field 'smartrefreshOfflinegoodslistLayout'"), R.id.smartrefresh_offlinegoodslist_layout, "field 'smartrefreshOfflinegoodslistLayout'");
    view = finder.findRequiredView(source, R.id.img_offline_clear_edit, "field 'imgOfflineClearEdit' and method 'onViewClicked'");
    target.imgOfflineClearEdit = finder.castView(view, R.id.img_offline_clear_edit, "field 'imgOfflineClearEdit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleLeftBt = null;
    target.editOfflineShopgoodsSearch = null;
    target.btnOfflineShopgoodsScan = null;
    target.ryOfflineShopgoods = null;
    target.floatBtnShopcar = null;
    target.smartrefreshOfflinegoodslistLayout = null;
    target.imgOfflineClearEdit = null;
  }
}
