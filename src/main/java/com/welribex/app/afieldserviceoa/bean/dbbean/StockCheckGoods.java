/*
 * Maps one stock check goods record to the STOCKCHECKGOODS table through xUtils annotations,
 * holding supplier code, warehouse code, barcodes, units and a thumbnail. No field in the class
 * carries @Id.
 */
package com.welribex.app.afieldserviceoa.bean.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.EntityBase;

import java.io.Serializable;

/**
 * 盘点商品
 */

@Table(name = "STOCKCHECKGOODS")
public class StockCheckGoods extends EntityBase implements Serializable {

    @Column(column = "VENDOR_CODE")
    public String vendorCode;

    @Column(column = "STK_C")
    public String stkC;

    @Column(column = "USER_NO")
    public String userNo;//盘点人员

    @Column(column = "PLU_C")
    public String plus;//单品码

    @Column(column = "PACK_PLU_C")
    public String packPluc;//总包码

    @Column(column = "STK_NAME")
    public String stkName;//商品名

    @Column(column = "STD_UOM")
    public String stdUom;//原始单位

    @Column(column = "STD_QTY")
    public int stdQty;//标准数量

    @Column(column = "WH_C")
    public String whc;//仓库代码

    @Column(column = "UOM")
    public String uom;//盘点单位

    @Column(column = "THUMBNAIL")
    public String thumbNail;//商品图片

    /**
     * Defaults to 0 in the table when an insert leaves it out, matching the int field's own
     * starting value.
     */
    @Column(column = "STK_QTY", defaultValue = "0")
    public int stkQty;
}
