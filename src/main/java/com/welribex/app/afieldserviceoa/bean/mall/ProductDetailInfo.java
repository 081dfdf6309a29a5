/*
 * Gson model of one product's details: codes, prices, stock, unit, supplier, quantity limits, and
 * nested lists of Present items, units, coupons and specs. JSON keys mix camelCase and upper-case
 * forms, so each must match the server's key exactly.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;

import java.util.List;

public class ProductDetailInfo extends BaseInfo {

    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_DISCOUNT = 1;
    public static final int FLAG_GIFTS = 2;


    @SerializedName("stkC")
    public String stkC;
    @SerializedName("pluC")
    public String pluC;
    @SerializedName("name")
    public String name;
    @SerializedName("MAS_CODE")
    public String masCode;
    @SerializedName("brandC")
    public String brandC;
    @SerializedName("listPrice")
    public double listPrice;
    @SerializedName("netPrice")
    public double netPrice;
    @SerializedName("urlAddr")
    public String urlAddr;
    @SerializedName("MODLE")
    public String modle;
    @SerializedName("ATP_QTY")
    public int goodsNum;
    @SerializedName("REF_NO")
    public String refNo;
    @SerializedName("uom")
    public String uom;
    /**
     * catId is a String here but an int in ProductCatesInfo, so comparing the two needs a
     * conversion.
     */
    @SerializedName("catId")
    public String catId;
    @SerializedName("STK_NAME_EXT")
    public String stkNameExt;
    @SerializedName("type")
    public String type;
    @SerializedName("suppName")
    public String suppName;
    @SerializedName("ALLOW_FLG")
    public String allowFlg;


    /**
     * These quantity values stay strings, while MIN_QTY alone becomes a float and ATP_QTY an int.
     */
    @SerializedName("SINGLE_CUST_QTY")
    public String singleCustQty;
    @SerializedName("LEFT_MAX_QTY")
    public String leftMaxQty;
    @SerializedName("FLIST")
    public List<Present> flist;
    @SerializedName("BASE_QTY")
    public String baseQty;

    @SerializedName("picUrlList")
    public List<String> picUrlList;

    @SerializedName("suppAltName")
    public String suppaltName;

    @SerializedName("wpmBaseQty")
    public String wpmBaseQty;

    /**
     * Nested lists stay null, not empty, when their keys are absent.
     */
    @SerializedName("ULIST")
    public List<UnitInfo> uList;


    @SerializedName("couponlist")
    public List<CouponsInfo> couponInfos;

    @SerializedName("MIN_QTY")
    public float minQty;

    @SerializedName("specList")
    public List<SpecListBean> specList;

    @SerializedName("stkSpecGroupList")
    public List<StkSpecGroupListBean> stkSpecGroupList;

    @SerializedName("discNum")
    public String discNum;
    @SerializedName("limitNum")
    public String limitNum;
    /**
     * Has no annotation, so Gson uses the key count. The default of 1 remains when the JSON omits
     * it, because Gson builds the object through its no-argument constructor.
     */
    public int	count = 1;



}
