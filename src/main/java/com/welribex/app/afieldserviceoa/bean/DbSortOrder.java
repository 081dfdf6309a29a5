/*
 * Row of the dbsortorder table with the same user, depot, goods, target and real columns as
 * DbSortGoods, plus order id, order number, item id and truck flag.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "dbsortorder")
public class DbSortOrder extends EntityBase {

    @Column(column = "userid")
    public String userId;

    @Column(column = "depotid")
    public String depotId;

    @Column(column = "goodsid")
    public String goodsId;

    @Column(column = "goodsname")
    public String goodsName;

    @Column(column = "targetnum")
    public int targetNum;

    @Column(column = "realnum")
    public int realNum;

    @Column(column = "orderid")
    public String orderId;

    /**
     * A text column, unlike the int counts above.
     */
    @Column(column = "ordernum")
    public String orderNum;

    @Column(column = "itemid")
    public String itemId;

    @Column(column = "truckFlg")
    public String truckFlg;
}
