/*
 * One vendor entry with cpId and cpValue strings and a selected flag.
 */
package com.welribex.app.afieldserviceoa.bean;

public class PayIOUAmount extends BaseInfo {

    public String vendorName;

    public String cpId;

    public String cpValue;

    //是否被选中
    public boolean selected;

}
