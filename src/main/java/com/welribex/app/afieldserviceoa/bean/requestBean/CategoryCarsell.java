package com.welribex.app.afieldserviceoa.bean.requestBean;

import com.google.gson.annotations.SerializedName;

/**
 * A category entry mapped from the upper-case keys "CATID" and "CATNAME", both kept as Strings.
 */
public class CategoryCarsell {


    @SerializedName("CATID")
    public String catId;
    @SerializedName("CATNAME")
    public String catName;
}
