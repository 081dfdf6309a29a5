/*
 * Models one cart line with its codes, quantities, prices and flags as Gson parses them from the
 * JSON keys on each field, and derives promotion results from lists of CartPomRule tiers. The
 * price methods compare a quantity against the tiers in list order and return the matching unit
 * price formatted to two decimals. The alert and complimentary-count methods sum the checked
 * quantities of a CartGoodsPromotion group, then turn the reached tier into a localized string
 * from the app resources or into a gift count. Those three methods read only their argument, never
 * this object's own fields. The Parcelable code copies fields in a fixed sequence that the Parcel
 * constructor mirrors.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 购物车-活动-商品详情
 */
public class CartGoodsInfo implements Serializable, Parcelable {

    @SerializedName("PK_NO")
    private String pkNo; // 购物车商品id主键
    @SerializedName("STK_C")
    private String stkC; // 商品编码
    @SerializedName("STK_NAME")
    private String shopName; // 商品名称

    /**
     * The tier walks compare this quantity: getDiscountPrice uses this object's value, and the
     * group methods use each checked member's value.
     */
    @SerializedName("UOM_QTY")
    private int uomQty; // 购物车数量
    @SerializedName("ATP_QTY")
    private int atpQty; // 库存可用量
    @SerializedName("UOM")
    private String uom; // 商品单位
    @SerializedName("MODLE")
    private String model; // 型号
    /**
     * Either NAME_EXTEND or nameExtend is accepted as the key when parsing; when serializing, Gson
     * writes NAME_EXTEND.
     */
    @SerializedName(value = "NAME_EXTEND", alternate = "nameExtend")
    private String goodsNameExtend; // 商品补充名称
    @SerializedName("RESALABLE_FLG")
    private String resalableFlg; // 个人专供标记
    @SerializedName("LIST_PRICE")
    private double listPrice; // 列表价
    @SerializedName("NET_PRICE")
    private double netPrice; //成交价
    @SerializedName("LAST_PRICE")
    private double lastPrice; // 上次购买成交价
    @SerializedName("MIN_PRICE")
    public double minPrice; // 最低价

    @SerializedName("PRODUCT_THUMBNAIL")
    private String imageUrl; // 商品图片
    @SerializedName("EP_FLG")
    private String soldOut; // 缺货标记

    @SerializedName("MAS_PK_NO")
    private String masPkNo; // 购物车主表id主键
    @SerializedName("ITEM_PK_NO")
    private String itemPkNo; // 购物车分表id主键
    @SerializedName("SUBTOTAL")
    private String subtotal; // 小计
    @SerializedName("TYPE")
    private String type; // 商品类型
    /**
     * ALLOW_MOD_PRICE, CHECKED, BASE_QTY and BUY_FLG are kept as raw Strings from the JSON; no
     * method in this class interprets them.
     */
    @SerializedName("ALLOW_MOD_PRICE")
    private String allowModPrice; // 控制允许改价标记
    @SerializedName("CHECKED")
    private String isChecked; //  选中标记
    @SerializedName("BASE_QTY")
    private String baseQty; // 基数
    @SerializedName("BUY_FLG")
    private String isMustBuy; // 必买标记
    @SerializedName("BUY_QTY")
    private int mustBuyMinCount; // 必买最小数量
    @SerializedName("PURCHASE_QTY")
    private int purchaseQty; // 购买数量

    /**
     * 计算当前商品的折扣价   **（阶梯减价）
     *
     * @param cartPomRules - 从后台获取的返回的阶梯信息
     * @return - 折扣后的单价
     */
    public String getDiscountPrice(List<CartPomRule> cartPomRules) {
        // The pattern #0.00 always prints two decimals and at least one integer digit, so 8
        // becomes 8.00 and 0.5 becomes 0.50.
        DecimalFormat format = new DecimalFormat("#0.00");
        // Walks the tiers in list order and returns at the first decision. Below the current
        // tier's count it returns the plain netPrice. If that tier is reached and the quantity is
        // below the next tier's count, it returns the current tier's discount price; on the last
        // tier, reaching it returns its discount price. Example with tiers 5→9.00 and 10→8.00 and
        // netPrice 10: uomQty 3 gives 10.00, 7 gives 9.00 and 12 gives 8.00.
        if (cartPomRules != null && cartPomRules.size() > 0) {
            for (int i = 0; i < cartPomRules.size(); i++) {
                CartPomRule cartPomRule = cartPomRules.get(i);
                if (uomQty < cartPomRule.getCountCondition()) {
                    return format.format(netPrice);
                } else {
                    // When this is not the last tier, the quantity belongs to it only if it is
                    // below the next tier's count; otherwise the loop moves on to test the next
                    // tier.
                    if (i < cartPomRules.size() - 1) {
                        CartPomRule secondRule = cartPomRules.get(i + 1);
                        if (uomQty < secondRule.getCountCondition()) {
                            return format.format(cartPomRule.getDiscountPrice());
                        }
                    } else {
                        return format.format(cartPomRule.getDiscountPrice());
                    }
                }

            }
        }
        // Reached only when the rule list is null or empty, because the last pass of the loop
        // always returns.
        return format.format(netPrice);
    }


