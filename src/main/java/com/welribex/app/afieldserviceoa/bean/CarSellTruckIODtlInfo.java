package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class CarSellTruckIODtlInfo extends BaseInfo {
    @SerializedName("CREATE_DATE")
    public String createDate;// 创建时间
    @SerializedName("MAS_NO")
    public String masNo;// 单号
    @SerializedName("QTY")
    public String qty;// 数量
    /**
     * Codes are strings, so compare with "1".equals(sourceCode), not as numbers.
     */
    @SerializedName("SOURCE_CODE")
    public String sourceCode;// 单据来源 1订单 2退货 3售后 4司机
}
