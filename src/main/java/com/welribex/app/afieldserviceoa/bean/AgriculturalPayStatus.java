/*
 * Payment status from the server, read by Gson, that can also travel between Android components as
 * a Parcelable. Gson fills type, switchTabs, qrCode, url (from the "redirect" key) and batchId.
 * paymoneyay and isWeiXin have no annotation, so Gson matches them by field name. Parcelling
 * carries only qrCode, url, batchId, paymoneyay and isWeiXin, so type and switchTabs come back
 * null after a parcel round trip.
 */
package com.welribex.app.afieldserviceoa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgriculturalPayStatus implements Parcelable{
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("switchTabs")
    private List<SwitchTab> switchTabs;

    public List<SwitchTab> getSwitchTabs() {
        return switchTabs;
    }

    public void setSwitchTabs(List<SwitchTab> switchTabs) {
        this.switchTabs = switchTabs;
    }
    /** 0支付宝 1微信 2 交行 **/
    public class SwitchTab  {
        @SerializedName("type")
        public String type;
        @SerializedName("label")
        public String label;


    }

    @SerializedName("qrCode")
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Stored under the name url, but the JSON key is redirect.
     */
    @SerializedName("redirect")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    @SerializedName("batchId")
    private String batchId;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    private String paymoneyay;

    public String getPaymoneyay() {
        return paymoneyay;
    }

    public void setPaymoneyay(String paymoneyay) {
        this.paymoneyay = paymoneyay;
    }

    private boolean isWeiXin;

    public boolean isWeiXin() {
        return isWeiXin;
    }

    public void setWeiXin(boolean weiXin) {
        isWeiXin = weiXin;
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling; it hands each Parcel to the
     * protected constructor below.
     */
    public static final Creator<AgriculturalPayStatus> CREATOR = new Creator<AgriculturalPayStatus>() {
        @Override
        public AgriculturalPayStatus createFromParcel(Parcel in) {
            return new AgriculturalPayStatus(in);
        }

        @Override
        public AgriculturalPayStatus[] newArray(int size) {
            return new AgriculturalPayStatus[size];
        }
    };

    /**
     * Gson and plain callers use this empty constructor; the Parcel constructor is only for
     * CREATOR.
     */
    public AgriculturalPayStatus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor, or values shift into
     * the wrong fields. The boolean goes out as a single byte, 1 or 0, and reads back as true for
     * any non-zero byte.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(qrCode);
        parcel.writeString(url);
        parcel.writeString(batchId);
        parcel.writeString(paymoneyay);
        parcel.writeByte((byte)(isWeiXin?1:0));
    }

    protected AgriculturalPayStatus(Parcel in) {
        qrCode = in.readString();
        url = in.readString();
        batchId = in.readString();
        paymoneyay = in.readString();
        isWeiXin = in.readByte()!=0;
    }
}
