package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * Adds four String fields to BaseInfo; prices and quantity are text and must be parsed to compute.
 */
public class CarSellSubInfo extends BaseInfo {

    public String stkc;
    public String netprice;
    public String changePrice;
    public String uomqty;
}
