/*
 * Shop record filled by Gson from upper-case JSON keys, plus a few unannotated fields and three
 * role flags. Numeric coordinates and the area id are primitives, so a missing key leaves them at
 * zero rather than null.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 店铺信息
 * 
 * 
 */
public class ShopInfo extends BaseInfo {
	/**
	 * Fixes the Java serialization version, so recompiling after field edits does not change it by
	 * itself.
	 */
	private static final long serialVersionUID = 1L;

	// 店铺编号
	@SerializedName("SHOP_CODE")
	public String shopcode;

	// 店铺名称
	@SerializedName("SHOP_NAME")
	public String shopname;
	
	//升级标志
	@SerializedName("UPGRADE_FLG")
	public String upgrade_Flg;

    //执照url
	@SerializedName("BUSINESS_LICENSE_URL")
	public String business_license_url;

	// 店铺地址
	@SerializedName("ADDRESS")
	public String address;

	// 地址id
	@SerializedName("AREA_ID")
	public int areaid;
	
	//店铺代码
    @SerializedName("business_area_no")
	public String businessAreaNo;

	// 店铺联系电话1
	@SerializedName("TEL")
	public String tel;

	// 店铺联系电话2
	@SerializedName("MOBILE")
	public String mobile;

	// 店铺备注
	@SerializedName("REMARK")
	public String remark;

	// 纬度
	@SerializedName("LATITUDE")
	public double latitude;

	// 经度 
	@SerializedName("LONGITUDE")
	public double longitude;

	// 店铺类型
	@SerializedName("TYPE_NAME")
	public String shopType;
	
	// 店铺类型id
	@SerializedName("CODE")
	public String shopTypeCode;
	
	public String email;
	public String fax;
	// 店铺地址
	public String address4;
	
	/**
	 * The shop image path comes from SHOP_IMAGE, while the license URL comes from its own key.
	 */
	@SerializedName("SHOP_IMAGE")
	public String shopimage;
	public String zip;
	/**
	 * These device coordinates are unannotated doubles, so they read 0.0 when absent, and that
	 * cannot be told apart from a real zero.
	 */
	public double devicelatitude;
	public double devicelongitude;
	
	/**
	 * The creator's user number is read from CREATE_USER_NO.
	 */
	@SerializedName("CREATE_USER_NO")
	public String userno;//用户编号
	
	//店铺大小
	@SerializedName("SHOP_AREA")
	public String shoparea;
	
	//店铺类型区域
	@SerializedName("FULLADDRESS")
	public String fullAddress;
	
	//店主姓名
	@SerializedName("SHOP_OWNER")
	public String shopowner;

    /**
     * The three role flags stay as raw strings, and this class does not interpret their values.
     */
    @SerializedName("LOGISTICS_PROVIDER_FLG")
	public String logisticflg;
    @SerializedName("SALESMEN_FLG")
    public String custflg;
    @SerializedName("PURCHASER_FLG")
	public String merchantflg;

	/**
	 * An explicit no-arg constructor lets Gson create instances through it, so BaseInfo's
	 * constructor and the field initializers run.
	 */
	public ShopInfo() {
		super();
	}

}
