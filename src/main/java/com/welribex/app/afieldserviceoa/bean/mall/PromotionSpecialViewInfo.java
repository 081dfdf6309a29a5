/*
 * Models one home-page list row that can carry a sale item with its index, a coupon list with its
 * index, and a title, told apart by the int type. No field has @SerializedName.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

/**
 * @Description: 商城首页使用的商品列表
 */

public class PromotionSpecialViewInfo extends BaseInfo{

    public int titleId;
    /**
     * 促销信息
     */
    public PromotionSpecial saleInfo;
    /**
     * 在促销列表的位置
     */
    public int salePosition;
    /**
     * 优惠券列表
     */
    public List<CouponsInfo> couponInfos;
    /**
     * 在优惠券列表的位置
     */
    public int couponsPosition;
    /**
     * Type类型
     */
    public int type;
    /**
     * 标题
     */
    public String title;
}
