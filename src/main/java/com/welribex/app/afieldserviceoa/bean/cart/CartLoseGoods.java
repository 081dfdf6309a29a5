/*
 * Reads the invalid items from the CART_LIST key; the list has no default value, so it is null
 * unless that key was read.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * <B>说明：失效商品集合</B> (the cart's "invalidCarts")
 */
public class CartLoseGoods implements Serializable {

    @SerializedName("CART_LIST")
    private List<CartGoodsInfo> cartGoodsInfos;

    public List<CartGoodsInfo> getCartGoodsInfos() {
        return cartGoodsInfos;
    }
}
