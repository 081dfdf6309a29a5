/*
 * Carries one hot-selling recommended item, with list price, net price and discount quantity as
 * strings, next to its cart state in cartId and inCartNum.
 */
package com.welribex.app.afieldserviceoa.bean.category;

/**
 * 热卖推荐商品Bean
 **/

public class HotRecommendGoodsBean {

    public String id;
    public String name;
    public String model;
    public String urlAddr;
    public String stkC;
    public String resalableFlg;
    public String goodsNameExtend;
    public String uom;
    public String listPrice;//零售价
    public String netPrice;//产品价格
    public String discNum;//折扣数量
    public String cartId;
    public int inCartNum;
    public int actualQty;
    public String imgUrl;
}
