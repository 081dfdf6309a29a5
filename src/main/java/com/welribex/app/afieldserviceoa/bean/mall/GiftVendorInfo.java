/*
 * Maps VENDOR_NAME and GIFT_LIST to a read-only name and gift list; both stay null when their keys
 * are missing, so callers must check the list before using it.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A vendor with the gifts (礼赠品) it adds to the order, element of the checkout's "donation" list.
 */
public class GiftVendorInfo implements Serializable {

	@SerializedName("VENDOR_NAME")
	private String name;
	@SerializedName("GIFT_LIST")
	private List<GiftInfo> giftInfos;

	public String getName() {
		return name;
	}

	public List<GiftInfo> getGiftInfos() {
		return giftInfos;
	}
}
