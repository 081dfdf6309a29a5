/*
 * Delivery order summary read by Gson. Money, names and flags are Strings, the two quantities are
 * ints, and the goods lines come from orderItem into list. USER_NO has no annotation, so Gson
 * matches the key USER_NO exactly.
 */
package com.welribex.app.afieldserviceoa.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourierGoodsInfo extends BaseInfo {
	@SerializedName("AMOUNT")
	public String amount;// 商品总金额
	@SerializedName("FREIGHT")
	public String freight;// 物流费
	@SerializedName("SP_NAME")
	public String spName;// 配送人
	@SerializedName("SP_TEL")
	public String spuserTel;// 配送人电话
	@SerializedName("LOGISTIC_NAME")
	public String logisticName;// 物流公司
	@SerializedName("DIFF_MISC_AMT")
    public String diffMiscAmt;// 差异费用
	@SerializedName("MISC_PAY_AMT")
    public String miscPayAmt;// 应收差异费用
	@SerializedName("CUST_NAME")
	public String custName;// 客户名称
	@SerializedName("MAS_NO")
	public String masNo;// 单号
	@SerializedName("TRUCK_FLG")
	public String truckFlg; // 司机配送标志[Y/N] Y司机配送
	@SerializedName("DETACH_QTY")
	public int detachQty; // 商品数量
	@SerializedName("S_AMOUNT")
	public String s_amount;
	@SerializedName("PAY_NOTE")
	public String payNote; // 已支付余额
	@SerializedName("STD_UOM")
	public String stdUom; // 商品单位
	@SerializedName("PAY_NOTE1")
	public String pay_note1; // 流向
	@SerializedName("MAS_CODE")
	public String masCode; // 单据类型
	@SerializedName("MODEL_NUM")
	public int modelNum; // 商品规格
	@SerializedName("PRINT_PREFIX")
	public String print_prefix; // 打印前缀
	@SerializedName("vendorCode")
	public String vendorCode;//供应商编码
	@SerializedName("VENDOR_NAME")
	public String vendorName;//供应商VENDOR_NAME
	@SerializedName("REMARK6")
	public String foodsaflyLiceNum;//食品安全经营许可证号（QS号）
	public String USER_NO;
	@SerializedName("orderItem")
	public List<CourierGoodsItemInfo> list;// 具体商品
	/**
	 * Starts as "N". Gson overwrites it only when the JSON carries isNotAllowDebts, so a missing
	 * key reads as "N" rather than null.
	 */
	@SerializedName("isNotAllowDebts")
	public String isNotAllowDebts = "N";// 是否支持流水货源支付[Y/N]

	/**
	 * True only when masCode is exactly "RTNOTE"; null, empty or any other code, such as "rtnote",
	 * gives false. The empty check comes first, so equals never runs on null.
	 */
	public boolean isBackGoodsStatus() {
		if (TextUtils.isEmpty(masCode)) {
			return false;
		} else if (masCode.equals("RTNOTE")) {
			return true;
		} else {
			return false;
		}
	}
}
