/*
 * Entry point for paying a charge. pay parses the JSON and, for the WeChat channel, builds a
 * WechatPay, stores it in mPay and starts it; the result then comes later through WechatPay. Any
 * other channel, or malformed JSON, reports failure to the callback at once.
 */
package com.zaltedex.paymax;

import android.app.Activity;

import com.zaltedex.paymax.pay.BasePay;
import com.zaltedex.paymax.pay.WechatPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays a charge the backend made: {"channel": "wechat_app", "credential": {"wechat_app": {...}}}.
 * WeChat payments go through the WeChat app and end in PaymentActivity; a channel without a
 * payment app here ends at once as failed.
 */
public class PaymaxSDK {
    public static final String CHANNEL_WECHAT = "wechat_app";

    /**
     * The payment under way, or null.
     */
    public static BasePay mPay;

    public interface PaymaxCallback {
        void onPayFinished(PayResult result);
    }

    public static void pay(Activity activity, String charge, PaymaxCallback callback) {
        try {
            JSONObject json = new JSONObject(charge);
            // getString and getJSONObject throw JSONException for a missing key, which lands in
            // the failure path below.
            String channel = json.getString("channel");
            JSONObject credential = json.getJSONObject("credential");
            if (CHANNEL_WECHAT.equals(channel)) {
                // mPay is set before pay() runs, so it is in place when the answer comes back. The
                // callback is then called by WechatPay, not here.
                mPay = new WechatPay(activity, credential.getJSONObject(CHANNEL_WECHAT), callback);
                mPay.pay();
                return;
            }
            PayLog.e("no payment app for channel " + channel);
        } catch (JSONException e) {
            PayLog.e(e);
        }
        // Reached for an unsupported channel or any JSON error; channel 0 is used because no
        // channel was chosen.
        callback.onPayFinished(PayResult.makeResult(PayResult.CODE_FAIL, 0));
    }
}
