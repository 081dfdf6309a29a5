package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class CarSellReturnSellBillInfo extends BaseInfo {
    @SerializedName("MAS_NO")
    public String masNo;// 单号
    @SerializedName("PK_NO")
    public String pkNo;// 主键

    @SerializedName("VENDOR_NAME")
    public String vendorName;// 供应商名称
    @SerializedName("MAS_DATE")
    public String masDate;// 退货时间

    @SerializedName("REMARK")
    public String remark;//备注
    /**
     * endDate is a string and must be parsed before comparing it with masDate or the current time.
     */
    @SerializedName("END_DATE")
    public String endDate;// 最迟退货时间
    /**
     * Status values are single-letter strings, so compare them with equals rather than ==.
     */
    @SerializedName("STATUS_FLG")
    public String statusFlg;// 退货状态 ( Y 启用  N 失效  S保存 W待审核 F审核失败 )
    @SerializedName("REASON")
    public String reason;
}
