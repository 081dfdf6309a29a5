package com.welribex.app.afieldserviceoa.bean.requestBean;

/**
 * Picked goods line; every field, qty included, is a String, so quantities need parsing before
 * arithmetic.
 */
public class CarSellPickGoods {
    public String pkno;
    public String stkc;
    public String stkmodel;
    public String stkname;
    public String cpmode;
    public String qty;
    public String urladdr;
    public String pluc;

}
