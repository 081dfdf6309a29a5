/*
 * One uploaded goods line of code, quantity, price and unit, all held as text. Because the field
 * names are the JSON keys, renaming stkC to stkc would change the uploaded key to "stkc".
 */
package com.welribex.app.afieldserviceoa.bean.offlinebean;

import java.io.Serializable;

/**
 * 离线上传订单的商品行; 以字段名作为上传 JSON 的键
 */
public class OrderItemListBean implements Serializable {

    private String stkC;
    private String qty;
    private String price;
    private String uom;

    public String getStkC() {
        return stkC;
    }

    public void setStkC(String stkC) {
        this.stkC = stkC;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }
}
