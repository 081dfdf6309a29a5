package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * Goods line submitted by a courier, extending BaseInfo, with reject details and counts all stored
 * as Strings.
 */
public class CourierGoodsSubmit extends BaseInfo {

    /**
     * Reject codes 0, 1 and 2; rejectTypeCode is a String, so a code must be converted, e.g.
     * String.valueOf(REJECT_REFUSE) gives "2".
     */
    public static final int REJECT_DAMAGE = 0;
    public static final int REJECT_OUTSTOCK = 1;
    public static final int REJECT_REFUSE = 2;

    public String pkNo;
    public String goodsName;
    public String price;
    public String rejectTypeCode;
    public String rejectType;
    public String rejectPrice;
    public String rejectRemark;
    public String goodsNum;
    public String confirmNum;
}
