/*
 * Groups one customer's pending orders from JSON and keeps selection and expansion flags in the
 * waitingOrderGroupStatus table; among the fields declared here only custName, isSelect and
 * isExpand lack @Transient.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.ArrayList;

/**
 * 配送员待接订单信息
 */
@Table(name = "waitingOrderGroupStatus")
public class CourierWaitingOrdrerInfo extends BaseInfo {
    @SerializedName("CUST_CODE")
    @Transient
    public String custCode;
    @SerializedName("CUST_NAME")
    public String custName;
    @SerializedName("USER_NO")
    @Transient
    public String userNo;

    /**
     * Transient, so the nested orders go into no column of this table.
     */
    @SerializedName("orderList")
    @Transient
    public ArrayList<CourierOrderInfo> mCourierOrderInfos;

    @Column(column = "isSelect")
    public boolean isSelect;
    @Column(column = "isExpand")
    public boolean isExpand;

    @Transient
    public String TOTAL_AMOUNT_CN;
}
