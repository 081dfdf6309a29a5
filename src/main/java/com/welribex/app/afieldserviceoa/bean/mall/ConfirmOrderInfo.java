/*
 * Holds the order-confirmation payload (vendor carts, addresses, coupons, payment options and gift
 * vendors) and reshapes parts of it for display. convertData regroups each vendor's lines so that
 * plain lines come first, and each grouped promotion follows as a header plus its members. It
 * finds headers through cartVendorMap, which is shared by all vendors. getGiftLabel and
 * getGiftCount summarise the gift list. isExistMulPayWay tells whether the vendors use both
 * payment modes.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.welribex.app.afieldserviceoa.bean.BaseInfo;
import com.welribex.app.afieldserviceoa.bean.cart.CartGoodsPromotion;
import com.welribex.app.afieldserviceoa.bean.cart.CartVendor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderInfo extends BaseInfo {
	@SerializedName("carts")
	public ArrayList<CartVendor> vendorList;// 购物车的供应商列表数据
	public ArrayList<AddressInfo> address;// 地址列表
	@SerializedName("payType")
	public String payType;
	public ArrayList<CouponsInfo> coupons;// 优惠券列表
	/**
	 * Keyed by promotion masPkNo. convertData stores one header per key here, so later lines of
	 * the same promotion join that header instead of creating another.
	 */
	public Map<String, CartGoodsPromotion> cartVendorMap = new HashMap<String, CartGoodsPromotion>();// 用来保存促品信息
	@SerializedName("maxpoints")
	public int maxPoints;// 最大红豆数
	// 是不是选择了不计免配送费
	public String ignoreFreeFlg;// Y ：一键代买选中不计免配送费， N 没选中
	// 是否仅支持在线支付， N-否， Y-是
	@SerializedName("onlySupportOnLinePay")
	public String onlySupportOnLinePay;
	@SerializedName("payChannelAreaId")
	public String payChannelAreaId;// 支持货到付款和转账付款的地区
	@SerializedName("availPayType")
	public String availPayType;// 用户支持的支付方式
	@SerializedName("donation")
	public ArrayList<GiftVendorInfo> giftVendorInfoArrayList;// 礼赠品列表

	

	/**
	 * 获取支付标签加入礼赠品的标签
	 */
	public String getGiftLabel() {
		// A null or empty gift list yields an empty string, not null.
		if (giftVendorInfoArrayList == null || giftVendorInfoArrayList.isEmpty()) {
			return "";
		}
		// labelStrs keeps first-seen order and drops repeats through a linear contains check.
		List<String> labelStrs = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < giftVendorInfoArrayList.size(); i++) {
			List<GiftInfo> giftInfos = giftVendorInfoArrayList.get(i).getGiftInfos();
			for (int j = 0; j < giftInfos.size(); j++) {
				GiftInfo giftInfo = giftInfos.get(j);
				List<GiftLabel> giftLabelList = giftInfo.giftLabelList;
				// A gift without labels adds none.
				if (giftLabelList == null) continue;
				for (int k = 0; k < giftLabelList.size(); k++) {
					GiftLabel giftLabel = giftLabelList.get(k);
					if (!labelStrs.contains(giftLabel.getLabel())) {
						labelStrs.add(giftLabel.getLabel());
					}
				}
			}
		}
		// Joins the labels with slashes. Example: labels A and B on one gift and A on another give
		// labelStrs [A, B], so sb becomes "A", then "A/B".
		for (int i = 0; i < labelStrs.size(); i++) {
			if (sb.length() == 0) {
				sb.append(labelStrs.get(i));
			} else {
				sb.append("/" + labelStrs.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Counts gift entries, not quantities: vendors with 2 and 3 gifts give 5, whatever each gift's
	 * stkQty says.
	 */
	public int getGiftCount() {
		if (giftVendorInfoArrayList == null || giftVendorInfoArrayList.isEmpty()) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < giftVendorInfoArrayList.size(); i++) {
			count += giftVendorInfoArrayList.get(i).getGiftInfos().size();
		}
		return count;
	}

	/**
	 * 将后台提供的数据重新进行封装，有cartGoodsPromotion封装成一个个的促品组
	 * 
	 * @return ArrayList<CartVendor> 返回类型，vendorList为空时返回null
	 */
	public ArrayList<CartVendor> convertData() {
		// The start time only feeds the debug log at the end.
		long startTime = System.currentTimeMillis();
		ArrayList<CartVendor> checkVendorList = null;
		if (vendorList == null) {
			return null;
		}
		// The new list holds the same vendor objects, so the regrouping below still rewrites each
		// vendor's own promotion list.
		checkVendorList = new ArrayList<CartVendor>();
		checkVendorList.addAll(vendorList);
		for (int j = 0; j < checkVendorList.size(); j++) {
			// Collects the headers created for this vendor, in first-seen order. They are appended
			// after the plain lines.
			List<CartGoodsPromotion> hbMas = new ArrayList<>();// 促品组的组头
			List<CartGoodsPromotion> list = new ArrayList<>();
			CartVendor vendor = checkVendorList.get(j);
			List<CartGoodsPromotion> cartGoodsPromotions = vendor.getCartGoodsPromotions();
			for (int i = 0; i < cartGoodsPromotions.size(); i++) {
				CartGoodsPromotion itemObj = cartGoodsPromotions.get(i);
				// Only the exact string Y counts as checked.
				boolean ischecked = "Y".equals(itemObj.getGoodsInfo().getIsChecked()) ? true : false;
				itemObj.setChecked(ischecked);
				// 对所有促品组别进行分组
				if (itemObj.getPromotionInfo() != null) {
					// The D-type codes stay as ordinary selectable lines, kept in their original
					// order.
					if ("WEBPROMD".equals(itemObj.getPromotionInfo().getMasCode())
							|| "WEBPROMDA".equals(itemObj.getPromotionInfo().getMasCode())
							|| "WEBPROMDB".equals(itemObj.getPromotionInfo().getMasCode())) {
						itemObj.setHasSelectedBtn(true);
						itemObj.setGroupHeader(false);
						list.add(itemObj);
					} else if ("WEBPROMC".equals(itemObj.getPromotionInfo().getMasCode())) {
						// WEBPROMC: the first line with a given masPkNo creates a header. The
						// header copies that line's goods and promotion, gets a select button and
						// takes the line's checked state. Later lines with the same key only join
						// that header's group.
						CartGoodsPromotion cartGoodsPromotion = cartVendorMap
								.get(itemObj.getPromotionInfo().getMasPkNo());
						if (cartGoodsPromotion == null) {
							CartGoodsPromotion newCartGoodsPromotion = new CartGoodsPromotion();
							newCartGoodsPromotion.setGoodsInfo(itemObj.getGoodsInfo());
							newCartGoodsPromotion.setPromotionInfo(itemObj.getPromotionInfo());
							newCartGoodsPromotion.setHasSelectedBtn(true);
							boolean ischeckedHeader = "Y".equals(itemObj.getGoodsInfo().getIsChecked()) ? true : false;
							newCartGoodsPromotion.setChecked(ischeckedHeader);
							newCartGoodsPromotion.setGroupHeader(true);
							newCartGoodsPromotion.getByPromotionGroup().add(itemObj);
							cartVendorMap.put(itemObj.getPromotionInfo().getMasPkNo(), newCartGoodsPromotion);
							hbMas.add(newCartGoodsPromotion);
						} else {
							cartGoodsPromotion.getByPromotionGroup().add(itemObj);
						}
					} else if ("WEBPROMHB".equals(itemObj.getPromotionInfo().getMasCode())) {
						// WEBPROMHB and WEBPROMHA build the same kind of header, but the header
						// itself has no select button, while each member line keeps one.
						itemObj.setHasSelectedBtn(true);
						CartGoodsPromotion cartGoodsPromotion = cartVendorMap
								.get(itemObj.getPromotionInfo().getMasPkNo());
						if (cartGoodsPromotion == null) {
							CartGoodsPromotion newCartGoodsPromotion = new CartGoodsPromotion();
							newCartGoodsPromotion.setGoodsInfo(itemObj.getGoodsInfo());
							newCartGoodsPromotion.setPromotionInfo(itemObj.getPromotionInfo());
							newCartGoodsPromotion.setGroupHeader(true);
							newCartGoodsPromotion.setHasSelectedBtn(false);
							newCartGoodsPromotion.getByPromotionGroup().add(itemObj);
							cartVendorMap.put(itemObj.getPromotionInfo().getMasPkNo(), newCartGoodsPromotion);
							hbMas.add(newCartGoodsPromotion);
						} else {
							cartGoodsPromotion.getByPromotionGroup().add(itemObj);
						}
					} else if ("WEBPROMHA".equals(itemObj.getPromotionInfo().getMasCode())) {
						itemObj.setHasSelectedBtn(true);
						CartGoodsPromotion cartGoodsPromotion = cartVendorMap
								.get(itemObj.getPromotionInfo().getMasPkNo());
						if (cartGoodsPromotion == null) {
							CartGoodsPromotion newCartGoodsPromotion = new CartGoodsPromotion();
							newCartGoodsPromotion.setGoodsInfo(itemObj.getGoodsInfo());
							newCartGoodsPromotion.setPromotionInfo(itemObj.getPromotionInfo());
							newCartGoodsPromotion.setGroupHeader(true);
							newCartGoodsPromotion.setHasSelectedBtn(false);
							newCartGoodsPromotion.getByPromotionGroup().add(itemObj);
							cartVendorMap.put(itemObj.getPromotionInfo().getMasPkNo(), newCartGoodsPromotion);
							hbMas.add(newCartGoodsPromotion);
						} else {
							cartGoodsPromotion.getByPromotionGroup().add(itemObj);
						}
					}
				} else {
					// Lines with no promotion at all are treated like the D-type lines.
					itemObj.setHasSelectedBtn(true);
					itemObj.setGroupHeader(false);
					list.add(itemObj);
				}
			}
			// 分组完成
			// 开始组装一个新的数据
			for (int i = 0; i < hbMas.size(); i++) {
				list.add(hbMas.get(i));
				list.addAll(hbMas.get(i).getByPromotionGroup());
				// Runs only after every line of this vendor has been sorted, so the header's group
				// is complete when it is called.
				hbMas.get(i).setLastObjInActivityGroup();
			}
			// Replaces the vendor's list, so the original line order is gone after this call.
			vendor.setCartGoodsPromotions(list);
		}
		long endTime = System.currentTimeMillis();
		Log.d("CattFragment", "end" + endTime);
		Log.d("CattFragment", "start" + startTime);
		Log.d("CattFragment", "耗时" + (endTime - startTime));
		return checkVendorList;
	}

	/**
	 * 是否存在多种支付方式的供应商，必须同时有货到付款和转账付款的供应商（未选成功之前）
	 *
	 * @return boolean 返回类型
	 */
    public boolean isExistMulPayWay(){
		// A pay way of "1" sets the first flag, and any other non-empty value sets the second;
		// empty or null values are ignored. Example: pay ways 1 and 2 give true, while 1, 1 and
		// empty give false.
		boolean isExistCOD = false;
		boolean isExistTrans = false;

		for (CartVendor cartVendor : vendorList) {
			String payWay = cartVendor.getVendorInfo().getPayWay();
			if (!TextUtils.isEmpty(payWay)) {
				if (payWay.equals("1")) {
					isExistCOD = true;
				} else {
					isExistTrans = true;
				}
			}
		}
		return (isExistCOD && isExistTrans);
    }

}
