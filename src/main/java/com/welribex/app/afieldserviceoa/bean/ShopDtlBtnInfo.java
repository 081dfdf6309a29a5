/*
 * Pairs a name with an int image id; neither field has a JSON key mapping.
 */
package com.welribex.app.afieldserviceoa.bean;

/**
 * Function 实体
 */
public class ShopDtlBtnInfo extends BaseInfo{
    public String name;
    public int imgId;
}
