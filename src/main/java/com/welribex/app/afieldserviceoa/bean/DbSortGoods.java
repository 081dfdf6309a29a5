/*
 * Row of the dbsortgoods table holding a goods item's target count and real count per user and
 * depot. isExpand and orderList carry no @Column; isExpand starts false and orderList stays null
 * until assigned.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

@Table(name = "dbsortgoods")
public class DbSortGoods extends EntityBase {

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

    public boolean isExpand = false;
    public List<DbSortOrder> orderList;
}
