/*
 * Gson-mapped record of three string fields, each read from the upper-case JSON key named in its
 * annotation.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

public class HelpInfoLogistics extends BaseInfo {

    @SerializedName("USER_NAME")
    public String userName;

    @SerializedName("USER_NO")
    public String userNo;
    @SerializedName("NAME")
    public String name;

}
