/*
 * Handles Umeng push messages that report a payment. It reads amount, payType and payUser from the
 * "extra" object of the JSON body, plus an optional pknos. It then opens the pay-success page over
 * the app's current Activity. Bad JSON or a missing required key is swallowed, so nothing is
 * shown.
 */
package com.welribex.app.afieldserviceoa.core.push;

import android.content.Context;
import android.content.Intent;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.umeng.message.UmengMessageService;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        try {
            JSONObject jsonObject = new JSONObject(message);
            // getJSONObject and getString throw when a key is absent, which skips the page
            // entirely.
            JSONObject object = jsonObject.getJSONObject("extra");
            String amount = object.getString("amount");
            String payType = object.getString("payType");
            String payUser = object.getString("payUser");
            // pknos is optional and defaults to an empty string.
            String pknos = "";
            if (object.has("pknos")) {
                pknos = object.getString("pknos");
            }
            // The screen in front opens the pay-success page (only the car-sell pay screen does).
            IntentUtils.intentToPaySuccess(LegWorkApp.getApp().getActivity(), amount, payUser, payType, false, pknos);
        } catch (Exception e) {

        }
    }
}
