/*
 * Holds one discount rule of a promotion as Gson reads it from keys such as BASE_QTY and FREE_QTY,
 * and carries it through a Parcel. The values are plain fields with getters and setters and no
 * checks; discountNum stays a String while the quantities are ints.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠规则
 */

public class CartPomRule implements Parcelable,Serializable {
    @SerializedName("BASE_QTY")
    private int countCondition;//数量条件
    @SerializedName("DESCRIPTION")
    private String description;//描述
    @SerializedName("FREE_QTY")
    private int presentationCount;//优惠数量
    @SerializedName("DISC_NUM")
    private String discountNum;//优惠次数
    @SerializedName("PROM_PRICE")
    private double discountPrice;//优惠金额

    /**
     * Reads the five fields in the order writeToParcel writes them. This is the only declared
     * constructor, so unparcelling builds instances through CREATOR.
     */
    protected CartPomRule(Parcel in) {
        countCondition = in.readInt();
        description = in.readString();
        presentationCount = in.readInt();
        discountNum = in.readString();
        discountPrice = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, String, int, String, double, and the constructor above reads it back
        // in that same order; reordering either side breaks reading.
        dest.writeInt(countCondition);
        dest.writeString(description);
        dest.writeInt(presentationCount);
        dest.writeString(discountNum);
        dest.writeDouble(discountPrice);
    }

    /**
     * CartPromotionInfo rebuilds its cartPomRules list through this CREATOR, so it must stay
     * public and static.
     */
    public static final Parcelable.Creator<CartPomRule> CREATOR = new Parcelable.Creator<CartPomRule>() {

        public CartPomRule createFromParcel(Parcel source) {
            return new CartPomRule(source);
        }

        public CartPomRule[] newArray(int size) {
            return new CartPomRule[size];
        }
    };

    public int getCountCondition() {
        return countCondition;
    }

    public void setCountCondition(int countCondition) {
        this.countCondition = countCondition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPresentationCount() {
        return presentationCount;
    }

    public void setPresentationCount(int presentationCount) {
        this.presentationCount = presentationCount;
    }

    public String getDiscountNum() {
        return discountNum;
    }

    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }
}
