package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * Order submission fields added to BaseInfo; amount is a String, so callers format and parse it
 * themselves.
 */
public class CourierOrderSubmit extends BaseInfo {


    public String cno;
    public String type;
    public String amount;
    public String vendorCode;
    public String pkno;
}
