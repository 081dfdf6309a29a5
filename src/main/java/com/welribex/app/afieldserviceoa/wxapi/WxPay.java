/*
 * Starts a payment for the given package numbers and amount. It posts the order through
 * RESTApiImpl, then either hands the returned credential to PaymaxSDK (channel "lakalaFinService")
 * or fills a WeChat PayReq from it and sends that through IWXAPI. Each outcome handled here goes
 * out as a broadcast on the Activity with action "action_wxpay_result" and an int extra
 * "data_weixin_type": 0 for paid, -2 for cancelled, -1 for failed. The IWXAPI and one PayReq are
 * made once in the constructor and shared by every later call.
 */
package com.welribex.app.afieldserviceoa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.WxPayInfo;
import com.welribex.b2bclient.network.util.L;
import com.zaltedex.paymax.PaymaxSDK;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPay {

  public static final String APPID = "YOUR_WECHAT_APP_ID";
  /**
   * 商户号
   */
  public static final String PARTNER_ID = "";
  public static final String SERECT_KEY = "";
  private Activity activity;
  private IWXAPI msgApi;
  private PayReq req;

  /**
   * Registers the app with the IWXAPI before any request is sent. The single PayReq made here is
   * overwritten field by field on each genPayReq call.
   */
  public WxPay(Activity activity) {
    this.activity = activity;
    msgApi = WXAPIFactory.createWXAPI(activity, APPID);
    msgApi.registerApp(APPID);
    req = new PayReq();
  }

  public void getWxPay(String pknos, String amount, String channelName) {
    HashMap<String, String> params = new HashMap<>();
    params.put("amount", amount);
    params.put("pknos", pknos);
    // A null or empty channel is sent as "", and below it takes the WeChat route.
    params.put("channelName", TextUtils.isEmpty(channelName) ? "" : channelName);
    params.put("userno", SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).getUserId());
    RESTApiImpl.orderGetwxpaystuckforstr(params, null).subscribe(result -> {
      // Any code other than 200 stops here, passing the server's message in "data_pay_msg"
      // together with the failure code -1.
      if (result.getCode() != 200) {
        Intent intent = new Intent("action_wxpay_result");
        intent.putExtra("data_pay_msg", result.getMsg());
        intent.putExtra("data_weixin_type", -1);
        activity.sendBroadcast(intent);
        return;
      }
      if (!TextUtils.isEmpty(channelName) && channelName.equals("lakalaFinService")) {
        try {
          // Rewraps respBody.wechat_app as
          // {"channel":"wechat_app","credential":{"wechat_app":{...}}}, which is the string given
          // to PaymaxSDK.pay.
          JSONObject jsonObject = result.getData().getJSONObject("respBody").getJSONObject("wechat_app");
          JSONObject jsonObjectobj = new JSONObject();
          JSONObject jsonObjectobjS = new JSONObject();
          jsonObjectobjS.put("wechat_app", jsonObject);
          jsonObjectobj.put("channel", "wechat_app");
          jsonObjectobj.put("credential", jsonObjectobjS);
          PaymaxSDK.pay(activity,
                  jsonObjectobj.toString(),
                  payResult -> {
                    String msg = payResult.getDesc();
                    if (!TextUtils.isEmpty(msg)) {
                      T.showShort(msg);
                    }
                    // Maps the SDK code to the broadcast code: 2000 gives 0, 4004 gives -2, and
                    // any other value gives -1.
                    int errCode = payResult.getCode();
                    if (errCode == 2000) {// 支付成功
                      Intent intent = new Intent("action_wxpay_result");
                      intent.putExtra("data_weixin_type", 0);
                      activity.sendBroadcast(intent);
                    } else if (errCode == 4004) {// 支付已取消
                      Intent intent = new Intent("action_wxpay_result");
                      intent.putExtra("data_weixin_type", -2);
                      activity.sendBroadcast(intent);
                    } else {// 支付失败
                      Intent intent = new Intent("action_wxpay_result");
                      intent.putExtra("data_weixin_type", -1);
                      activity.sendBroadcast(intent);
                    }
                  });
        } catch (JSONException e) {
          // On this route a malformed respBody is printed and reported to listeners as failure.
          e.printStackTrace();
          Intent intent = new Intent("action_wxpay_result");
          intent.putExtra("data_weixin_type", -1);
          activity.sendBroadcast(intent);
        }
      } else {
        WxPayInfo wxPayInfo;
        try {
          // respBody is turned back into JSON text and bound to WxPayInfo by Gson. On a parse
          // error the method returns, so genPayReq never runs.
          wxPayInfo = new Gson().fromJson(result.getData().getJSONObject("respBody").toString(), WxPayInfo.class);
        } catch (JSONException e) {
          Intent intent = new Intent("action_wxpay_result");
          intent.putExtra("data_weixin_type", -2);
          activity.sendBroadcast(intent);
          return;
        }
        genPayReq(wxPayInfo);
      }
    }, throwable -> {
      // Errors from the request stream are reported as -1 with no message extra.
      Intent intent = new Intent("action_wxpay_result");
      intent.putExtra("data_weixin_type", -1);
      activity.sendBroadcast(intent);
    });
  }


  public boolean isWXAppInstalledAndSupported() {
    return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
  }

  /**
   * Each of the six WxPayInfo fields read here must be non-null, since trim() is called on it. The
   * filled request goes to the WeChat app through sendReq, and its result is not broadcast from
   * this class.
   */
  public void genPayReq(WxPayInfo wxOrederRes) {

    req.appId = wxOrederRes.appid.trim();
    req.packageValue = "Sign=WXPay"; // 固定值
    req.partnerId = wxOrederRes.partnerid.trim();
    req.prepayId = wxOrederRes.prepayid.trim();
    req.nonceStr = wxOrederRes.noncestr.trim();
    req.timeStamp = wxOrederRes.timestamp.trim();
    req.sign = wxOrederRes.sign.trim();
    req.extData = "app data"; // optional

    L.ii("appid=" + req.appId + "\nreq.packageValue=" + req.packageValue + "\nreq.partnerId=" + req.partnerId
            + "\nreq.prepayId=" + req.prepayId + "\nreq.nonceStr=" + req.nonceStr + "\nreq.timeStamp=" + req.timeStamp
            + "\nreq.sign=" + req.sign
            + "\nreq.extData=" + req.extData);

    msgApi.sendReq(req);
  }

  private long genTimeStamp() {
    // Seconds since the epoch: 1,700,000,123,456 ms gives 1,700,000,123.
    return System.currentTimeMillis() / 1000;
  }

  private String genNonceStr() {
    Random random = new Random();
    // Draws an int from 0 to 9999, e.g. 42, and passes the bytes of its decimal text "42" to
    // WxMD5.getMessageDigest, returning that result.
    return WxMD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
  }


}
