/*
 * Holds one stock entry of the cart as Gson maps it from the JSON keys on each field: a name, a
 * thumbnail address, a quantity kept as a String, and a nested list of CartGoodsPromotion items.
 * The object can pass between Android components through Parcelable, where writeToParcel and the
 * Parcel constructor must handle the four fields in the same order, or through Java serialization.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartCommodityStocks implements Serializable, Parcelable {

    @SerializedName("STK_NAME")
    private String name;
    @SerializedName("PRODUCT_THUMBNAIL")
    private String imgUrl;
    @SerializedName("QTY")
    private String residueStocks;
    /**
     * The nested promotions are parcelled through CartGoodsPromotion.CREATOR; a null list is
     * written as a negative count and read back as null.
     */
    @SerializedName("STOCK_LIST")
    private List<CartGoodsPromotion> goodsPromotionList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getResidueStocks() {
        return residueStocks;
    }

    public void setResidueStocks(String residueStocks) {
        this.residueStocks = residueStocks;
    }

    public List<CartGoodsPromotion> getGoodsPromotionList() {
        return goodsPromotionList;
    }

    public void setGoodsPromotionList(List<CartGoodsPromotion> goodsPromotionList) {
        this.goodsPromotionList = goodsPromotionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.residueStocks);
        dest.writeTypedList(goodsPromotionList);
    }

    public CartCommodityStocks() {
    }

    /**
     * Reads name, imgUrl, residueStocks and then the list, in exactly the order writeToParcel
     * wrote them; reordering either side shifts every later value.
     */
    protected CartCommodityStocks(Parcel in) {
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.residueStocks = in.readString();
        this.goodsPromotionList = in.createTypedArrayList(CartGoodsPromotion.CREATOR);
    }

    public static final Parcelable.Creator<CartCommodityStocks> CREATOR = new Parcelable.Creator<CartCommodityStocks>() {
        @Override
        public CartCommodityStocks createFromParcel(Parcel source) {
            return new CartCommodityStocks(source);
        }

        @Override
        public CartCommodityStocks[] newArray(int size) {
            return new CartCommodityStocks[size];
        }
    };
}
