/*
 * Wires the shop-list activity's six view fields to views found in source, and routes clicks on
 * the title button, search button and clear icon to target.onViewClicked. The search box, recycler
 * view and refresh layout are only stored as fields. unbind nulls all six. A missing view makes
 * findRequiredView fail with the given description.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class OfflineShopListActivity$$ViewBinder<T extends OfflineShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view feeds both the field and its click listener.
    view = finder.findRequiredView(source, 2131755318, "field 'titleLeftBt' and method 'onViewClicked'");
    target.titleLeftBt = finder.castView(view, 2131755318, "field 'titleLeftBt'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editOfflineOrderlistSearch = finder.castView((View) finder.findRequiredView(source, R.id.edit_offline_orderlist_search, "field 'editOfflineOrderlistSearch'"), R.id.edit_offline_orderlist_search, "field 'editOfflineOrderlistSearch'");
    view = finder.findRequiredView(source, R.id.btn_offline_orderlist_search, "field 'btnOfflineOrderlistSearch' and method 'onViewClicked'");
    target.btnOfflineOrderlistSearch = finder.castView(view, R.id.btn_offline_orderlist_search, "field 'btnOfflineOrderlistSearch'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ryOfflineShoplist = finder.castView((View) finder.findRequiredView(source, R.id.ry_offline_shoplist, "field 'ryOfflineShoplist'"), R.id.ry_offline_shoplist, "field 'ryOfflineShoplist'");
    target.smartrefreshOfflineshoplistLayout = finder.castView((View) finder.findRequiredView(source, R.id.smartrefresh_offlineshoplist_layout, "field 'smartrefreshOfflineshoplistLayout'"), R.id.smartrefresh_offlineshoplist_layout, "field 'smartrefreshOfflineshoplistLayout'");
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
    target.editOfflineOrderlistSearch = null;
    target.btnOfflineOrderlistSearch = null;
    target.ryOfflineShoplist = null;
    target.smartrefreshOfflineshoplistLayout = null;
    target.imgOfflineClearEdit = null;
  }
}
