/*
 * Serializable Gson model of one spec pairing: numeric SPEC_ID and SPEC_VALUE_ID with their
 * display texts, plus an STK_C code.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MallHomeSpecBean implements Serializable {

    @SerializedName("SPEC_ID")
    public int spec_id;
    @SerializedName("SPEC_VALUE_ID")
    public int spec_value_id;
    @SerializedName("SPEC_NAME")
    public String spec_name;
    @SerializedName("SPEC_VALUE")
    public String spec_value;
    @SerializedName("STK_C")
    public String stk_c;

}
