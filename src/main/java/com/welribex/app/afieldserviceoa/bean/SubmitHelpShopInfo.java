/*
 * A form for submitting a shop, held entirely as strings, including coordinates and area id. The
 * class is Serializable so it can travel in a Bundle or Intent.
 */
package com.welribex.app.afieldserviceoa.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding fields
 * changes it.
 */
public class SubmitHelpShopInfo implements Serializable {
    public String pic;
    public String username;
    public String mobile;
    public String tel;
    public String shopaddress;
    public String shopname;
    public String areaid;
    public String dsc;
    public String shoparea;
    public String spusername;
    public String logisticsCode;
    public String routeName;

    public String latitude;
    public String longitude;

    public String password;
    public String business_license_url;
    public String shoptype;
    public String shopimage;
}