    /**
     * 计算当前商品的折扣价   **（搭配减价）
     *
     * @param goodsPromotionList -参与搭配的活动商品列表
     * @param cartGoodsPromotion -从后台获取的返回的阶梯活动商品信息
     * @return - 折扣后的单价
     */
    public String getMatchDiscountPrice(List<CartGoodsPromotion> goodsPromotionList, CartGoodsPromotion cartGoodsPromotion) {
        DecimalFormat format = new DecimalFormat("#0.00");
        // Sums uomQty over the checked members only, so unchecked items do not count toward a
        // tier; goodsPromotionList must not be null.
        int number = 0;
        for (int i = 0; i < goodsPromotionList.size(); i++) {
            if (goodsPromotionList.get(i).isChecked()) {
                number += goodsPromotionList.get(i).getGoodsInfo().getUomQty();
            }
        }
        // This is the same tier walk as getDiscountPrice, applied to the group total. With tiers 5
        // and 10 and checked quantities 4 and 3, the total of 7 selects the first tier's discount
        // price, while a total below 5 returns this item's own netPrice.
        List<CartPomRule> cartPomRules = cartGoodsPromotion.getPromotionInfo().getCartPomRules();
        if (cartPomRules != null && cartPomRules.size() > 0) {
            for (int i = 0; i < cartPomRules.size(); i++) {
                CartPomRule cartPomRule = cartPomRules.get(i);
                if (number < cartPomRule.getCountCondition()) {
                    return format.format(netPrice);
                } else {
                    if (i < cartPomRules.size() - 1) {
                        CartPomRule secondRule = cartPomRules.get(i + 1);
                        if (number < secondRule.getCountCondition()) {
                            return format.format(cartPomRule.getDiscountPrice());
                        }
                    } else {
                        return format.format(cartPomRule.getDiscountPrice());
                    }
                }
            }
        }
        return format.format(netPrice);
    }

    /**
     * 计算折扣活动提示信息
     *
     * @param goodsInfo - 折扣商品信息
     * @return - 提示状态信息
     */
    public String getDiscountActionAlert(CartGoodsPromotion goodsInfo) {
        // The total counts the checked quantities of the group that getByPromotionGroup returns on
        // the argument.
        List<CartGoodsPromotion> goodsPromotions = goodsInfo.getByPromotionGroup();
        int number = 0;
        for (int i = 0; i < goodsPromotions.size(); i++) {
            if (goodsPromotions.get(i).isChecked()) {
                number += goodsPromotions.get(i).getGoodsInfo().getUomQty();
            }
        }
        List<CartPomRule> cartPomRules = goodsInfo.getPromotionInfo().getCartPomRules();
        // Picks one of four messages. Nothing checked shows the first tier's requirement; below
        // the first tier shows how many more are needed; between tiers shows the reached tier plus
        // the gap to the next; at or past the last tier shows that tier. Example with tiers 5 and
        // 10 and a total of 7: the between-tiers message with 5, its discount, a gap of 3 and the
        // next tier's discount.
        if (cartPomRules != null && cartPomRules.size() > 0) {
            for (int i = 0; i < cartPomRules.size(); i++) {
                CartPomRule cartPomRule = cartPomRules.get(i);
                // This test comes before the gap case, so an empty selection gets its own message
                // carrying the first tier's count instead of a difference.
                if (number == 0) {
                    return LegWorkApp.getApp().getString(R.string.action_alert_match_discount_no_stair, cartPomRule.getCountCondition(), String.valueOf(cartPomRule.getDiscountNum()));
                } else if (number < cartPomRule.getCountCondition()) {
                    // 获取已选中商品和第一阶梯的数量差
                    int difference = cartPomRule.getCountCondition() - number;
                    return LegWorkApp.getApp().getString(R.string.action_alert_match_discount_stair, difference, String.valueOf(cartPomRule.getDiscountNum()));
                } else {
                    if (i >= cartPomRules.size() - 1) {
                        return LegWorkApp.getApp().getString(R.string.action_alert_match_discount_end, cartPomRule.getCountCondition(), String.valueOf(cartPomRule.getDiscountNum()));
                    }
                    CartPomRule secondRule = cartPomRules.get(i + 1);
                    if (number < secondRule.getCountCondition()) {
                        int difference = secondRule.getCountCondition() - number;
                        return LegWorkApp.getApp().getString(R.string.action_alert_match_discount_second, cartPomRule.getCountCondition(), String.valueOf(cartPomRule.getDiscountNum()), difference, String.valueOf(secondRule.getDiscountNum()));
                    }
                }
            }
        }
        // An empty string is returned only when the promotion has no rules, since every pass over
        // the last tier returns.
        return "";
    }

