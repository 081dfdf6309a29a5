/*
 * Returned-stock line read by Gson from upper-case JSON keys and kept Serializable, so it can go
 * into an Intent or Bundle. The server fields are private, each with a getter and setter named
 * after its key. The two extra fields, isSelected and type, are not annotated. Gson fills them
 * only if the JSON has keys with those exact names; otherwise their initial values hold.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackStockBean implements Serializable{

    @SerializedName("STK_C")
    private String STK_C;
    @SerializedName("STK_NAME")
    private String STK_NAME;
    @SerializedName("PRODUCT_THUMBNAIL")
    private String PRODUCT_THUMBNAIL;

    /**
     * The quantity arrives as text, so parse it before any arithmetic.
     */
    @SerializedName("UOM_QTY")
    private String UOM_QTY;

    @SerializedName("MAS_NO")
    private String MAS_NO;

    /**
     * Kept as the raw flag String, so compare it against "0" or "1" rather than treating it as a
     * boolean.
     */
    @SerializedName("RESALABLE_FLG")
    private String RESALABLE_FLG;    /*     0不可重上    1 可重上*/

    @SerializedName("CUST_NAME")
    private String CUST_NAME;

    @SerializedName("PK_NO")
    private String PK_NO;

    @SerializedName("MAS_DATE")
    private String MAS_DATE;

    @SerializedName("NAME_EXTEND")
    private String NAME_EXTEND;


    /**
     * Starts true, so every line is selected by default until a caller clears it. Gson keeps this
     * default unless the JSON has an isSelected key.
     */
    private boolean isSelected=true;

    /**
     * Defaults to "0" for normal; any other value, such as "1", marks the other kind.
     */
    private String type="0";    /*     0正常   1 其它*/



    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUOM_QTY() {
        return UOM_QTY;
    }

    public void setUOM_QTY(String UOM_QTY) {
        this.UOM_QTY = UOM_QTY;
    }
    public String getCUST_NAME() {
        return CUST_NAME;
    }

    public void setCUST_NAME(String CUST_NAME) {
        this.CUST_NAME = CUST_NAME;
    }
    public String getSTK_C() {
        return STK_C;
    }

    public void setSTK_C(String STK_C) {
        this.STK_C = STK_C;
    }

    public String getSTK_NAME() {
        return STK_NAME;
    }

    public void setSTK_NAME(String STK_NAME) {
        this.STK_NAME = STK_NAME;
    }

    public String getRESALABLE_FLG() {
        return RESALABLE_FLG;
    }

    public void setRESALABLE_FLG(String RESALABLE_FLG) {
        this.RESALABLE_FLG = RESALABLE_FLG;
    }
    public String getMAS_NO() {
        return MAS_NO;
    }

    public void setMAS_NO(String MAS_NO) {
        this.MAS_NO = MAS_NO;
    }

    public String getPRODUCT_THUMBNAIL() {
        return PRODUCT_THUMBNAIL;
    }

    public void setPRODUCT_THUMBNAIL(String PRODUCT_THUMBNAIL) {
        this.PRODUCT_THUMBNAIL = PRODUCT_THUMBNAIL;
    }

    public String getPK_NO() {
        return PK_NO;
    }

    public void setPK_NO(String PK_NO) {
        this.PK_NO = PK_NO;
    }

    public String getMAS_DATE() {
        return MAS_DATE;
    }

    public void setMAS_DATE(String MAS_DATE) {
        this.MAS_DATE = MAS_DATE;
    }

    public String getNAME_EXTEND() {
        return NAME_EXTEND;
    }

    public void setNAME_EXTEND(String NAME_EXTEND) {
        this.NAME_EXTEND = NAME_EXTEND;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
