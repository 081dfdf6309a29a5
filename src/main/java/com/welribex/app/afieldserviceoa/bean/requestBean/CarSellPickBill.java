/*
 * Pick bill fields with no annotations; under Gson's default naming, keys must match these
 * lowercase names exactly.
 */
package com.welribex.app.afieldserviceoa.bean.requestBean;

public class CarSellPickBill {
    public String whc;
    public String name;
    public String userno;
    public String username;
    public String item;
    public String duedate;
    public String maspkno;
}
