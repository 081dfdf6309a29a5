/*
 * Binds a condition-presentation row: after the parent binder sets the eight shared goods fields,
 * it looks up the header layout, the alert text, the goods layout and the presentations list.
 * unbind runs the parent first and then nulls these four, so the holder keeps no view references
 * afterwards.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CommodityListAdapter$ViewHolderMatchPresentation$$ViewBinder<T extends CommodityListAdapter.ViewHolderMatchPresentation> extends CommodityListAdapter$ViewHolderGoods$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.action_alert, "field 'actionAlert'");
    target.actionAlert = finder.castView(view, R.id.action_alert, "field 'actionAlert'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.castView(view, R.id.layout_goods, "field 'layoutGoods'");
    // The presentations id is cast to LinearListView, so the row layout must use that class for it
    // or castView throws.
    view = finder.findRequiredView(source, R.id.presentations, "field 'linearListView'");
    target.linearListView = finder.castView(view, R.id.presentations, "field 'linearListView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.actionHead = null;
    target.actionAlert = null;
    target.layoutGoods = null;
    target.linearListView = null;
  }
}
