/*
 * Handles WeChat payment callbacks. When the shared PaymaxSDK.mPay is a WechatPay, the lifecycle
 * calls are passed to it and the field is cleared on destroy. Otherwise the activity builds its
 * own IWXAPI and sends the response errCode as a broadcast to this app before finishing.
 */
package com.zaltedex.paymax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltedex.paymax.pay.WechatPay;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调用的Activity
 */
public class PaymentActivity extends Activity implements IWXAPIEventHandler {

	private final String APPID = "YOUR_WECHAT_APP_ID";

	private IWXAPI api;

	private boolean mClose = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(PaymaxSDK.mPay != null && PaymaxSDK.mPay instanceof WechatPay){
			((WechatPay)PaymaxSDK.mPay).onCreate(this);
		}else{
			api = WXAPIFactory.createWXAPI(this, APPID);
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if(PaymaxSDK.mPay != null && PaymaxSDK.mPay instanceof WechatPay){
			((WechatPay)PaymaxSDK.mPay).onNewIntent(this, intent);
		}else{
			// Storing the new intent makes later getIntent calls return the latest callback.
			setIntent(intent);
			api.handleIntent(intent, this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Close when coming back to this screen a second time
		if (mClose) {
			finish();
		}
		// The first onResume only sets the flag. Coming back from WeChat triggers a second
		// onResume, which finishes the activity.
		mClose = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if(PaymaxSDK.mPay != null && PaymaxSDK.mPay instanceof WechatPay){
			((WechatPay)PaymaxSDK.mPay).onDestroy();
			// Clearing the shared field sends later instances down the fallback path until a new
			// payment sets it.
			PaymaxSDK.mPay = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(PaymaxSDK.mPay != null){
			// Pressing back reports a result to the pending payment before the activity closes.
			PaymaxSDK.mPay.onPayFinished(PayResult.makeResult(4004, 1));
		}
		super.onBackPressed();
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent("action_wxpay_result");
		intent.putExtra("data_weixin_type", resp.errCode);
		// Limiting the broadcast to this package means only this app's receivers get the result.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		finish();
	}
}
