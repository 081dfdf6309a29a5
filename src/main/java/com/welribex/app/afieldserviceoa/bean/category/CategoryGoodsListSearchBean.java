/*
 * Holds one goods row from a category search. All fields are public and the class has no logic, so
 * callers read and write them directly.
 */
package com.welribex.app.afieldserviceoa.bean.category;

/**
 * 品类搜索商品Bean
 **/

public class CategoryGoodsListSearchBean {

    public String id;
    public String name;
    public String model;
    public String goodsNameExtend;
    public String urlAddr;
    public String uom;
    public String cartId;
    public int inCartNum;
    public String resalableFlg;
    public String netPrice;
    public int actualQty;
    public int purchaseQty; //是否已采购，0未采购，非0已采购的数量；
}
