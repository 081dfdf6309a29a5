/*
 * Maps one goods record for offline ordering to the OFFLINEORDER_GOODS table through xUtils
 * annotations, keyed by the int pkNo marked @Id. Each record links a supplier, by code and name,
 * to a goods code, barcode, name, model, units, standard quantity and price. Quantities and price
 * are stored as text. The class inherits from EntityBase, and its getters and setters only pass
 * through to the public fields.
 */
package com.welribex.app.afieldserviceoa.bean.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.EntityBase;

@Table(name = OfflineOrderGoodsInfo.GoodsesTableName)
public class OfflineOrderGoodsInfo extends EntityBase {
    public static final String GoodsesTableName = "OFFLINEORDER_GOODS";

    @Column(column = "VENDOR_CODE")
    public String vendorCode;

    @Column(column = "VENDOR_NAME")
    public String vendorName;

    @Column(column = "STK_C")
    public String stkC;

    @Column(column = "PLU_C")
    public String pluC;

    @Column(column = "STK_NAME")
    public String stkName;

    @Column(column = "MODEL")
    public String model;

    @Column(column = "UOM")
    public String uom;

    @Column(column = "STD_UOM")
    public String stdUom;

    /**
     * Stored as text, like price, so numeric comparisons on STD_QTY or PRICE need parsing or a
     * cast.
     */
    @Column(column = "STD_QTY")
    public String stdQty;

    @Column(column = "PRICE")
    public String price;

    @Column(column = "PK_NO")
    @Id
    public int pkNo;

    public int getPkNo() {
        return pkNo;
    }

    public void setPkNo(int pkNo) {
        this.pkNo = pkNo;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getStkC() {
        return stkC;
    }

    public void setStkC(String stkC) {
        this.stkC = stkC;
    }

    public String getPluC() {
        return pluC;
    }

    public void setPluC(String pluC) {
        this.pluC = pluC;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getStdUom() {
        return stdUom;
    }

    public void setStdUom(String stdUom) {
        this.stdUom = stdUom;
    }

    public String getStdQty() {
        return stdQty;
    }

    public void setStdQty(String stdQty) {
        this.stdQty = stdQty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
