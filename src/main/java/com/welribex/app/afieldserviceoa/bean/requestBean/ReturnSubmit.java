package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * Return request extending BaseInfo; price, amount and the two quantities qty1 and qty2 are
 * Strings, so any amount check must parse them.
 */
public class ReturnSubmit extends BaseInfo {
    public String masno;
    public String custcode;
    public String userid;
    public String username;
    public String stkc;
    public String netprice;
    public String amount;
    public String qty1;
    public String qty2;
    public String whc;
    public String remark;
    public String reason;
}
