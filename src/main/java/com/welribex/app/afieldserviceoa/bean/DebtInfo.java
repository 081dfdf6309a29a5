/*
 * Gson-mapped debt entry with an amount held as a double, a creation time kept as raw text and a
 * vendor name.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class DebtInfo extends BaseInfo {
  //CP_VALUE 价格
    @SerializedName("CP_VALUE")
    public double price;
    
    @SerializedName("CREATE_DATE")
    public String time;
    @SerializedName("VENDOR_NAME")
    public String vendorName;
}
