/*
 * Describes one product line in the cart, read by Gson from upper-case keys, plus local display
 * and selection state. isOutOfStock compares the chosen pack quantity uomQty with the available
 * atpQty. getAllPrice multiplies netPrice by uomQty. SPPromInfo pairs this object with its
 * promotion.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 商品信息
 */

public class SPGoodsInfo implements Serializable{

    /**
     * 商品名称
     */
    @SerializedName("STK_NAME")
    public String shopName;

    /**
     * 商品拓展名称
     */
    @SerializedName("nameExtend")
    public String nameExtend;

    /**
     * 包配
     */
    @SerializedName("UOM")
    public String uom;

    @SerializedName("PK_NO")
    public String pkNo;
    /**
     * 单品的ID
     */
    @SerializedName("ITEM_PK_NO")
    public String itemPkNo;
    /**
     * 打包
     */
    @SerializedName("UOM_QTY")
    public int uomQty;
    /**
     * 剩余数量
     */
    @SerializedName("ATP_QTY")
    public int atpQty;
    /**
     * stk_c
     */
    @SerializedName("STK_C")
    public String stkC;

    @SerializedName("PRODUCT_THUMBNAIL")
    public String imageUrl;
    /**
     * 区分组合与商品的Type
     */
    @SerializedName("TYPE")
    public String type;
    @SerializedName("LIST_PRICE")
    public double listPrice;
    /**
     * 实际价格
     */
    @SerializedName("NET_PRICE")
    public double netPrice;

    /**
     * 已售完标识
     */
    @SerializedName("EP_FLG")
    public String soldOut;


    /**
     * 最近成交价格，显示使用
     */
    public String lastPrice = "";

    /**
     * 最低价格，显示使用
     */
    public String minPrice = "";

    /**
     * 购物车中商品的价格
     */
    @SerializedName("SUBTOTAL")
    public String subtotal;

    /**
     * A boxed Boolean that starts at false; unboxing it would throw if it were ever set to null.
     */
    public Boolean isChecked = false;
    /**
     * 套装主ID
     */
    @SerializedName("MAS_PK_NO")
    public String masPkNo;

    /**
     * 购买数量是否超过库存
     */
    public boolean isOutOfStock(){
        // Strictly greater: uomQty 5 against atpQty 3 is out of stock, while 3 against 3 is not.
        return this.uomQty > this.atpQty;
    }

    /**
     * 实际价格乘以数量
     */
    public BigDecimal getAllPrice(){
        // new BigDecimal(double) keeps the exact binary value of netPrice. So 2.5 times 4 gives
        // exactly 10.0, but a price such as 0.1 carries a long tail of digits into the product.
        return new BigDecimal(netPrice).multiply(new BigDecimal(uomQty));
    }
    /**
     SPEC_VALUE":[  //商品属性，只有组合商品才有
     {
     "STK_C":"" ,//商品零售编号，在查询组合商品详情时返回
     "SPEC_ID":1,  //组合商品规格分组ID，如颜色属性 id=1
     "SPEC_NAME":"颜色"  ,//商品分组名称
     "SPEC_VALUE_ID":2, //商品分组的属性值id
     "SPEC_VALUE":"红"  //商品分组规格属性值名称
     }
     ]

     */
    @SerializedName("SPEC_VALUE")
    public List<SpecValue> specValues;
    /**
     * 促销折扣价格列表
     */
    @SerializedName("promAObjects")
    public List<PromotionDisPrice> promotionDisPriceList;

    /**
     * 是否可以修改价格
     */
    public String allowModPrice;

    @SerializedName("resalableFlg")
    public String resalableFlg;

}