    /**
     * 计算赠品活动提示信息
     *
     * @param goodsInfo - 赠品商品信息
     * @return - 提示状态信息
     */
    public String getPresentationActionAlert(CartGoodsPromotion goodsInfo) {
        List<CartGoodsPromotion> goodsPromotions = goodsInfo.getByPromotionGroup();
        int number = 0;
        for (int i = 0; i < goodsPromotions.size(); i++) {
            if (goodsPromotions.get(i).isChecked()) {
                number += goodsPromotions.get(i).getGoodsInfo().getUomQty();
            }
        }
        List<CartPomRule> cartPomRules = goodsInfo.getPromotionInfo().getCartPomRules();
        if (cartPomRules != null && cartPomRules.size() > 0) {
            // An isSystem value of Y switches to repeating gifts. Only the first tier is used, and
            // the gift grows by presentationCount for each full multiple of its count condition.
            // That count condition must not be zero, because it is divided by.
            if ("Y".equals(goodsInfo.getPromotionInfo().getIsSystem())) {
                // 循环提示，只按第一个阶梯的值计算
                int countCondition = cartPomRules.get(0).getCountCondition();
                int presentationCount = cartPomRules.get(0).getPresentationCount();
                // Example with countCondition 3, presentationCount 1 and a total of 7: count is 2,
                // so the message gets 6 reached, 2 gifts, 9 − 7 = 2 more needed and 3 gifts at the
                // next multiple.
                int count = number / countCondition;
                int surplus = number % countCondition;
                if (count != 0) {
                    return LegWorkApp.getApp().getString(R.string.action_alert_match_presentation_second, countCondition * count, count * presentationCount, countCondition * (count + 1) - number, (count + 1) * presentationCount);
                } else {
                    // With count 0 the total is below countCondition, so a positive total leaves a
                    // surplus equal to the total. The message then shows countCondition minus the
                    // total: a total of 2 in the example above gives 1 more needed for 1 gift.
                    if (number == 0) {
                        return LegWorkApp.getApp().getString(R.string.action_alert_match_presentation_no_stair, countCondition, String.valueOf(presentationCount));
                    } else if (surplus != 0) {
                        return LegWorkApp.getApp().getString(R.string.action_alert_match_presentation_stair, countCondition - number, presentationCount);
                    }
                }
            } else {
                // Non-repeating tiers follow the same four-message walk as getDiscountActionAlert,
                // with presentationCount in place of the discount number.
                for (int i = 0; i < cartPomRules.size(); i++) {
                    CartPomRule cartPomRule = cartPomRules.get(i);
                    if (number == 0) {
                        return LegWorkApp.getApp().getString(R.string.action_alert_match_presentation_no_stair, cartPomRule.getCountCondition(), String.valueOf(cartPomRule.getPresentationCount()));
                    } else if (number < cartPomRule.getCountCondition()) {
                        int difference = cartPomRule.getCountCondition() - number;
                        return LegWorkApp.getApp().getString(R.string.action_alert_match_presentation_stair, difference, cartPomRule.getPresentationCount());
                    } else {
                        if (i >= cartPomRules.size() - 1) {
                            return LegWorkApp.getApp().getString(R.string.action_alert_match_presentation_end, cartPomRule.getCountCondition(), cartPomRule.getPresentationCount());
                        }
                        CartPomRule secondCartPomRule = cartPomRules.get(i + 1);
                        if (number < secondCartPomRule.getCountCondition()) {
                            int difference = secondCartPomRule.getCountCondition() - number;
                            return LegWorkApp.getApp().getString(R.string.action_alert_match_presentation_second, cartPomRule.getCountCondition(), cartPomRule.getPresentationCount(), difference, secondCartPomRule.getPresentationCount());
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 根据已选中的商品数量计算赠品数量
     *
     * @param goodsInfo - 赠品活动商品信息
     * @return - 赠品数量
     */
    public int getSelectComplimentaryCount(CartGoodsPromotion goodsInfo) {
        int number = 0;
        // Promotion WEBPROMHB pools the checked quantities of the whole group. Any other promotion
        // counts only its own goods' quantity, and only when it is checked; otherwise the total
        // stays 0.
        if ("WEBPROMHB".equals(goodsInfo.getPromotionInfo().getMasCode())) {
            List<CartGoodsPromotion> goodsPromotions = goodsInfo.getByPromotionGroup();

            for (int i = 0; i < goodsPromotions.size(); i++) {
                if (goodsPromotions.get(i).isChecked()) {
                    number += goodsPromotions.get(i).getGoodsInfo().getUomQty();
                }
            }
        } else if (goodsInfo.isChecked()) {
            number = goodsInfo.getGoodsInfo().getUomQty();
        }
        List<CartPomRule> cartPomRules = goodsInfo.getPromotionInfo().getCartPomRules();
        if (cartPomRules != null && cartPomRules.size() > 0) {
            // Repeating mode gives presentationCount for each full multiple of the first tier's
            // count. With countCondition 3, presentationCount 2 and a total of 7 the result is 2 ×
            // 2 = 4, and any total below 3 gives 0.
            if ("Y".equals(goodsInfo.getPromotionInfo().getIsSystem())) {
                // 循环计算，只按第一个阶梯的值计算
                int countCondition = cartPomRules.get(0).getCountCondition();
                int presentationCount = cartPomRules.get(0).getPresentationCount();
                int count = number / countCondition;
                int surplus = number % countCondition;
                if (count == 0) {
                    return 0;
                } else {
                    return count * presentationCount;
                }
            } else {
                // Tiered mode returns the gift count of the highest tier reached. With tiers 5→1
                // and 10→3, a total of 4 gives 0, 7 gives 1 and 12 gives 3.
                for (int i = 0; i < cartPomRules.size(); i++) {
                    CartPomRule cartPomRule = cartPomRules.get(i);
                    if (number < cartPomRule.getCountCondition()) {
                        return 0;
                    } else {
                        if (i >= cartPomRules.size() - 1) {
                            return cartPomRule.getPresentationCount();
                        }
                        CartPomRule secondCartPomRule = cartPomRules.get(i + 1);
                        if (number < secondCartPomRule.getCountCondition()) {
                            return cartPomRule.getPresentationCount();
                        }
                    }
                }
            }
        }
        // Also returned when the promotion has no rules, so a missing rule list means no gifts.
        return 0;
    }

    public String getPkNo() {
        return pkNo;
    }

    public void setPkNo(String pkNo) {
        this.pkNo = pkNo;
    }

    public String getStkC() {
        return stkC;
    }

    public void setStkC(String stkC) {
        this.stkC = stkC;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getUomQty() {
        return uomQty;
    }

    public void setUomQty(int uomQty) {
        this.uomQty = uomQty;
    }

    public int getAtpQty() {
        return atpQty;
    }

    public void setAtpQty(int atpQty) {
        this.atpQty = atpQty;
    }

    public String getUom() {
        return uom;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public double getListPrice() {
        return listPrice;
    }

    public void setListPrice(double listPrice) {
        this.listPrice = listPrice;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(double netPrice) {
        this.netPrice = netPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(String soldOut) {
        this.soldOut = soldOut;
    }

    public String getMasPkNo() {
        return masPkNo;
    }

    public void setMasPkNo(String masPkNo) {
        this.masPkNo = masPkNo;
    }

    public String getItemPkNo() {
        return itemPkNo;
    }

    public void setItemPkNo(String itemPkNo) {
        this.itemPkNo = itemPkNo;
    }

    public String getGoodsNameExtend() {
        return goodsNameExtend;
    }

    public void setGoodsNameExtend(String goodsNameExtend) {
        this.goodsNameExtend = goodsNameExtend;
    }

    public String getResalableFlg() {
        return resalableFlg;
    }

    public void setResalableFlg(String resalableFlg) {
        this.resalableFlg = resalableFlg;
    }


    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAllowModPrice() {
        return allowModPrice;
    }

    public void setAllowModPrice(String allowModPrice) {
        this.allowModPrice = allowModPrice;
    }

    public CartGoodsInfo() {
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public String getBaseQty() {
        return baseQty;
    }

    public void setBaseQty(String baseQty) {
        this.baseQty = baseQty;
    }

    public String getIsMustBuy() {
        return isMustBuy;
    }

    public void setIsMustBuy(String isMustBuy) {
        this.isMustBuy = isMustBuy;
    }

    public int getMustBuyMinCount() {
        return mustBuyMinCount;
    }

    public void setMustBuyMinCount(int mustBuyMinCount) {
        this.mustBuyMinCount = mustBuyMinCount;
    }

    public int getPurchaseQty() {
        return purchaseQty;
    }

    public void setPurchaseQty(int purchaseQty) {
        this.purchaseQty = purchaseQty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes values in a fixed sequence that the Parcel constructor reads back one for one, so
        // a new field needs its write and its read inserted at the same position.
        dest.writeString(this.pkNo);
        dest.writeString(this.stkC);
        dest.writeString(this.shopName);
        dest.writeInt(this.uomQty);
        dest.writeInt(this.atpQty);
        dest.writeString(this.uom);
        dest.writeString(this.model);
        dest.writeString(this.goodsNameExtend);
        dest.writeString(this.resalableFlg);
        dest.writeDouble(this.listPrice);
        dest.writeDouble(this.netPrice);
        dest.writeDouble(this.lastPrice);
        dest.writeDouble(this.minPrice);
        dest.writeString(this.imageUrl);
        dest.writeString(this.soldOut);
        dest.writeString(this.masPkNo);
        dest.writeString(this.itemPkNo);
        dest.writeString(this.subtotal);
        dest.writeString(this.type);
        dest.writeString(this.allowModPrice);
        dest.writeString(this.isChecked);
        dest.writeString(this.baseQty);
        dest.writeString(this.isMustBuy);
        dest.writeInt(this.mustBuyMinCount);
    }

    /**
     * Must read in the exact order of writeToParcel: three strings, two ints, four strings, four
     * doubles, ten strings and a final int. Any mismatch silently shifts every later value instead
     * of failing.
     */
    protected CartGoodsInfo(Parcel in) {
        this.pkNo = in.readString();
        this.stkC = in.readString();
        this.shopName = in.readString();
        this.uomQty = in.readInt();
        this.atpQty = in.readInt();
        this.uom = in.readString();
        this.model = in.readString();
        this.goodsNameExtend = in.readString();
        this.resalableFlg = in.readString();
        this.listPrice = in.readDouble();
        this.netPrice = in.readDouble();
        this.lastPrice = in.readDouble();
        this.minPrice = in.readDouble();
        this.imageUrl = in.readString();
        this.soldOut = in.readString();
        this.masPkNo = in.readString();
        this.itemPkNo = in.readString();
        this.subtotal = in.readString();
        this.type = in.readString();
        this.allowModPrice = in.readString();
        this.isChecked = in.readString();
        this.baseQty = in.readString();
        this.isMustBuy = in.readString();
        this.mustBuyMinCount = in.readInt();
    }

    /**
     * Parcel readers use this to rebuild instances through the protected constructor above, and to
     * allocate typed arrays.
     */
    public static final Creator<CartGoodsInfo> CREATOR = new Creator<CartGoodsInfo>() {
        @Override
        public CartGoodsInfo createFromParcel(Parcel source) {
            return new CartGoodsInfo(source);
        }

        @Override
        public CartGoodsInfo[] newArray(int size) {
            return new CartGoodsInfo[size];
        }
    };
}
