/*
 * Gson-mapped result of a login, holding user, area and vendor identity strings, print-receipt
 * application values under APP_ keys, and role flags. Flags and counts arrive as strings such as 1
 * and 0, except status, which is read as an int from the lower-case key status. platFlg also uses
 * its own lower camel case key, and DELIVERY_FLG is still mapped but marked deprecated.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class LoginInfo extends BaseInfo {
    @SerializedName("USER_NO")
    public String userNo;
    @SerializedName("NAME")
    public String name;
    @SerializedName("AREA_ID")
    public String areaId;
    @SerializedName("COMNAME")
    public String comName;
    @SerializedName("CRM_MOBILE")
    public String crmMobile;
    @SerializedName("USER_NAME")
    public String userName;
    @SerializedName("BUNDING_MOBILE")
    public String bundingMobile;
    @SerializedName("VENDOR_CODE")
    public String vendorCode;
    @SerializedName("VENDOR_NAME")
    public String vendorName;
    @SerializedName("VENDOR_USER_NAME")
    public String vendorUserName;
    //申请打印小票数目
    @SerializedName("APP_8004")
    public String printCount;
    //打印小票申请是否已经通过，或者正在审核。
    @SerializedName("APP_8002")
    public String app8002;
    //当前打印小票审核是否审核通过
    @SerializedName("APP_8005")
    public String app8005;
    //业务员标志(1-是、0-否)
    @SerializedName("SALESMEN_FLG")
    public String salesmenFlg;
    //配送员标志(1-是、0-否)
    @SerializedName("LOGISTICS_PROVIDER_FLG")
    public String logisticsProviderFlg;
    //pos扫描平台标示
    @SerializedName("platFlg")
    public String platFlg;
    //pos标识（1是、0不是）
    @SerializedName("OPC_FLG")
    public String opcFlg;
    /**
     * Unlike most fields here, this one is parsed as an int, so the JSON value must be numeric.
     */
    @SerializedName("status")
    public int status;

    @Deprecated
    @SerializedName("DELIVERY_FLG")
    public String deliveryFlg;

    // 仓管员标志(0-否、1-是)
    @SerializedName("WHKEEPER_FLG")
    public String whkeeperFlg;
    // 捡货员标志(0-否、1-是)
    @SerializedName("PICK_FLG")
    public String pickFlg;

    @SerializedName("IMG")
    public String img;

}
