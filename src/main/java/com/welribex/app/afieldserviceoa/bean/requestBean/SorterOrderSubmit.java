package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * Adds a truck flag and an order id to BaseInfo, both Strings.
 */
public class SorterOrderSubmit extends BaseInfo {

    public String truckflg;
    public String orderId;
}
