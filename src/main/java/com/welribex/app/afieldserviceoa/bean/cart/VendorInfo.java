/*
 * Extends the mall class of the same simple name, which is why the superclass is fully qualified;
 * it adds only the PAY_WAY value and reads vendorName from the parent.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import com.google.gson.annotations.SerializedName;

/**
 * A cart vendor's VENDOR_MAP: the mall's vendor info plus the vendor's pay way ("1" = 货到付款,
 * any other value = 转账付款).
 */
public class VendorInfo extends com.welribex.app.afieldserviceoa.bean.mall.VendorInfo {

    @SerializedName("PAY_WAY")
    private String payWay;

    public String getVendorName() {
        return vendorName;
    }

    public String getPayWay() {
        return payWay;
    }
}
