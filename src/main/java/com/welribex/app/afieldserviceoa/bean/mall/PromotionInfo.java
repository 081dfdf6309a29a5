/*
 * Describes one promotion entry tied to a cart item, filled by Gson from upper-case JSON keys.
 * TYPE is matched against the five constants declared here. Quantities and limits are primitive
 * ints that stay 0 when a key is absent. Prices mostly arrive as strings, except prPrice, a boxed
 * Double that stays null when missing. getAllPrice turns kitPrice and kitUomQty into a BigDecimal
 * total.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 当前属性是Promotion的属性
 */
public class PromotionInfo implements Serializable {
    /**
     * 促销中的赠品
     */
    public static final String GIFTBUYMORE = "WEBPROME";
    /**
     * 促销中的买赠（赠品）
     */
    public static final String PRESENTATION = "WEBPROMB";
    /**
     * 促销中的折扣（折扣价格）
     */
    public static final String DISCOUNT = "WEBPROMA";
    /**
     * 促销中的组合（组合价格）
     */
    public static final String COMMBO = "WEBPROMC";
    /**
     * 促销中的特价（特价商品）
     */
    public static final String PURCHASE = "WEBPROMD";
    /**
     * 主表ID
     */
    @SerializedName("MAS_CART_ID")
    public String masCartId;
    /**
     * 可购买数量
     */
    @SerializedName("LEFT_MAX_QTY")
    public int leftMaxQty;
    /**
     * 数量
     */
    @SerializedName("ORDER_QTY")
    public int orderQty;
    /**
     * 最小数量
     */
    @SerializedName("BASE_QTY")
    public int baseQty;
    /**
     * 限购数量
     */
    @SerializedName(value = "limitNum", alternate = "LIMIT_NUM")
    public int limitNum;
    @SerializedName("wpmBaseQty")
    public String wpmBaseQty;
    @SerializedName("vendorCode")
    public String vendorCode;

    /**
     * 单品定额
     */
    @SerializedName("SINGLE_CUST_QTY")
    public int singleCustQty;
    /**
     * 最小的主键,如果是组合充当主健
     */
    @SerializedName("MAS_PK_NO")
    public String masPkNo;
    /**
     * 单独的主键pkNo
     */
    @SerializedName("ITEM_PK_NO")
    public String itemPkNo;
    @SerializedName("MAS_CODE")
    public String masCode;
    @SerializedName("STK_C")
    public String stkc;
    /**
     * 这个是显示的最小价格
     */
    @SerializedName("KIT_PRICE")
    public String kitPrice;
    /**
     * 这个是组合价格
     */
    @SerializedName("PR_PRICE")
    public Double prPrice;

    /**
     * 促销或者组合未购买时的价格
     */
    @SerializedName("KIT_LIST_PRICE")
    public String kitListPrice;
    /**
     * TYPE属性：
     * WEBPROME: 购满赠的套装和商品
     * WEBPROMB: 满赠的商品
     * WEBPROMA: 折扣的商品
     * WEBPROMC: 组合套装
     * WEBPROMD: 特价商品
     */
    @SerializedName("TYPE")
    public String type;

    /**
     * 这个Promotion一共有多少件：购满赠、折扣、特价时
     */
    @SerializedName("ATP_QTY")
    public int atpQty;
    /**
     * Read as a primitive double, so a missing MIN_AMT_NEED key leaves 0.
     */
    @SerializedName("MIN_AMT_NEED")
    public double minAmtNeed;
    @SerializedName("KIT_UOM_QTY")
    public int kitUomQty;
    @SerializedName("REF_NO")
    public String refNo;
    /**
     * 套装或者促销商品打勾
     */
    public boolean isSelected = false;
    /**
     *  type = WEBPROME赠品集合
     */
    @SerializedName("FREE_LIST")
    public List<Giveaway> freeList;
    /**
     * Parses kitPrice as a decimal string, using 0 when it is null or empty, and multiplies it by
     * kitUomQty. For example, kitPrice "12.50" with kitUomQty 3 gives 37.50, and an empty kitPrice
     * gives 0 whatever the quantity.
     */
    public BigDecimal getAllPrice(){
        // The BigDecimal string constructor throws NumberFormatException if kitPrice holds
        // non-numeric text, and nothing here catches it.
        return  (new BigDecimal(TextUtils.isEmpty(kitPrice) ? "0" : kitPrice))
                .multiply(new BigDecimal(kitUomQty));
    }
}
