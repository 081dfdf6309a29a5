/*
 * Binds the combo cart row. The base binder fills the shared fields, then ten more views go into a
 * CartViewHolder.ViewHolderCombo: the type label, return icon, the delete, quantity and add
 * controls, the head and goods layouts, combo price, unit count and stock count. Unbind clears
 * both sets in the same order. The source layout must hold every base id and every id here, or
 * binding stops at the first one missing.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;

public class CartViewHolder$ViewHolderCombo$$ViewBinder<T extends CartViewHolder.ViewHolderCombo> extends CartViewHolder$ViewHolderBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Shared fields are bound first, so a missing base id aborts before any combo lookup runs.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_type, "field 'searchType'");
    target.searchType = finder.<TextView>castView(view, R.id.search_type, "field 'searchType'");
    view = finder.findRequiredView(source, R.id.search_sales_return, "field 'salesReturn'");
    target.salesReturn = finder.<ImageView>castView(view, R.id.search_sales_return, "field 'salesReturn'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = finder.<ImageView>castView(view, R.id.del, "field 'del'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.<TextView>castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.<ImageView>castView(view, R.id.add, "field 'add'");
    // Unlike the goods and discount rows, this row also needs the head and goods layouts plus the
    // two combo texts, but it has no alert text.
    view = finder.findRequiredView(source, R.id.layout_head, "field 'actionHead'");
    target.actionHead = finder.<LinearLayout>castView(view, R.id.layout_head, "field 'actionHead'");
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = finder.<RelativeLayout>castView(view, R.id.layout_goods, "field 'layoutGoods'");
    view = finder.findRequiredView(source, R.id.combo_price, "field 'comboPrice'");
    target.comboPrice = finder.<TextView>castView(view, R.id.combo_price, "field 'comboPrice'");
    view = finder.findRequiredView(source, R.id.goods_combo_unit_num, "field 'comboUnitNum'");
    target.comboUnitNum = finder.<TextView>castView(view, R.id.goods_combo_unit_num, "field 'comboUnitNum'");
    view = finder.findRequiredView(source, R.id.repertory_count, "field 'repertoryCount'");
    target.repertoryCount = finder.<TextView>castView(view, R.id.repertory_count, "field 'repertoryCount'");
  }

  @Override public void unbind(T target) {
    // Clearing the base fields through super keeps unbind mirroring bind, which also calls super
    // first.
    super.unbind(target);

    target.searchType = null;
    target.salesReturn = null;
    target.del = null;
    target.num = null;
    target.add = null;
    target.actionHead = null;
    target.layoutGoods = null;
    target.comboPrice = null;
    target.comboUnitNum = null;
    target.repertoryCount = null;
  }
}
