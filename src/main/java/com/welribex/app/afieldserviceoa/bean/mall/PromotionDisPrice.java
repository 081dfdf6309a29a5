/*
 * Holds one tier of a promotion's discount price as four strings read by Gson from upper-case
 * keys. SPGoodsInfo collects these tiers in promotionDisPriceList.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 促销活动的折扣价格
 */
public class PromotionDisPrice implements Serializable {
    @SerializedName("DESCRIPTION")
    public String description;
    @SerializedName("PROM_PRICE")
    public String promPrice;
    @SerializedName("BASE_QTY")
    public String baseQty;
    @SerializedName("STK_C")
    public String stkC;
}
