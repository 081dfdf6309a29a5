/*
 * Maps one goods line of a vehicle sales order to the CARSELLGOODS table through xUtils
 * annotations, with each field naming its column. All values are stored as text, prices and
 * quantities included, so sorting or summing them in SQL follows string rules unless they are
 * cast.
 */
package com.welribex.app.afieldserviceoa.bean.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.EntityBase;

/**
 * 车销物品类
 */

@Table(name = "CARSELLGOODS")
public class CarSellOrderGoodsBean extends EntityBase {

    @Column(column = "GOODSNAME")
    public String goodsName;

    @Column(column = "MODLE")
    public String modle;

    @Column(column = "SHOPID")
    public String shopId;

    @Column(column = "GOODSPIC")
    public String goodsPic;

    @Column(column = "EXTEND_NAME")
    public String extendName;

    @Column(column = "GOODSNUM")
    public String goodsNum;

    @Column(column = "GOODSMINPRICE")
    public String goodsMinPrice;

    @Column(column = "UOM")
    public String uom;

    @Column(column = "STK_C")
    public String stkc;

    @Column(column = "PK_NO")
    public String pkNo;

    @Column(column = "CPMODE")
    public String cpMode;

    @Column(column = "AMOUNT")
    public String amount;

    @Column(column = "BASE_STK_C")
    public String baseStkc;

    @Column(column = "NET_PRICE")
    public String netPrice;

    @Column(column = "SALES_TYPE")
    public String salesType;

    @Column(column = "LAST_SALES_PRICE")
    public String lastSalesPrice;

    @Column(column = "RETURN_GOODS_FLG")
    public String returnGoosFlg;

    @Column(column = "VENDOR_USER_NO")
    public String vendorUserNo;

    @Column(column = "VENDOR_NAME")
    public String vendorName;
}
