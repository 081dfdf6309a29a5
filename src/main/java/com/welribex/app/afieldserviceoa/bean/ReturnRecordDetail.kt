/*
 * Holds the header of one return record, read by Gson from the SerializedName keys. Its goods
 * lines are nested under "item" as ReturnGoodsDetail objects, and amounts and dates are kept as
 * the strings received.
 */
package com.welribex.app.afieldserviceoa.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this through the no-argument constructor, so keys missing from the JSON keep their
 * empty defaults. An explicit JSON null sets the nullable string fields to null.
 */
class ReturnRecordDetail {

    /**
     * 退货编号
     */
    @SerializedName("PK_NO")
    var id: String? = ""

    /**
     * 送货地址
     */
    @SerializedName("RECEIVER_ADDRESS")
    var address: String? = ""

    /**
     * 退货原因
     */
    @SerializedName("RTNOTE_REASON")
    var returnCause: String? = ""

    /**
     * 退货状态
     */
    @SerializedName("STATUS_FLG")
    var status: String? = ""

    /**
     * 退货单号
     */
    @SerializedName("MAS_NO")
    var returnOrderNum: String? = ""

    /**
     * 下单时间
     */
    @SerializedName("CREATE_DATE")
    var time: String? = ""

    /**
     * 商品
     */
    @SerializedName("item")
    var goods: List<ReturnGoodsDetail> = ArrayList()

    /**
     * 商店名称
     */
    @SerializedName("CUST_NAME")
    var shopName: String? = ""

    /**
     * 送货手机号码
     */
    @SerializedName("RECEIVER_MOBILE")
    var phoneNum: String? = ""

    /**
     * 付款方式
     */
    @SerializedName("PAY_NOTE1")
    var payWay: String? = ""

    /**
     * 配送方式
     */
    @SerializedName("DELIVERY_TYPE")
    var distributionType: String? = ""

    /**
     * 应退金额
     */
    @SerializedName("AMOUNT")
    var amount: String? = ""

    /**
     * 已退金额
     */
    @SerializedName("REC_AMOUNT")
    var returnAmount: String? = ""

    /**
     * 配送人员姓名
     */
    @SerializedName("LOGISTIC_USER_NAME")
    var distribution: String? = ""

    /**
     * 配送人员手机
     */
    @SerializedName("LOGISTICS_MOBILE")
    var distributionPhone: String? = ""
}
