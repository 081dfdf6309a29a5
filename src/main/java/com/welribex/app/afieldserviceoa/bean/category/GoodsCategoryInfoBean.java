/*
 * Carries one item of a goods list. Prices, stock and quantities are kept as strings, so callers
 * must parse them before doing arithmetic.
 */
package com.welribex.app.afieldserviceoa.bean.category;

/**
 * 商品列表信息Bean
 **/

public class GoodsCategoryInfoBean {

    public String allUom; //多单位
    public String atpQty;
    public String id;
    public String imgUrl;
    public String modle;
    public String name;
    public String listprice;
    public String netprice;
    public String pluc; //单品码
    public String resalableFlg;
    public String nameExtend;
    public String[] specValueIdList;
    public String stkC;
}
