/*
 * Binds the match-discount cart row into a CartViewHolder.ViewHolderMatchDiscount. It fills the
 * shared base fields, then the type label, return icon, stock count and quantity controls. Next it
 * adds the head layout, an alert text and the goods layout, and last a must-buy label image.
 * Unbind clears everything that bind set, starting with the base fields through super.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CartViewHolder$ViewHolderMatchDiscount$$ViewBinder<T extends CartViewHolder.ViewHolderMatchDiscount> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Shared fields are bound first, so a missing base id stops binding before any of these
    // lookups run.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_type, "field 'searchType'");
    target.searchType = finder.<TextView>castView(view, R.id.search_type, "field 'searchType'");
    view = finder.findRequiredView(source, R.id.search_sales_return, "field 'salesReturn'");
    target.salesReturn = finder.<ImageView>castView(view, R.id.search_sales_return, "field 'salesReturn'");
    view = finder.findRequiredView(source, R.id.repertory_count, "field 'repertoryCount'");
    target.repertoryCount = finder.<TextView>castView(view, R.id.repertory_count, "field 'repertoryCount'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.<ImageView>castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.<TextView>castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.<ImageView>castView(view, R.id.add, "field 'add'");
    // The head and goods layouts are bound as separate containers in addition to the base item
    // layout, so the row layout needs all three.
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.<LinearLayout>castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.action_alert, "field 'actionAlert'");
    target.actionAlert = finder.<TextView>castView(view, R.id.action_alert, "field 'actionAlert'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.<RelativeLayout>castView(view, R.id.layout_goods, "field 'layoutGoods'");
    // iv_must_buy_label is shared with the match-presentation row; the single-item rows do not
    // bind it.
    view = finder.findRequiredView(source, R.id.iv_must_buy_label, "field 'mustBuyLabel'");
    target.mustBuyLabel = finder.<ImageView>castView(view, R.id.iv_must_buy_label, "field 'mustBuyLabel'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchType = null;
    target.salesReturn = null;
    target.repertoryCount = null;
    target.del = null;
    target.num = null;
    target.add = null;
    target.actionHead = null;
    target.actionAlert = null;
    target.layoutGoods = null;
    target.mustBuyLabel = null;
  }
}
