/*
 * One customer row of the offline-order table: each public field maps to the named column, and
 * pkNo is the table key.
 */
package com.welribex.app.afieldserviceoa.bean.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 离线订单的客户(店铺), stored in OFFLINEORDER_VENDOR_CUST.
 */
@Table(name = "OFFLINEORDER_VENDOR_CUST")
public class OfflineOrderVendorCust implements Serializable {

    @Column(column = "PK_NO")
    @Id
    public int pkNo;

    @Column(column = "CUST_CODE")
    public String custCode;

    @Column(column = "CUST_NAME")
    public String custName;

    @Column(column = "CUST_TEL")
    public String custTel;

    @Column(column = "ADDRESS")
    public String address;

    /**
     * The field names crmbobile and bundingmobile differ from their column names; the column
     * attribute, not the field name, decides where each value is stored.
     */
    @Column(column = "CRM_MOBILE")
    public String crmbobile;

    @Column(column = "BUNDING_MOBILE")
    public String bundingmobile;

    public String getCustCode() {
        return custCode;
    }

    public String getCustName() {
        return custName;
    }

    public String getAddress() {
        return address;
    }
}
