/*
 * Gson-mapped pair of strings read from the JSON keys DS_C and NAME.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class HelpInfoSupplier extends BaseInfo {

    @SerializedName("DS_C")
    public String dsC;
    @SerializedName("NAME")
    public String name;
}
