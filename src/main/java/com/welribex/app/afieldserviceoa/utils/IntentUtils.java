/*
 * Builds explicit Intents for the app's payment, car-sales, order and customer-service screens and
 * starts them. Most payment routes open SampleHolderActivity and differ only in the string extras
 * param_fragmentname and param_modulename, plus a title taken from resources. Other routes open
 * CommonH5Activity with a URL built from the user fields in SharedPreferencesUtil, whose text
 * parts go through encodeCode first. The push-aware intentToPaySuccess overload reads the
 * foreground Activity and background state from LegWorkApp to decide whether to open anything.
 * intentToCarSalesManager hands off to intentToDialogRemoteAct whenever a dialog body or the
 * old-data flag is given.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.CommonH5Activity;
import com.welribex.app.afieldserviceoa.activity.CourierOrderListActivity;
import com.welribex.app.afieldserviceoa.activity.MainActivity;
import com.welribex.app.afieldserviceoa.activity.SampleHolderActivity;
import com.welribex.app.afieldserviceoa.activity.carsell.SelfCarSellManagerActivity;
import com.welribex.app.afieldserviceoa.activity.carsell.SelfCarSellSearchManagerActivity;
import com.welribex.app.afieldserviceoa.activity.mall.AgriculturalPayScanCodeActivity;
import com.welribex.app.afieldserviceoa.activity.mall.PaySuccessActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntentUtils {

	/**
	 * 跳入支付完成页
	 *
	 * @param amount     支付金额
	 * @param shopName   店铺名称
	 * @param payWay     支付方式
	 * @param pkno       单号
	 */
	public static final void intentToPaySuccess(Context context, String amount, String shopName, String payWay, boolean isNeedBackMain, String pkno) {
		Intent intent = new Intent(context,
				SampleHolderActivity.class);
		// Every SampleHolderActivity route in this class sets these two keys; the target class
		// stays the same and only these values change per destination.
		intent.putExtra("param_fragmentname", "fragment_paysuccess");
		intent.putExtra("param_modulename", "carSell");
		intent.putExtra("param_isNeedBackMain", isNeedBackMain);
		intent.putExtra("param_amount", amount);
		intent.putExtra("param_payway", payWay);
		intent.putExtra("param_pkno", pkno);
		intent.putExtra("shopname", shopName);
		intent.putExtra("param_titlename", context.getString(R.string.title_orderpay));

		// Only a SampleHolderActivity context starts the screen; with any other Context the built
		// intent is dropped and the call has no effect.
		if (context instanceof SampleHolderActivity) {
			((Activity) context).startActivity(intent);
		}
	}

	/**
	 * 跳入支付完成页
	 *
	 * @param type       生鲜和车销的区分
	 * @param amount     支付金额
	 * @param shopName   店铺名称
	 * @param payWay     支付方式
	 * @param pkno       单号
	 */
	public static final void intentToPaySuccess(Context context,String type, String amount, String shopName, String payWay, boolean isNeedBackMain, boolean fromPush, String pkno, String paytime) {
		// Only the exact string "logistic" takes the SampleHolderActivity path, and any other
		// value goes to PaySuccessActivity. Calling equals on the literal means a null type takes
		// the else branch instead of throwing.
		if ("logistic".equals(type)){
			Intent intent = new Intent(context,
					SampleHolderActivity.class);
			intent.putExtra("param_fragmentname", "fragment_paysuccess");
			intent.putExtra("param_modulename", "carSell");
			intent.putExtra("param_isNeedBackMain", isNeedBackMain);

			intent.putExtra("param_amount", amount);
			intent.putExtra("param_payway", payWay);
			intent.putExtra("param_pkno", pkno);
			intent.putExtra("shopname", shopName);
			intent.putExtra("param_titlename", context.getString(R.string.title_orderpay));
			intent.putExtra("param_paytime", paytime);

			// The decision uses the foreground Activity held by LegWorkApp, not the context
			// argument. It is expected to be non-null here, because the log call dereferences it.
			Activity activity = LegWorkApp.getApp().getActivity();
			Log.e("-----当前运行的activity名字",activity.getPackageName());
			// From a push, nothing happens while the app is in the background. Otherwise the
			// screen opens only when a SampleHolderActivity is on top, and it is marked with
			// param_isPushmsg true.
			if (fromPush) {
				if (LegWorkApp.getApp().isAppBackground()){
					return;
				}
				if (activity instanceof SampleHolderActivity) {
					intent.putExtra("param_isPushmsg", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LegWorkApp.getApp().getApplicationContext().startActivity(intent);
				}
			} else {
				if (activity instanceof SampleHolderActivity) {
					intent.putExtra("param_isPushmsg", true);
				} else {
					intent.putExtra("param_isPushmsg", false);
				}
				// Not from a push, the screen always opens, and param_isPushmsg only records
				// whether a SampleHolderActivity was already on top. FLAG_ACTIVITY_NEW_TASK is
				// needed because the start goes through the application context rather than an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				LegWorkApp.getApp().getApplicationContext().startActivity(intent);
			}
		}else {
			Intent intent = new Intent(context,
					PaySuccessActivity.class);
			intent.putExtra("pay_shop_name", shopName);
			intent.putExtra("pay_way", payWay);
			intent.putExtra("pay_price", amount);
			// pkno must be a decimal integer string. For example "1024" is stored as the Integer
			// 1024, while "A1" or null throws NumberFormatException before anything starts.
			intent.putExtra("order_id", Integer.valueOf(pkno));
			// isPush is set to true on this path whatever the value of fromPush.
			intent.putExtra("isPush", true);


			Activity activity = LegWorkApp.getApp().getActivity();
			Log.e("-----当前运行的activity名字",activity.getPackageName());
			// Both the push and non-push cases start PaySuccessActivity only when
			// AgriculturalPayScanCodeActivity is on top. The push case also returns early while
			// the app is in the background.
			if (fromPush) {
				if (LegWorkApp.getApp().isAppBackground()){
					return;
				}
				if (activity instanceof AgriculturalPayScanCodeActivity) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LegWorkApp.getApp().getApplicationContext().startActivity(intent);
				}
			} else {
				if (activity instanceof AgriculturalPayScanCodeActivity) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LegWorkApp.getApp().getApplicationContext().startActivity(intent);
				}
			}


		}
	}

	public static void intentToBackToStock(final Activity context) {
		// Values come from the app-wide preferences instance, so they reflect whichever user is
		// stored there at call time.
		SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());

		// The five values fill the template's placeholders in this order. As in
		// intentToCarSalesManager, the text fields are URL-encoded with encodeCode.
		String url=String.format(context.getString(R.string.url_carsalemainpagevone) ,sharedPreferencesUtil.getUserId(),encodeCode(sharedPreferencesUtil.getUserName()),encodeCode(sharedPreferencesUtil.getVendorUserName())
				,encodeCode(sharedPreferencesUtil.getNikeName()),encodeCode(sharedPreferencesUtil.getVendorName()));
		Intent intent = new Intent(context,CommonH5Activity.class);
		// The formatted template is appended straight to the fixed host. It lacks the
		// UrlUtils.getBaseH5UrlWithTime segment that intentToCarSalesManager inserts between the
		// two.
		intent.putExtra("key_url","https://h5.example/"+url);
		context.startActivity(intent);
	}

	/**
	 * 跳入微信支付页面
	 *
	 * @param pkNo       单号
	 * @param amount     支付金额
	 * @param shopname   店铺名称
	 * @param shopid     店铺id
	 * @param shopusername 店铺用户表id
	 *
	 */
	public static final void intentToPayWithWx(Activity context, String pkNo, String amount, String shopname,
											   String shopid, String shopusername) {
		// Differs from intentToPayWithWxForOrder only in setting param_isCarSellPay to true and
		// adding the shopid and shopusername extras.
		Intent intent = new Intent(context, SampleHolderActivity.class);
		intent.putExtra("param_pkno", pkNo);
		intent.putExtra("param_amount", amount);
		intent.putExtra("shopname", shopname);
		intent.putExtra("shopid", shopid);
		intent.putExtra("shopusername", shopusername);
		intent.putExtra("param_fragmentname", "fragment_paysuccesswithwx");
		intent.putExtra("param_modulename", "carSell");
		intent.putExtra("param_titlename", context.getString(R.string.title_orderpay));
		intent.putExtra("param_isCarSellPay", true);
		context.startActivity(intent);

	}

	/**
	 * This order variant sets param_isCarSellPay to false and sends no shop ids, but opens the
	 * same fragment as intentToPayWithWx.
	 */
	public static final void intentToPayWithWxForOrder(Activity context, String pkNo, String amount, String shopname) {
		Intent intent = new Intent(context, SampleHolderActivity.class);
		intent.putExtra("param_pkno", pkNo);
		intent.putExtra("param_amount", amount);
		intent.putExtra("shopname", shopname);
		intent.putExtra("param_isCarSellPay", false);
		intent.putExtra("param_fragmentname", "fragment_paysuccesswithwx");
		intent.putExtra("param_modulename", "carSell");
		intent.putExtra("param_titlename", context.getString(R.string.title_orderpay));
		context.startActivity(intent);

	}

	public static final void intentToPayWithWxForOrderUserBalance(Activity context, String pkNo, String amount, String shopname, String otherPayBalance, String otherPayIou,
																  String otherOrderCpId, String otherEmsCode) {
		Intent intent = new Intent(context, SampleHolderActivity.class);
		intent.putExtra("param_pkno", pkNo);
		intent.putExtra("param_amount", amount);
		intent.putExtra("shopname", shopname);
		intent.putExtra("param_isCarSellPay", false);
		// amount must parse as a double. "0" or "0.00" sets param_isBalanceAll true and "12.50"
		// sets it false. Null throws NullPointerException and non-numeric text throws
		// NumberFormatException, both before the screen starts.
		intent.putExtra("param_isBalanceAll", Double.parseDouble(amount) == 0 ? true : false);
		// The four other* arguments pass through unchanged as string extras under their own keys.
		intent.putExtra("param_otherpaybanlance", otherPayBalance);
		intent.putExtra("param_otherpayIou", otherPayIou);
		intent.putExtra("param_otherordercpid", otherOrderCpId);
		intent.putExtra("param_otheremscode", otherEmsCode);
		intent.putExtra("param_fragmentname", "fragment_paysuccesswithwx");
		intent.putExtra("param_modulename", "carSell");
		intent.putExtra("param_titlename", context.getString(R.string.title_orderpay));
		context.startActivity(intent);

	}


	/**
	 * 跳入价格变更页面
	 *
	 * @param price 价格
	 */
	public static final void intentToModifyOrderPrice(Activity context, String price) {
		Intent intent = new Intent(context, SampleHolderActivity.class);
		// PARAM_PRICE and FRAGMENT_MODIFYPRICE are upper-case, unlike the other keys here. The
		// receiver must match this case exactly, because extras keys are case-sensitive.
		intent.putExtra("PARAM_PRICE", price);
		intent.putExtra("param_fragmentname", "FRAGMENT_MODIFYPRICE");
		intent.putExtra("param_modulename", "carSell");
		intent.putExtra("param_titlename", context.getString(R.string.title_forsalesprice));
		context.startActivity(intent);
	}
	/**
	 * 跳入对话框页面
	 */
	public static final void intentToDialogRemoteAct(Activity context, String dialogbody, boolean ishasolddata) {
		Intent intent = new Intent(context, SampleHolderActivity.class);
		intent.putExtra("param_dialogbody", dialogbody);
		intent.putExtra("param_fragmentname", "FRAGMENT_DIALOGFRAGMENT");
		intent.putExtra("param_modulename", "carSell");
		intent.putExtra("param_isHasOldData", ishasolddata);
		// The title is empty here, whereas the other SampleHolderActivity routes load theirs from
		// resources.
		intent.putExtra("param_titlename", "");
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		context.startActivity(intent);
	}

	public static final void intentToMain(Activity context) {

		Intent intent = new Intent(context, MainActivity.class);

		// With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task has the activities
		// above it finished. That instance then receives the intent through onNewIntent instead of
		// being recreated.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);

	}

	public static final void intentToCourierOrderList(Activity context) {

		Intent intent = new Intent(context, CourierOrderListActivity.class);

		// Uses the same flags as intentToMain, so an existing CourierOrderListActivity is reused
		// and everything above it is closed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);

	}

	/**
	 * 获取车销首页
	 */
	public static final void intentToCarSalesManager(Activity context, String dialogbody, boolean ishasolddata) {
		SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
		String isTruck = sharedPreferencesUtil.getTruckType();

		// A non-empty dialogbody or ishasolddata set to true diverts to the dialog route. The
		// car-sales H5 page opens only when both are absent.
		if(TextUtils.isEmpty(dialogbody) && !ishasolddata) {

			// Without a stored truck type, nothing opens at all.
			if (TextUtils.isEmpty(isTruck)) return;
			String url="https://h5.example/";
			// Only the exact value "Y" picks url_carsalemainpage, which takes a sixth argument,
			// the literal 1012. Any other non-empty value picks url_carsalemainpagevone with five
			// arguments.
			if(isTruck.equals("Y")) {
				// The UrlUtils base is joined to the template before formatting, so the combined
				// string is the format pattern. Only the formatted result is appended to the fixed
				// host.
				url+=String.format(new StringBuffer(UrlUtils.getBaseH5UrlWithTime()).append(
						context.getString(R.string.url_carsalemainpage)).toString(),
						sharedPreferencesUtil.getUserId(), encodeCode(sharedPreferencesUtil.getUserName()), encodeCode(sharedPreferencesUtil.getVendorUserName()),
						encodeCode(sharedPreferencesUtil.getNikeName()), encodeCode(sharedPreferencesUtil.getVendorName()), 1012);

			} else{
				url+=String.format(new StringBuffer(UrlUtils.getBaseH5UrlWithTime()).append(
						context.getString(R.string.url_carsalemainpagevone)).toString(),
						sharedPreferencesUtil.getUserId(), encodeCode(sharedPreferencesUtil.getUserName()), encodeCode(sharedPreferencesUtil.getVendorUserName()),
						encodeCode(sharedPreferencesUtil.getNikeName()), encodeCode(sharedPreferencesUtil.getVendorName()));
			}
			Intent intent = new Intent(context,CommonH5Activity.class);
			intent.putExtra("key_url",url);
			context.startActivity(intent);

		}else{
			IntentUtils.intentToDialogRemoteAct(context,dialogbody,ishasolddata);
		}



	}
	/**
	 * Applies form-URL encoding, e.g. "a b" becomes "a+b" and non-ASCII characters become %XX
	 * escapes of their UTF-8 bytes. Every Java platform must support UTF-8, so the catch would
	 * only return the input unchanged.
	 */
	private static String encodeCode(String str){
		try {
			str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        return  str;
	}

	public static void intentToCustromService(Context context) {
		// The user id, auth token and extra data are set on the customer-service SDK through
		// setUserInfo before openServiceActivity opens its screen.
		SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
		YSFUserInfo userInfo = new YSFUserInfo();
		userInfo.userId = sharedPreferencesUtil.getUserId();
		userInfo.authToken = sharedPreferencesUtil.getToken();

		// extraData is a JSON array of {key, value} objects. real_name is always added;
		// mobile_phone and avatar are added only when their stored values are non-empty. A user
		// with neither gives a single-element array.
		JSONArray extraData = new JSONArray();
		JSONObject realName = new JSONObject();
		// If a JSONException occurs, extraData keeps whatever entries were added before it and the
		// method still continues.
		try {
			realName.put("key", "real_name");
			realName.put("value", sharedPreferencesUtil.getUserName());
			extraData.put(realName);
			if (!TextUtils.isEmpty(sharedPreferencesUtil.getBundingMobile())) {
				realName = new JSONObject();
				realName.put("key", "mobile_phone");
				realName.put("value", sharedPreferencesUtil.getBundingMobile());
				extraData.put(realName);
			}
			if (!TextUtils.isEmpty(sharedPreferencesUtil.getUserImg())) {
				realName = new JSONObject();
				realName.put("key", "avatar");
				realName.put("value", sharedPreferencesUtil.getUserImg());
				extraData.put(realName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		userInfo.data = extraData.toString();
		Unicorn.setUserInfo(userInfo);
		// The same resource string is both the screen title and the ConsultSource's second
		// argument.
		String title=context.getString(R.string.custromserver);
		Unicorn.openServiceActivity(context, title, new ConsultSource("", title, "custom information string"));
	}
	/**
	 * 跳入现金支付完成页面
	 *
	 * @param pkNo       单号
	 * @param amount     支付金额
	 * @param shopname   店铺名称
	 *
	 */
	public static final void intentToPayWithCash(Activity context, String shopname, String amount, String pkNo,String payType) {
		// Same as the six-argument overload except that the module is carSell rather than
		// onlinepay and no param_paytime is sent.
		Intent intent = new Intent(context, SampleHolderActivity.class);
		intent.putExtra("param_amount", amount);
		intent.putExtra("shopname", shopname);
		intent.putExtra("param_pkno", pkNo);
		intent.putExtra("param_fragmentname", "fragment_paysuccesswithcash");
		intent.putExtra("param_modulename", "carSell");
		intent.putExtra("param_paytype", payType);
		intent.putExtra("param_titlename", context.getString(R.string.title_orderpay));
		context.startActivity(intent);
	}
	public static final void intentToPayWithCash(Activity context, String shopname, String amount, String pkNo,String payType,String paytime) {
		Intent intent = new Intent(context, SampleHolderActivity.class);
		intent.putExtra("param_amount", amount);
		intent.putExtra("shopname", shopname);
		intent.putExtra("param_pkno", pkNo);
		intent.putExtra("param_fragmentname", "fragment_paysuccesswithcash");
		// This overload targets the onlinepay module and additionally passes the pay time.
		intent.putExtra("param_modulename",  "onlinepay");
		intent.putExtra("param_paytype", payType);
		intent.putExtra("param_titlename", context.getString(R.string.title_orderpay));
		intent.putExtra("param_paytime", paytime);
		context.startActivity(intent);
	}

	public static final void intentToCarSellPage(Activity context,String shopId, String shopName,String userId,String areaId){
		Intent intent = new Intent();
		intent.setClass(context, SelfCarSellManagerActivity.class);
		// The userId argument is sent under the key shopusername, the same key the WeChat pay
		// route uses for the shop user id.
		intent.putExtra("shopid",shopId);
		intent.putExtra("shopname",shopName);
		intent.putExtra("shopusername",userId);
		intent.putExtra("areaid",areaId);
		context.startActivity(intent);
	}

	public static final void intentToCarSellPageSearch(Activity context,String shopId, String shopName,String userId,String areaId){
		Intent intent = new Intent();
		// Sends exactly the same four extras as intentToCarSellPage; only the target activity
		// differs.
		intent.setClass(context, SelfCarSellSearchManagerActivity.class);
		intent.putExtra("shopid",shopId);
		intent.putExtra("shopname",shopName);
		intent.putExtra("shopusername",userId);
		intent.putExtra("areaid",areaId);
		context.startActivity(intent);
	}


}
