package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * Visit record to save, extending BaseInfo; dates, address and picture and icon URLs are plain
 * Strings with no format enforced here, so callers supply ready text.
 */
public class ShopVisitForSaveVisitInfo extends BaseInfo {

    public String createuserNo;
    public String visitDate;
    public String address;
    public String description;
    public String spuserNo;
    public String title;
    public String statusFlg;
    public String custUserNo;
    public String pkNo;
    public String custName;
    public String picUrl;
    public String iconUrl;
    public String postDate;
}
