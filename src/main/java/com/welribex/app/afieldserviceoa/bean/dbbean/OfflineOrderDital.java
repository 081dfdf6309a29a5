/*
 * Maps one offline order detail row to the OFFLINEORDER_ORDERDITAL table through xUtils
 * annotations, keyed by the int pkNo marked @Id. Each row records a goods code, quantity, price,
 * customer code and area, two timestamps, and the order number returned by the server. The class
 * implements Serializable, so a whole row can be passed between components. Its getters and
 * setters only mirror the public fields, which can also be used directly.
 */
package com.welribex.app.afieldserviceoa.bean.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = OfflineOrderDital.OrderDitalTableName)
public class OfflineOrderDital implements Serializable {
    public static final String OrderDitalTableName = "OFFLINEORDER_ORDERDITAL";

    /*商品类别*/
    @Column(column = "STK_C")
    public String stkC;
    /*商品数量*/
    @Column(column = "ITEM_NUMBER")
    public String itemNumber;
    /*页面创建时间 时间戳*/
    @Column(column = "CREATE_TIME")
    public Date createTime;

    /**
     * 用户编码
     */
    @Column(column = "CUST_CODE")
    public String custCode;

    /*商品价格*/
    @Column(column = "ITEM_PRICE")
    public Double itemPrice;

    /**
     * 服务器返回订单号
     */
    @Column(column = "ORDER_NO")
    public String orderNo;
    /*区域ID*/
    @Column(column = "AREAID")
    public String areaId;

    /**
     * Primary key column; being an int, it reads 0 until a value is set.
     */
    @Column(column = "PK_NO")
    @Id
    public int pkNo;

    @Column(column = "ORDER_CREATE_TIME")
    public Date orderCreateTime;

    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public int getPkNo() {
        return pkNo;
    }

    public void setPkNo(int pkNo) {
        this.pkNo = pkNo;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getStkC() {
        return stkC;
    }

    public void setStkC(String stkC) {
        this.stkC = stkC;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
