/*
 * One bill row for a list, read by Gson. Every field, dates and flags included, is a String.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 卖车货单信息
 */
public class CarSellBillInfo extends BaseInfo {
    @SerializedName("MAS_NO")
    public String masNo;// 单号
    @SerializedName("DUE_DATE")
    public String dueDate;// 到货时间
    @SerializedName("WH_C")
    public String whC;// 仓库编号
    @SerializedName("WH_NAME")
    public String whName;// 仓库名称
    @SerializedName("PK_NO")
    public String pkNo;// 主键
    @SerializedName("STATUS_FLG")
    public String statusFlg;// 单据状态
    @SerializedName("MAS_DATE")
    public String masDate;// 创建日期
    @SerializedName("CREATE_USER_NO")
    public String createUserNo;// 制单人工号
    @SerializedName("NAME")
    public String name;// 制单人姓名
    @SerializedName("PICK_USER_NO")
    public String pickUserNo;// 理货人工号
    /**
     * Holds one of the letters Y, N or R, as the note says. Compare it as a String, for example
     * "Y".equals(pickFlg), since the field may be null.
     */
    @SerializedName("PICK_FLG")
    public String pickFlg;// 理货状态（'Y'已理货'N'未理货,'R'拒绝理货）
}
