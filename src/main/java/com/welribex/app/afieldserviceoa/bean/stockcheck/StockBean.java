/*
 * Two public string fields that Gson fills from the JSON keys WH_C and NAME.
 */
package com.welribex.app.afieldserviceoa.bean.stockcheck;

import com.google.gson.annotations.SerializedName;

public class StockBean {

    @SerializedName("WH_C")
    public String whc;
    @SerializedName("NAME")
    public String name;

}
