/*
 * Holds shared constants for the four promotion kinds and static helpers that open the matching
 * screens. The four pop data keys are plain strings, and SingleGiftAdapter compares its type
 * string against the SINGLEDISCOUNT and MIXDISCOUNT values to choose which price to show. Each
 * promotion helper builds an explicit Intent, puts the promotion id under the promotionIdFLG key,
 * and starts it from the given Context. intentToGoodsDetail instead passes three goods identifiers
 * to the H5 detail screen.
 */
package com.welribex.app.afieldserviceoa.activity.active;

import android.content.Context;
import android.content.Intent;

import com.welribex.app.afieldserviceoa.activity.active.mixdiscount.MixDiscountAcitivity;
import com.welribex.app.afieldserviceoa.activity.active.mixgift.MixGiftActivity;
import com.welribex.app.afieldserviceoa.activity.active.singlediscount.SingleDiscountActivity;
import com.welribex.app.afieldserviceoa.activity.active.singlegift.SingleGiftActivity;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;

/**
 * All members are static, so callers use the constants and helpers without an instance.
 */
public class ActiveCommons {
    /**单品赠品活动pop取数据--全部*/
    public static final String SINGLEGIFT = "getSingleDiscountPromotionsGoods";
    /**单品特价活动pop取数据--全部*/
    public static final String SINGLEDISCOUNT = "getSinglePromotionsGoods";
    /**满赠活动pop取数据--全部*/
    public static final String MIXGIFT = "getMixPromotionsGoods";
    /**满折活动pop取数据--全部*/
    public static final String MIXDISCOUNT = "getMixDiscountPromotionsGoods";
    /**类型：单品赠*/

    public final static String WEBPROMDA = "WEBPROMDA";

    /**类型：单品折*/

    public final static String WEBPROMDB = "WEBPROMDB";

    /**类型：满赠*/

    public final static String WEBPROMHB = "WEBPROMHB";

    /**类型：满折*/

    public final static String WEBPROMHA = "WEBPROMHA";

    /** 即将开始*/
    public static final String PENDING = "pending";
    /**进行中*/
    public final static String INPROCESS = "inProcess";
    /**即将结束*/
    public final static String END = "end";
    /**售罄数*/
    public final static String SOLDOUT = "soldOut";
    /**单品赠 对应大数据promotionType*/
    public final static String PROMOTION_TYPE_SINGLE_PRESENTATION = "WEBPROMB";
    /**满赠 对应大数据promotionType*/
    public final static String PROMOTION_TYPE_MATCH_PRESENTATION = "WEBPROME";
    /**单品折 对应大数据promotionType*/
    public final static String PROMOTION_TYPE_SINGLE_DISCOUNT = "WEBPROMA";
    /**满折 对应大数据promotionType*/
    public final static String PROMOTION_TYPE_MATCH_DISCOUNT = "WEBPROMHA";

    /**
     * Intent extra key whose value is its own name. Every promotion helper stores the id under it,
     * so a receiving screen reads the id back with this same constant.
     */
    public final static String promotionIdFLG = "promotionIdFLG";

    /** 跳转至商品详情H5页
     *  @param context
     *  @param stkc
     */
    public static void intentToGoodsDetail(Context context, String stkc, String itemPkNo, String masPkNo) {
        // Stores three strings: stkc under the literal key "stkC", and the two pk numbers under
        // keys declared on GoodsDetialsH5Activity; a null argument is stored as a null extra.
        Intent mIntent = new Intent(context, GoodsDetialsH5Activity.class);
        mIntent.putExtra("stkC", stkc);
        mIntent.putExtra(GoodsDetialsH5Activity.ITEM_PK_NO, itemPkNo);
        mIntent.putExtra(GoodsDetialsH5Activity.MAS_PK_NO, masPkNo);
        context.startActivity(mIntent);
    }
    /**跳转至单品赠页*/

    public static void intentToSingleGift(Context context, String promotionIdFLG) {
        // The four promotion helpers below differ only in their target class; each starts the
        // screen at once and expects no result back.
        Intent i = new Intent(context, SingleGiftActivity.class);
        i.putExtra(ActiveCommons.promotionIdFLG, promotionIdFLG);
        context.startActivity(i);
    }
    /**跳转至单品折页*/

    public static void intentToSingleDiscount(Context context, String promotionIdFLG) {
        Intent i = new Intent(context, SingleDiscountActivity.class);
        i.putExtra(ActiveCommons.promotionIdFLG, promotionIdFLG);
        context.startActivity(i);
    }
    /**跳转至满赠页*/

    public static void intentToMixGift(Context context, String promotionIdFLG) {
        Intent i = new Intent(context, MixGiftActivity.class);
        i.putExtra(ActiveCommons.promotionIdFLG, promotionIdFLG);
        context.startActivity(i);
    }
    /**跳转至满折页*/

    public static void intentToMixDiscount(Context context, String promotionIdFLG) {
        Intent i = new Intent(context, MixDiscountAcitivity.class);
        i.putExtra(ActiveCommons.promotionIdFLG, promotionIdFLG);
        context.startActivity(i);
    }
}
