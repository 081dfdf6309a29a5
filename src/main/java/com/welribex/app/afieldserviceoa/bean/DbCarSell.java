/*
 * Row of the xUtils dbCarSell table holding, per shop, user and stock code, a count and a unit
 * price.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "dbCarSell")
public class DbCarSell extends EntityBase {

    @Column(column = "shopId")
    public String shopId;

    @Column(column = "userId")
    public String userId;

    @Column(column = "stkc")
    public String stkC;

    @Column(column = "baseStkC")
    public String baseStkC;

    @Column(column = "num")
    public int num;

    /**
     * Kept as a double, so stored prices carry binary floating-point rounding.
     */
    @Column(column = "price")
    public double price;
}
