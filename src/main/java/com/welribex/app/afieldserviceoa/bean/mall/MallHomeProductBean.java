/*
 * Serializable Gson model of a product entry that shares most keys with MallHomeIndexBean but has
 * no commission, UOM, PROM_MAS_NAMES, PURCHASE_QTY or inCartNum fields, and reads CAT_ID as text.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MallHomeProductBean implements Serializable {

    @SerializedName("CAT_ID")
    public String cat_id;
    @SerializedName("STK_C")
    public String stk_c;
    @SerializedName("NAME")
    public String name;
    @SerializedName("STK_NAME_EXT")
    public String stk_name_ext;
    @SerializedName("LIST_PRICE")
    public double list_price;
    @SerializedName("NET_PRICE")
    public double net_price;
    @SerializedName("RESALABLE_FLG")
    public String resalable_flg;
    @SerializedName("ATP")
    public int atp;
    /**
     * ATP_QTY lands in ayp_qty here, while ATP fills atp.
     */
    @SerializedName("ATP_QTY")
    public int ayp_qty;
    @SerializedName("MODLE")
    public String modle;
    @SerializedName("URL_ADDR")
    public String url_addr;
    @SerializedName("OLD_CODE")
    public String old_code;
    @SerializedName("PROM_MAS_CODES")
    public List<String> prom_mas_codes;
    /**
     * Left null, not empty, when SPEC_VALUE_LIST is missing from the JSON.
     */
    @SerializedName("SPEC_VALUE_LIST")
    public List<MallHomeSpecBean> spec_value_list;

}
