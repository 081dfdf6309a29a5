/*
 * A shop price line parsed by Gson, with both cost and current price kept as strings. The icon URL
 * has no key mapping.
 */
package com.welribex.app.afieldserviceoa.bean;

import com.google.gson.annotations.SerializedName;

// 会员店价格信息
public class ShopPriceInfo extends BaseInfo{
	
	//商品名称
	@SerializedName("STK_NAME")
	public String goodsName;
	
	//商品条码
    @SerializedName("PLU_C")
	public String productCode;
	
	//商品id
    @SerializedName("STK_C")
	public String productId;
	
	//图片url
	public String iconUrl;
	
	//商品规格
	@SerializedName("DESCRIPTION")
	public String description;
	
	//商品成本价
    @SerializedName("NET_PRICE")
	public String costPrice;
	
	//商品现价
    @SerializedName("SHOP_PRICE")
	public String nowPrice;
	
	//主题
	@SerializedName("TOPIC")
	public String topic;
	
	//业务员id
    @SerializedName("CUST_USER_NO")
	public String custUserNo;
	
	//业务员名称
    @SerializedName("CUST_NAME")
	public String custName;
	
	//审批人id
    @SerializedName("CREATE_USER_NO")
	public String createUserNo;
	
	//创建时间
	@SerializedName("CREATE_DATE")
	public String createDate;
	
	/**
	 * The customer code maps CUST_CODE, which is separate from the salesman fields above.
	 */
	@SerializedName("CUST_CODE")
	public String custCode;

    /**
     * The record key is read from PK_NO.
     */
    @SerializedName("PK_NO")
	public String pkNo;

	/**
	 * The address is taken from CRM_ADDRESS1, not from an ADDRESS key.
	 */
	@SerializedName("CRM_ADDRESS1")
	public String address;
}
