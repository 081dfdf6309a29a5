/*
 * Model read from JSON by Gson and stored by xUtils in the newproduct table, where each @Column
 * names the database column; for example netPrice is read from NET_PRICE but stored in net_price.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * 新品上市
 */

@Table(name = "newproduct")
public class NewProductInfo extends BaseInfo {

    /**
     * Has no annotation, so Gson matches it to a JSON key named count.
     */
    public int count;
    @Column(column = "stk_c")
    @SerializedName("STK_C")
    public String stkC;
    @Column(column = "name")
    @SerializedName("NAME")
    public String name;
    @SerializedName("MODLE")
    public String modle;
    @Column(column = "orgPrice")
    @SerializedName("LIST_PRICE")
    public double orgPrice;
    @Column(column = "net_price")
    @SerializedName("NET_PRICE")
    public double netPrice;
    /**
     * Two stock counts: goodsNum takes ATP_QTY and goodsNumNormal takes ATP.
     */
    @SerializedName("ATP_QTY")
    public int goodsNum;
    @SerializedName("ATP")
    public int goodsNumNormal;
    @Column(column = "url_addr")
    @SerializedName("URL_ADDR")
    public String urlAddr;
    @SerializedName("MAS_PK_NO")
    public String masPkNo;
    @SerializedName("ITEM_PK_NO")
    public String itemPkNo;
    @Column(column = "org_no")
    @SerializedName("ORG_NO")
    public int orgNo;


}
