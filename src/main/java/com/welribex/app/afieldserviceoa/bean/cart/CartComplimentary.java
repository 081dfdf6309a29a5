/*
 * Describes one complimentary item of a cart promotion, which Gson fills from the JSON keys on its
 * fields: a name, an address, a checked flag kept as a String, three integer quantities and an
 * item code. It implements both Parcelable and Serializable. The Parcel path writes and reads the
 * seven fields as a fixed sequence of strings and ints, so writeToParcel and the Parcel
 * constructor must stay in step.
 */
package com.welribex.app.afieldserviceoa.bean.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartComplimentary implements Parcelable, Serializable {

    @SerializedName("STK_NAME")
    private String name;
    @SerializedName("URL_ADDR")
    private String url;
    @SerializedName("CHECKED")
    private String checked;
    /**
     * The int fields stay 0 when the JSON omits their keys, so a zero count cannot be told apart
     * from a missing one.
     */
    @SerializedName("ATP")
    private int count;
    @SerializedName("MAX_QTY")
    private int surplusCount;
    @SerializedName("STK")
    private String id;
    @SerializedName("STK_QTY")
    private int stkQty;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public CartComplimentary() {
    }

    public int getStkQty() {
        return stkQty;
    }

    public void setStkQty(int stkQty) {
        this.stkQty = stkQty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is name, url, checked, count, surplusCount, id, stkQty; each writeString pairs
     * with a readString and each writeInt with a readInt in the constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.checked);
        dest.writeInt(this.count);
        dest.writeInt(this.surplusCount);
        dest.writeString(this.id);
        dest.writeInt(this.stkQty);
    }

    /**
     * Any field added here must be read at the same position at which writeToParcel writes it, or
     * every later value shifts.
     */
    protected CartComplimentary(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.checked = in.readString();
        this.count = in.readInt();
        this.surplusCount = in.readInt();
        this.id = in.readString();
        this.stkQty = in.readInt();
    }

    /**
     * Parcel readers such as createTypedArrayList use this to rebuild single instances and typed
     * arrays.
     */
    public static final Parcelable.Creator<CartComplimentary> CREATOR = new Parcelable.Creator<CartComplimentary>() {
        @Override
        public CartComplimentary createFromParcel(Parcel source) {
            return new CartComplimentary(source);
        }

        @Override
        public CartComplimentary[] newArray(int size) {
            return new CartComplimentary[size];
        }
    };
}
