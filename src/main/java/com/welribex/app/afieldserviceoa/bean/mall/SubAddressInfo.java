/*
 * Builds the address part of an order submission, either empty or copied from an AddressInfo.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

/**
 * @说明: 提交订单的地址信息类
 */

public class SubAddressInfo {
    public String userid;
    public String rcvmobile;
    public String rcvaddress;
    public String rcvid = "";
    public String rcvname;
    /**
     * 地区ID
     */
    public String areaid;
    public String rcvzip;
    public String rcvtel = "";
    public String defflg = "Y";

    public SubAddressInfo() {

    }

    /**
     * Dereferences addressInfo, so null throws. String.valueOf makes rcvid and areaid non-null
     * text. Other fields are copied as they are and can overwrite the defaults with null, and
     * rcvzip is left unset.
     */
    public SubAddressInfo(AddressInfo addressInfo) {
        this.rcvid = String.valueOf(addressInfo.addressId);
        this.userid = addressInfo.userId;
        this.rcvname = addressInfo.name;
        this.rcvaddress = addressInfo.address;
        this.rcvtel = addressInfo.tel;
        this.rcvmobile = addressInfo.phone;
        this.areaid = String.valueOf(addressInfo.areaId);
        this.defflg = addressInfo.def;
    }
}
