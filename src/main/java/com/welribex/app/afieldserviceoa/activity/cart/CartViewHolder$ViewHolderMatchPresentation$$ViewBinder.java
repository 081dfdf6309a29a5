/*
 * Binds the match-presentation cart row into a CartViewHolder.ViewHolderMatchPresentation. The
 * lookups are the same as the match-discount row's, plus one more alert text for picking
 * complimentary items, so its layout must carry eleven ids on top of the base ones. Unbind clears
 * the base fields through super and then each of the eleven fields here.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CartViewHolder$ViewHolderMatchPresentation$$ViewBinder<T extends CartViewHolder.ViewHolderMatchPresentation> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so any missing base id fails before the presentation-specific
    // views are looked up.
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
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.<LinearLayout>castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.action_alert, "field 'actionAlert'");
    target.actionAlert = finder.<TextView>castView(view, R.id.action_alert, "field 'actionAlert'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.<RelativeLayout>castView(view, R.id.layout_goods, "field 'layoutGoods'");
    // select_complimentary_alert is the one id this row adds over the match-discount row; the
    // single-presentation row binds it too.
    view = finder.findRequiredView(source, R.id.select_complimentary_alert, "field 'selectComplimentaryAlert'");
    target.selectComplimentaryAlert = finder.<TextView>castView(view, R.id.select_complimentary_alert, "field 'selectComplimentaryAlert'");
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
    target.selectComplimentaryAlert = null;
    target.mustBuyLabel = null;
  }
}
