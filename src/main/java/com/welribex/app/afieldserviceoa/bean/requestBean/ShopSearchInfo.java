package com.welribex.app.afieldserviceoa.bean.requestBean;

/**
 * Shop search filters, held as plain String fields.
 */
public class ShopSearchInfo {
    public String picno;

    public String name;
    public String range;
    public String order;
    public String opcflg;
    public String shoptype;
    public String listtype;

    /**
     * Coordinates default to "0", so a search without a location still carries a value instead of
     * null.
     */
    public String latitude = "0";
    public String longitude = "0";

    // 区域ID
    public String areaid;
}
