/*
 * Holds one supplier's name, mobile number, id, code and head image.
 */
package com.welribex.app.afieldserviceoa.bean.category;

/**
 * 供应商Bean
 */

public class VendorsBean {
    public String name;
    public String mobile;
    public String id;
    public String code;
    public String headImg;
}
