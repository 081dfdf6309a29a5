/*
 * Looks up the activity's title buttons, title text, cart list and total label in the inflated
 * layout, stores them in the activity's fields, and sends clicks on the back button, the "more"
 * image and the close label to the activity's one onViewClicked handler. bind must run after the
 * content view is set, because findRequiredView throws when an id is absent from the layout.
 * unbind clears the same fields so the activity stops holding the views.
 */
package com.welribex.app.afieldserviceoa.activity.offline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welribex.app.afieldserviceoa.R;

public class OfflineShopCarListActivity$$ViewBinder<T extends OfflineShopCarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, which is why the view variable is
    // reused for each clickable id.
    view = finder.findRequiredView(source, R.id.title_left_bt, "field 'titleLeftBt' and method 'onViewClicked'");
    target.titleLeftBt = finder.castView(view, R.id.title_left_bt, "field 'titleLeftBt'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleTextTv = finder.castView(finder.findRequiredView(source, R.id.title_text_tv, "field 'titleTextTv'"), R.id.title_text_tv, "field 'titleTextTv'");
    view = finder.findRequiredView(source, R.id.img_title_more, "field 'imgTitleMore' and method 'onViewClicked'");
    target.imgTitleMore = finder.castView(view, R.id.img_title_more, "field 'imgTitleMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyleOfflineShopCarlist = finder.castView(finder.findRequiredView(source, R.id.recycle_offline_shopcar_list, "field 'recyleOfflineShopCarlist'"), R.id.recycle_offline_shopcar_list, "field 'recyleOfflineShopCarlist'");
    target.tvOfflineShopcarAllnums = finder.castView(finder.findRequiredView(source, R.id.tv_offline_shopcar_allnums, "field 'tvOfflineShopcarAllnums'"), R.id.tv_offline_shopcar_allnums, "field 'tvOfflineShopcarAllnums'");
    // The close label gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_offline_shopcar_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleLeftBt = null;
    target.titleTextTv = null;
    target.imgTitleMore = null;
    target.recyleOfflineShopCarlist = null;
    target.tvOfflineShopcarAllnums = null;
  }
}
