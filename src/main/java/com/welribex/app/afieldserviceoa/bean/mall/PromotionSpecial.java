/*
 * Carries one product card for a special-sale listing, read by Gson from upper-case keys;
 * PromotionSpecialViewInfo wraps it as saleInfo.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商城首页专场界面商品信息
 */
public class PromotionSpecial implements Serializable {
    @SerializedName("USER_NAME")
    public String userName;
    /**
     * 商品缩略图
     */
    @SerializedName("THUMBNAIL")
    public String imgUrl;
    @SerializedName("VENDOR_CODE")
    public String vendorCode;

    @SerializedName("REF_NO")
    public String refNo;
    /**
     * 最低价
     */
    @SerializedName("LOW_PRICE")
    public double price;
    @SerializedName("NAME")
    public String name;

    /**
     * Kept as a string, unlike the int pkNo in ShoppingCartInfo.
     */
    @SerializedName("PK_NO")
    public String pkNo;

}
