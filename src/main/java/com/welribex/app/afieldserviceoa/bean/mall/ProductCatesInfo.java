/*
 * Gson model of one product category with ids, image address, link, grade and tree path, keyed by
 * camelCase JSON names.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

public class ProductCatesInfo extends BaseInfo {

    private static final long serialVersionUID = 1L;

    @SerializedName("catId")
    public int catId;
    @SerializedName("parentId")
    public int parentId;
    /**
     * The category name comes from the b2bappName key.
     */
    @SerializedName("b2bappName")
    public String catName;
    @SerializedName("urlAddr")
    public String urlAddr;
    @SerializedName("grade")
    public int grade;
    @SerializedName("href")
    public String href;
    @SerializedName("treePath")
    public String treePath;


}
