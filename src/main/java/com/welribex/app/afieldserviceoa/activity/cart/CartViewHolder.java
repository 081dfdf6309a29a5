/*
 * Holds one view-holder type per kind of cart row, each a set of annotated view fields filled by
 * ButterKnife.bind. Seven row types extend ViewHolderBase and gain its seven shared views: goods,
 * limited time, match and single discount, match and single presentation, combo, and lost goods.
 * The vendor header and the lost-goods group header stand alone. A holder is filled by passing the
 * inflated row view to its constructor. The binder chosen at run time matches the holder's actual
 * class, and it binds the base fields before the subclass fields.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.view.MyCheckBox;

public class CartViewHolder {
    /**
     * Only this constructor and the two standalone holders call ButterKnife.bind. Subclasses pass
     * their view up through super(v).
     */
    static class ViewHolderBase{

        @Bind(R.id.item)
        LinearLayout item;
        @Bind(R.id.check)
        MyCheckBox checkBox;
        @Bind(R.id.goods_image)
        ImageView image;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.goods_num_model)
        TextView goodsNumModel;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.divide)
        View divide;
        /**
         * this is the subclass instance when called from a subclass constructor, so ButterKnife
         * picks the subclass's binder. That binder fills both the base and the subclass fields
         * here.
         */
        ViewHolderBase(View v){
            // Subclass fields are set here, during the super constructor. Their declarations carry
            // no initializers, so the values are not overwritten once super returns. Adding an
            // initializer such as = null to any subclass field would wipe its binding.
            ButterKnife.bind(this,v);
        }
    }

    /**
     * The vendor header binds its own three views and shares nothing with the row base.
     */
    static class ViewHolderVendor{

        @Bind(R.id.pay_way)
        TextView payWay;
        @Bind(R.id.name)
        TextView name;
        /**
         * Plain CheckBox, unlike the MyCheckBox that the base row and lost-goods group bind to the
         * same id.
         */
        @Bind(R.id.check)
        CheckBox checkBox;

        ViewHolderVendor(View v){
            ButterKnife.bind(this,v);
        }
    }

    /**
     * Adds the type label, return icon, stock count, the delete, quantity and add controls, and a
     * historical price text to the shared row views.
     */
    static class ViewHolderGoods extends ViewHolderBase {


        @Bind(R.id.historical_price)
        TextView historicalPrice;
        @Bind(R.id.search_type)
        TextView searchType;
        @Bind(R.id.search_sales_return)
        ImageView salesReturn;
        @Bind(R.id.repertory_count)
        TextView repertoryCount;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;

        /**
         * Nothing else happens here: the base constructor already filled these fields through the
         * goods binder.
         */
        ViewHolderGoods(View v) {
            super(v);
        }
    }

    /**
     * Same controls as the single-discount row, plus an alert text and an old price text.
     */
    static class ViewHolderLimitedTime extends ViewHolderBase{
        @Bind(R.id.search_type)
        TextView searchType;
        @Bind(R.id.search_sales_return)
        ImageView salesReturn;
        @Bind(R.id.repertory_count)
        TextView repertoryCount;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        @Bind(R.id.old_price)
        TextView oldPrice;
        /**
         * Binding of every field here happens inside super(v).
         */
        ViewHolderLimitedTime(View v){
            super(v);
        }
    }

    /**
     * Adds the head and goods layouts, an alert text and a must-buy label image to the
     * single-discount set of views.
     */
    static class ViewHolderMatchDiscount extends ViewHolderBase{

        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.search_type)
        TextView searchType;
        @Bind(R.id.search_sales_return)
        ImageView salesReturn;
        @Bind(R.id.repertory_count)
        TextView repertoryCount;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;

        @Bind(R.id.iv_must_buy_label)
        ImageView mustBuyLabel;


        /**
         * All eleven extra fields are filled during super(v).
         */
        ViewHolderMatchDiscount(View v){
            super(v);
        }
    }

    /**
     * The smallest priced row: only the six extra views that the other priced rows also declare.
     */
    static class ViewHolderSingleDiscount extends ViewHolderBase{

        @Bind(R.id.search_type)
        TextView searchType;
        @Bind(R.id.search_sales_return)
        ImageView salesReturn;
        @Bind(R.id.repertory_count)
        TextView repertoryCount;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;

        /**
         * Relies on super(v) to fill both the base fields and these six.
         */
        ViewHolderSingleDiscount(View v){
            super(v);
        }
    }

    /**
     * The match-discount views plus a complimentary-selection alert text.
     */
    static class ViewHolderMatchPresentation extends ViewHolderBase{

        @Bind(R.id.search_type)
        TextView searchType;
        @Bind(R.id.search_sales_return)
        ImageView salesReturn;
        @Bind(R.id.repertory_count)
        TextView repertoryCount;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.action_alert)
        TextView actionAlert;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;
        @Bind(R.id.select_complimentary_alert)
        TextView selectComplimentaryAlert;

        @Bind(R.id.iv_must_buy_label)
        ImageView mustBuyLabel;

        /**
         * All extra fields are filled during super(v).
         */
        ViewHolderMatchPresentation(View v){
            super(v);
        }
    }

    /**
     * The single-discount views plus the complimentary-selection alert text.
     */
    static class ViewHolderSinglePresentation extends ViewHolderBase{

        @Bind(R.id.search_type)
        TextView searchType;
        @Bind(R.id.search_sales_return)
        ImageView salesReturn;
        @Bind(R.id.repertory_count)
        TextView repertoryCount;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.select_complimentary_alert)
        TextView selectComplimentaryAlert;
        /**
         * Binding happens entirely inside super(v).
         */
        ViewHolderSinglePresentation(View v){
            super(v);
        }
    }

    /**
     * Shares the quantity controls and layouts with the match rows. It adds combo price and
     * unit-count texts but has no alert text.
     */
    static class ViewHolderCombo extends ViewHolderBase{

        @Bind(R.id.search_type)
        TextView searchType;
        @Bind(R.id.search_sales_return)
        ImageView salesReturn;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.layout_head)
        LinearLayout actionHead;
        @Bind(R.id.layout_goods)
        RelativeLayout layoutGoods;
        @Bind(R.id.combo_price)
        TextView comboPrice;
        @Bind(R.id.goods_combo_unit_num)
        TextView comboUnitNum;
        @Bind(R.id.repertory_count)
        TextView repertoryCount;

        /**
         * Combo fields are filled during super(v) by the combo binder.
         */
        ViewHolderCombo(View v){
            super(v);
        }
    }

    /**
     * The lost-goods group header does not extend ViewHolderBase, so its layout needs only these
     * three ids.
     */
    static class ViewHolderLoseGoodsGroup {

        @Bind(R.id.clear_lose_goods)
        TextView clearGoods;
        @Bind(R.id.check)
        MyCheckBox checkBox;
        @Bind(R.id.lose_goods_group)
        TextView loseGoodsCount;

        /**
         * Binds directly, since there is no base constructor to do it.
         */
        ViewHolderLoseGoodsGroup(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * A row for goods that can no longer be bought: the shared views plus one image.
     */
    static class ViewHolderLoseGoods extends ViewHolderBase{

        @Bind(R.id.lose_type)
        ImageView loseType;

        /**
         * The single extra image is bound during super(v).
         */
        ViewHolderLoseGoods(View v) {
            super(v);
        }
    }
}
