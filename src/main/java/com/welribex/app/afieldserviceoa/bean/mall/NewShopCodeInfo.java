/*
 * Gson model carrying two code strings, one from the R_PK_NO key and one from a lower-case pkno
 * key.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class NewShopCodeInfo extends BaseInfo {

    @SerializedName("R_PK_NO")
    public String pkNo;
    @SerializedName("pkno")
    public String pkno;


}
