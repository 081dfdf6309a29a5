/*
 * Runs one WeChat payment. pay() builds a PayReq from the charge's credential and sends it,
 * reporting failure at once if sending is refused. The answer arrives later as an intent to a
 * receiving activity, which must call onCreate or onNewIntent. Both pass the intent to
 * api.handleIntent, which calls back onResp; onResp maps the error code, reports once through
 * BasePay and finishes that activity. pay() must run first, because it creates api.
 */
package com.zaltedex.paymax.pay;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltedex.paymax.PayLog;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxSDK;

import org.json.JSONObject;

/**
 * A WeChat payment: sends the pay request to the WeChat app, whose answer comes back to
 * PaymentActivity (errCode 0 paid, -2 cancelled, else failed).
 */
public class WechatPay extends BasePay implements IWXAPIEventHandler {
    public static final int CHANNEL = 1;

    private Activity activity;
    private JSONObject credential;
    private IWXAPI api;

    public WechatPay(Activity activity, JSONObject credential, PaymaxSDK.PaymaxCallback callback) {
        super(callback);
        this.activity = activity;
        this.credential = credential;
    }

    @Override
    public void pay() {
        // optString never throws on a missing key, so incomplete credentials are passed on to
        // WeChat rather than rejected here.
        String appId = credential.optString("appid");
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = credential.optString("partnerid");
        req.prepayId = credential.optString("prepayid");
        req.nonceStr = credential.optString("noncestr");
        req.timeStamp = credential.optString("timestamp");
        req.packageValue = credential.optString("package", "Sign=WXPay");
        req.sign = credential.optString("sign");
        // false means the request never left the app, so the result is reported at once; otherwise
        // the payment waits for onResp.
        if (!api.sendReq(req)) {
            PayLog.e("WeChat is not installed or refused the request");
            onPayFinished(PayResult.makeResult(PayResult.CODE_FAIL, CHANNEL));
        }
    }

    public void onCreate(Activity paymentActivity) {
        // The receiving activity replaces the one that started the payment, so onResp finishes the
        // activity that got WeChat's answer.
        this.activity = paymentActivity;
        api.handleIntent(paymentActivity.getIntent(), this);
    }

    public void onNewIntent(Activity paymentActivity, Intent intent) {
        this.activity = paymentActivity;
        // setIntent keeps getIntent in step with the newest answer.
        paymentActivity.setIntent(intent);
        api.handleIntent(intent, this);
    }

    public void onDestroy() {
        // With the activity dropped, a later onResp still reports its result but finishes nothing.
        activity = null;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int code;
        if (resp.errCode == 0) {
            code = PayResult.CODE_SUCCESS;
        } else if (resp.errCode == -2) {
            code = PayResult.CODE_CANCEL;
        } else {
            code = PayResult.CODE_FAIL;
        }
        // onPayFinished passes on only the first result, so a repeated answer never calls the
        // callback twice.
        onPayFinished(PayResult.makeResult(code, CHANNEL));
        if (activity != null) {
            activity.finish();
        }
    }
}
