/*
 * Holds one vendor's cart entries and vendor info as parsed from the server, plus local check and
 * edit flags that CartResult keeps in step with the entries. CartResult.convertData replaces the
 * entry list with its regrouped version. It also creates one extra instance, flagged as lost
 * goods, to hold the invalid items.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * <B>说明：供应商(品牌)购物车集合</B>
 */

public class CartVendor implements Serializable {

    /**
     * 购物车列表
     */
    @SerializedName("CART_LIST")
    private List<CartGoodsPromotion> cartGoodsPromotions;

    /**
     * 供应商信息
     */
    @SerializedName("VENDOR_MAP")
    private VendorInfo vendorInfo;

    /**
     * 是否失效商品
     */
    private boolean isLoseGoods;

    /**
     * 失效商品的条数
     */
    private String LoseGoodsCount;

    /**
     * 整页选择按钮数据
     */
    private boolean isChecked = false;

    /**
     * 整页编辑按钮数据
     */
    private boolean isEditChecked = false;

    /**
     * 选择按钮
     */
    public boolean toggle() {
        // Flips the checked flag and returns the new value, so true means the vendor is now
        // selected.
        isChecked = !isChecked;
        return isChecked;
    }

    /**
     * 编辑按钮
     */
    public boolean editToggle() {
        // Same as toggle, but for the edit flag, which is kept separate from the checked flag.
        isEditChecked = !isEditChecked;
        return isEditChecked;
    }


    public VendorInfo getVendorInfo() {
        return vendorInfo;
    }

    public void setVendorInfo(VendorInfo vendorInfo) {
        this.vendorInfo = vendorInfo;
    }

    public List<CartGoodsPromotion> getCartGoodsPromotions() {
        return cartGoodsPromotions;
    }

    public void setCartGoodsPromotions(List<CartGoodsPromotion> cartGoodsPromotions) {
        this.cartGoodsPromotions = cartGoodsPromotions;
    }

    public boolean isLoseGoods() {
        // True only for the vendor that CartResult.convertData appends for invalid goods.
        // isAllVendorHasChecked and getAllCartVendorIds use it to skip that vendor.
        return isLoseGoods;
    }

    public void setLoseGoods(boolean loseGoods) {
        isLoseGoods = loseGoods;
    }

    public String getLoseGoodsCount() {
        return LoseGoodsCount;
    }

    public void setLoseGoodsCount(String loseGoodsCount) {
        LoseGoodsCount = loseGoodsCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEditChecked() {
        return isEditChecked;
    }

    public void setEditChecked(boolean editChecked) {
        isEditChecked = editChecked;
    }
}
