/*
 * Two public string fields, vendorName and vendorUserName, with no behavior.
 */
package com.welribex.app.afieldserviceoa.bean.stockcheck;

public class StockSupplierBean {

    public String vendorName;
    public String vendorUserName;

}
