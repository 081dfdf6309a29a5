/*
 * Maps one remark for a customer and supplier pair to the OFFLINEORDER_CUSTVENDOR_REMARK table
 * through xUtils annotations, keyed by pkNo. It implements Serializable and offers getters and
 * setters that only mirror its public fields.
 */
package com.welribex.app.afieldserviceoa.bean.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = OfflineOrderRemark.RemarkTableName)
public class OfflineOrderRemark implements Serializable {
    public static final String RemarkTableName = "OFFLINEORDER_CUSTVENDOR_REMARK";

    /*客户ID*/
    @Column(column = "CUST_CODE")
    public String custCode;
    /**
     * 供应商ID
     */
    @Column(column = "VENDOR_CODE")
    public String vendorCode;
    /**
     * 备注信息
     */
    @Column(column = "REMARK")
    public String remark;

    /**
     * Int primary key, so it reads 0 until set.
     */
    @Column(column = "PK_NO")
    @Id
    public int pkNo;

    public int getPkNo() {
        return pkNo;
    }

    public void setPkNo(int pkNo) {
        this.pkNo = pkNo;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
