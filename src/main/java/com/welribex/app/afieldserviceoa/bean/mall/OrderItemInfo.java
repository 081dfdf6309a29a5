package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

public class OrderItemInfo extends BaseInfo {

    /*
    "STK_NAME": "商品名称",
    "UOM": "单位",
    "PRODUCT_THUMBNAIL": "商品缩略图片网址",
    "STK_C": "商品货号",
    "NET_PRICE": "商品正常售价",
    "UOM_QTY": "开始单位",
    "QTY1": "购买数量",
    "RESALABLE_FLG": "可售",
    "NAME_EXTEND": "商品名称扩展",
    "SPEC_VALUE": [
      {
        "SPEC_VALUE_NAME": "尺码",
        "PRODUCT_SPEC_VALUE_NAME": "M"
      },
      {
        "SPEC_VALUE_NAME": "颜色",
        "PRODUCT_SPEC_VALUE_NAME": "红"
      }]
} ]
     */

    private static final long serialVersionUID = 1L;

    /**
     * Keys are upper-case as in the sample above; NET_PRICE, UOM_QTY and QTY1 arrive as Strings
     * and need parsing before arithmetic.
     */
    @SerializedName("STK_NAME")
    public String stkName;
    @SerializedName("UOM")
    public String uom;
    @SerializedName("PRODUCT_THUMBNAIL")
    public String productThumbnail;
    @SerializedName("STK_C")
    public String stkC;
    @SerializedName("NET_PRICE")
    public String netPrice;
    @SerializedName("UOM_QTY")
    public String uomQty;
    @SerializedName("QTY1")
    public String qty1;
    @SerializedName("RESALABLE_FLG")
    public String reslableFlg;
    @SerializedName("NAME_EXTEND")
    public String nameExtend;
    /**
     * Each SPEC_VALUE array entry becomes one SpecValue; an absent array leaves this null.
     */
    @SerializedName("SPEC_VALUE")
    public List<SpecValue> specValues;

}
