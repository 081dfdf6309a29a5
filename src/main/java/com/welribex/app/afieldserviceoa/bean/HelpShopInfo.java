/*
 * Gson-mapped shop profile covering identity, contact, address, picture and coordinate fields.
 * Most fields are strings, but shopId and wlStatus are read as ints and ADDRESS is parsed into a
 * nested AddressInfo object rather than a string. toString prints only a fixed subset of the
 * fields.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.mall.AddressInfo;

public class HelpShopInfo extends BaseInfo {


    /**
     * USER_NO is read into an int, so the JSON value must be a number or a numeric string.
     */
    @SerializedName("USER_NO")
    public int shopId;

    @SerializedName("NAME")
    public String name;

    @SerializedName("HEAD_IMG")
    public String iconUrl;

    @SerializedName("CRM_ADDRESS1")
    public String address;

    @SerializedName("REMARK4")
    public String businessArea;

    @SerializedName("CRM_MOBILE")
    public String mobile;

    @SerializedName("REMARK")
    public String remark;


    @SerializedName("CRM_PIC")
    public String pic;

    @SerializedName("LONGITUDE")
    public String longitude;

    @SerializedName("LATITUDE")
    public String latitude;

    /**
     * These three keys are lower case, unlike the upper-case keys around them, and must match the
     * JSON exactly.
     */
    @SerializedName("wluserno")
    public String wlUserno;

    @SerializedName("wlstatus")
    public int wlStatus;

    @SerializedName("wlfiledname")
    public String wlfiledName;

    @SerializedName("AREA_ID")
    public String areaId;

    @SerializedName("CREATE_DATE")
    public String createDate;

    @SerializedName("status")
    public String status;//0(DMS审核) 1:有效  2:待审核 3：无效

    @SerializedName("TEL")
    public String tel;

    @SerializedName("TYPE_NAME")
    public String shopType;

    @SerializedName("ADDRESS")
    public AddressInfo addressObj;

    @SerializedName("USER_NAME")
    public String userName;

    @SerializedName("FULLADDRESS")
    public String fullAddress;
    

	@Override
	public String toString() {
		// Labels shopId as id, leaves createDate unquoted, and omits the wl fields, status, tel,
		// shopType, addressObj, userName and fullAddress.
		return "HelpShopInfo{" +
				"id=" + shopId +
				", name='" + name + '\'' +
				", iconUrl='" + iconUrl + '\'' +
				", address='" + address + '\'' +
				", businessArea='" + businessArea + '\'' +
				", mobile='" + mobile + '\'' +
				", remark='" + remark + '\'' +
				", pic='" + pic + '\'' +
				", longitude='" + longitude + '\'' +
				", latitude='" + latitude + '\'' +
				", areaId='" + areaId + '\'' +
				", createDate=" + createDate +
				'}';
	}
}
