/*
 * Plain Serializable holder for one promotion item and its cart quantities, so it can go into an
 * Intent or Bundle. It has no Gson annotations, so any JSON keys must match the field names
 * exactly.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.io.Serializable;

public class ActiveBean implements Serializable {
    //私有
    public String stkC;
    public String stkName;
    public String stkNameExt;
    /**
     * Boxed Integer, so these stay null when absent instead of defaulting to 0 like the int fields
     * below.
     */
    public Integer timeFrom;
    public Integer timeTo;
    public String uom;
    public String vendorCode;
    //共有
    public String masPkNo;
    public String pkNo;
    public double orgNo;
    public int buyQty;
    public String buyFlg;
    public String statusFlg;
    public String salesFlg;
    public double listPrice;
    public double promPrice;
    public int inCartNum;
    public double baseQty;
    public int leftMaxQty;
    public int inCartQty;//进货数量,默认为0
    public int aptQty;//进货数量,默认为0
    public String model;
    public double maxQty;
    public double singleCustQty;
    public String showStatus;
    public String urlAddr;
}
