/*
 * A Gson-mapped stock item for vehicle sales. It carries an image URL, names, a stock level and a
 * list of unit models.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;

import java.util.List;

public class SelfCarSellGoods {
	@SerializedName("TRUCKFLG")
    public String truckFlg;

    @SerializedName("URL_ADDR")
    public String imgUrl;
    @SerializedName("STK_NAME")
    public String stkName;
    @SerializedName("VENDOR_NAME")
    public String suppName;
    @SerializedName("STOCK")
    public String stock;
    /**
     * This stays null when the JSON omits MODLE_LIST, so check it before iterating.
     */
    @SerializedName("MODLE_LIST")
    public List<UnitInfo> uList;
    @SerializedName("BASE_STK_C")
    public String baseStkC;
}
