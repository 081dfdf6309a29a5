/*
 * Product card for car sales as read by Gson. Names, image URL and supplier are Strings, and the
 * MODLE_LIST array becomes UnitInfo objects in uList, which is null when the key is missing.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;

import java.util.List;

/**
 * 卖车商品信息
 */
public class CarSellGoodsInfo extends BaseInfo {
    @SerializedName("NAME")
    public String goodsName;// 商品名称
    @SerializedName("STK_NAME")
    public String stkName;// 商品标准名称
    @SerializedName("URL_ADDR")
    public String imgUrl;// 图片地址
    @SerializedName("VENDOR_NAME")
    public String suppName;// 供应商名称
    @SerializedName("BASE_STK_C")
    public String baseStkC;// 父编号
    @SerializedName("MODLE_LIST")
    public List<UnitInfo> uList;// 规格列表

}
