/*
 * Holds one goods line of a return record, read by Gson from the JSON keys given in
 * SerializedName. The adapter joins count with uom and openCount with stdUom to build the quantity
 * text.
 */
package com.welribex.app.afieldserviceoa.bean

import com.google.gson.annotations.SerializedName

class ReturnGoodsDetail {

    /**
     * 整额
     */
    @SerializedName("UOM_QTY")
    var count: Int = 0

    /**
     * 拆零
     */
    @SerializedName("DETACH_QTY")
    var openCount: Int = 0

    @SerializedName("PRODUCT_THUMBNAIL")
    var img: String? = ""

    @SerializedName("STK_NAME")
    var name: String? = ""

    @SerializedName("UOM")
    var uom: String? = ""

    @SerializedName("NET_PRICE")
    var price: String? = ""

    @SerializedName("MODLE")
    var model: String? = ""

    @SerializedName("STD_UOM")
    var stdUom = ""
}
