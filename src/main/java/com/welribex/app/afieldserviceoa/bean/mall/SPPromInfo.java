/*
 * Pairs one cart product with its promotion; SPVendorInfo.sortCartList treats a null promotionInfo
 * as having no promotion.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * 商品信息
 */

public class SPPromInfo extends BaseInfo {

    @SerializedName("STK_LIST")
    public SPGoodsInfo goodsInfo;

    @SerializedName("PROM_MAP")
    public PromotionInfo promotionInfo;
}
