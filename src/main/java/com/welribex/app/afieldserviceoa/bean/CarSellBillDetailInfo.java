/*
 * Bill header fields together with its product lines, which Gson reads from the item array into
 * ProductInfo objects. list is null when item is absent.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;

import java.util.List;

/**
 * 卖车货单详情
 */
public class CarSellBillDetailInfo extends BaseInfo {
    @SerializedName("MAS_NO")
    public String masNo;// 单号
    @SerializedName("DUE_DATE")
    public String dueDate;// 到货时间
    @SerializedName("WH_C")
    public String whC;// 仓库编号
    @SerializedName("item")
    public List<ProductInfo> list;
}
