/*
 * A Gson-mapped group: one MAS_NO with its ReturnGoodsInfo items, read from the PRODUCT array.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VENDORNAMESBean extends BaseInfo{
    @SerializedName("MAS_NO")
    public String MAS_NO;
    @SerializedName("PRODUCT")
    public List<ReturnGoodsInfo> list;
}
