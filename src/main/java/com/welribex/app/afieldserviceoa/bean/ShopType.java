package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A Gson-mapped shop type: ORG_NO fills the key field, CODE fills the code and NAME fills the
 * display name.
 */
public class ShopType extends BaseInfo{
    /**
     * 主键
     */
    @SerializedName("ORG_NO")
    public String typePkNo;
    /**
     * 类型code
     */
    @SerializedName("CODE")
    public String typeCode;
    /**
     * 类型名称
     */
    @SerializedName("NAME")
    public String typeName;
}
