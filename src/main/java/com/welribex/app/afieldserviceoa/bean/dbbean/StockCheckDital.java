/*
 * Maps one stock check detail line to the STOCKCHECKDITAL table through xUtils annotations, keyed
 * by the int pkNo. Each line holds a goods code, barcode, pack code and the checker. It also holds
 * quantities in four units (original, standard, check and base), with the check date stored as a
 * long.
 */
package com.welribex.app.afieldserviceoa.bean.dbbean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.welribex.app.afieldserviceoa.bean.EntityBase;

import java.io.Serializable;

/**
 * 盘点详情实体类
 */

@Table(name = "STOCKCHECKDITAL")
public class StockCheckDital extends EntityBase implements Serializable {

    @Column(column = "STK_C")
    public String stkc;

    @Column(column = "UOM")
    public String uom;

    @Column(column = "PK_NO")
    @Id
    public int pkNo;

    @Column(column = "USER_NO")
    public String userNo;//盘点人员

    @Column(column = "PLU_C")
    public String pluc;//单品码

    @Column(column = "PACK_PLU_C")
    public String packPluc;//总包码

    @Column(column = "STK_NAME")
    public String stkName;//商品名

    @Column(column = "STD_UOM")
    public String stdUom;//原始单位

    @Column(column = "STD_UOM_QTY")
    public int stdUomQty;//原始单位数量

    @Column(column = "STD_QTY")
    public int stdQty;//标准单位数量

    @Column(column = "UOM_QTY")
    public int uomQty;//盘点单位数量

    /**
     * The column default of 0 applies when a row is inserted without this column; the Java int
     * field also starts at 0.
     */
    @Column(column = "STK_QTY", defaultValue = "0")
    public int stkQty;//基本单位数量

    @Column(column = "CREATE_TIME")
    public long createTime;//盘点日期

    @Column(column = "PICURL")
    public String picUrl;//商品图片
}
