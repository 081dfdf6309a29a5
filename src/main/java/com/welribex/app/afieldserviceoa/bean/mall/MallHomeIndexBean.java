/*
 * Serializable Gson model of one product entry, with price, stock, commission and promotion fields
 * keyed by upper-case JSON names and a nested list of MallHomeSpecBean spec values. Implementing
 * Serializable lets instances go through Java serialization, which also needs each nested element
 * type to be serializable, as MallHomeSpecBean is.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MallHomeIndexBean implements Serializable {

    /**
     * Typed int, so Gson needs a numeric CAT_ID here, while MallHomeProductBean reads the same key
     * as a String.
     */
    @SerializedName("CAT_ID")
    public int cat_id;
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
    @SerializedName("COMMISSION_PRICE")
    public double commission_price;
    @SerializedName("RESALABLE_FLG")
    public String resalable_flg;
    @SerializedName("ATP")
    public int atp;
    @SerializedName("ATP_QTY")
    public int atp_qty;
    @SerializedName("MODLE")
    public String modle;
    @SerializedName("UOM")
    public String uom;
    @SerializedName("URL_ADDR")
    public String url_addr;
    @SerializedName("OLD_CODE")
    public String old_code;
    @SerializedName("COMMISSION_PK_NO")
    public int commission_pk_no;
    @SerializedName("PROM_MAS_CODES")
    public List<String> prom_mas_codes;
    @SerializedName("PROM_MAS_NAMES")
    public List<String> prom_mas_names;
    @SerializedName("SPEC_VALUE_LIST")
    public List<MallHomeSpecBean> spec_value_list;
    @SerializedName("PURCHASE_QTY")
    public int purchaseQty;//加入购物车的数量
    @SerializedName("inCartNum")
    public int inCartNum;//购物车产品数量

}
