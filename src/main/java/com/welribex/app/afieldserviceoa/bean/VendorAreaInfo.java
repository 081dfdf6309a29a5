/*
 * An area node mapped by Gson: an id, a grade, a name and a parent id. A missing parent id reads
 * as 0.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 修改个人信息_供应商修改地址
 *
 */
public class VendorAreaInfo extends BaseInfo{
    @SerializedName("AREA_ID")
    public int areaId;
    @SerializedName("GRADE")
    public int grade;
    @SerializedName("AREA_NAME")
    public String areaName;
    @SerializedName("PARENT_ID")
    public int parentId;

    /**
     * The address has no key mapping and is set only in code or by a JSON "address" key.
     */
    public String address;
}
