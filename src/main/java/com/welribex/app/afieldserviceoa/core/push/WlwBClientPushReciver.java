/*
 * Handles broadcasts from the JPush SDK by branching on the intent action: registration, rich-push
 * callback and connection changes are only logged, while custom messages, received notifications
 * and opened notifications each parse the JSON string under the EXTRA key and pass its payment
 * fields to IntentUtils.intentToPaySuccess. Before branching, onReceive logs every extra through
 * printBundle. Any exception raised while reading the bundle or parsing the JSON, including a
 * missing required key, is caught at the end of onReceive and printed, so that broadcast starts
 * nothing. getMsgBeanFromItem separately builds a MessageBean from the same bundle keys.
 */
package com.welribex.app.afieldserviceoa.core.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.bean.MessageBean;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WlwBClientPushReciver extends BroadcastReceiver {

    private static final String TAG = "JIGUANG-Example";
    /**
     * Cached after the first lookup so later calls on the same receiver instance skip
     * getSystemService.
     */
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            // May be null when the intent carries no extras; printBundle then throws on keySet and
            // the catch at the end of onReceive ends the call.
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
                    + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent
                    .getAction())) {
                String regId = bundle
                        .getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
                    .getAction())) {
                Log.d(TAG,
                        "[MyReceiver] 接收到推送下来的自定义消息: "
                                + bundle.getString("cn.jpush.android.MESSAGE"));
                // The four getString calls below throw JSONException if their key is absent, which
                // skips the launch; pknos is the only optional field and falls back to an empty
                // string.
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject jsonObject = new JSONObject(extra);
                String amount = jsonObject.getString("amount");
                String payType = jsonObject.getString("payType");
                String payUser = jsonObject.getString("payUser");
                String custUserType = jsonObject.getString("custUserType");

                String pkNo = "";
                if (jsonObject.has("pknos")) {
                    pkNo = jsonObject.getString("pknos");
                }
                String payCallNo = "";
                // The notification-received branch makes the same call: both pass true as the
                // seventh argument, while the opened branch passes false, and payCallNo is always
                // an empty string.
                IntentUtils.intentToPaySuccess(LegWorkApp.getApp(), custUserType, amount, payUser, payType, false, true, pkNo, payCallNo);


            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Read only for logging; getInt yields 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject jsonObject = new JSONObject(extra);
                String amount = jsonObject.getString("amount");
                String payType = jsonObject.getString("payType");
                String payUser = jsonObject.getString("payUser");
                String custUserType = jsonObject.getString("custUserType");
                String pkNo = "";
                if (jsonObject.has("pknos")) {
                    pkNo = jsonObject.getString("pknos");
                }
                String payCallNo = "";
                IntentUtils.intentToPaySuccess(LegWorkApp.getApp(), custUserType, amount, payUser, payType, false, true, pkNo, payCallNo);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject jsonObject = new JSONObject(extra);
                String amount = jsonObject.getString("amount");
                String payType = jsonObject.getString("payType");
                String payUser = jsonObject.getString("payUser");
                String custUserType = jsonObject.getString("custUserType");
                String pkNo = "";
                if (jsonObject.has("pknos")) {
                    pkNo = jsonObject.getString("pknos");
                }
                String payCallNo = "";
                // Differs from the two payment branches above only in passing false as the seventh
                // argument.
                IntentUtils.intentToPaySuccess(LegWorkApp.getApp(), custUserType, amount, payUser, payType, false, false, pkNo, payCallNo);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent
                    .getAction())) {
                Log.d(TAG,
                        "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
                                + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent
                    .getAction())) {
                // Defaults to false when the extra is missing, so an absent flag is logged as a
                // disconnect.
                boolean connected = intent.getBooleanExtra(
                        "cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction()
                        + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - "
                        + intent.getAction());
            }
        } catch (Exception e) {
            // JSON errors, missing keys and a null bundle all end up here; nothing is rethrown, so
            // the broadcast ends with only the stack trace printed.
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, reading NOTIFICATION_ID as an int and CONNECTION_CHANGE as a
        // boolean because they are stored with those types, and every other key as a string. The
        // EXTRA JSON is expanded into one line per JSON key, for example
        // {"amount":"5","payType":"1"} gives two lines, both labelled with the EXTRA key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA adds no line at all, and continue moves on to the next
                // key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // The constructor throws before any append, so malformed JSON adds no EXTRA
                    // line and the loop goes on with the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Fills a MessageBean from the notification's title and alert text, then lets the EXTRA JSON
     * override them: its title replaces actionName and its content replaces detail, while type,
     * extra and url are copied only when present. The current time in milliseconds serves as both
     * actionDate and pkNo, and the user id and name come from SharedPreferencesUtil.
     */
    private MessageBean getMsgBeanFromItem(Bundle bundle, Context context) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String message = bundle.getString("cn.jpush.android.ALERT");
        String extra = bundle.getString("cn.jpush.android.EXTRA");

        MessageBean bean = new MessageBean();
        bean.actionDate = String.valueOf(System.currentTimeMillis());
        bean.detail = message;
        bean.actionName = title;
        // Becomes "0" when the bundle holds no notification id.
        bean.actionId = String.valueOf(bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
        bean.pkNo = bean.actionDate;
        bean.userNo = SharedPreferencesUtil.getInstance(context).getUserId();
        bean.userName = SharedPreferencesUtil.getInstance(context).getUserName();
        try {
            JSONObject json = new JSONObject(extra);
            if (json.has("type")) {
                bean.type = json.getInt("type");
            }
            if (json.has("extra")) {
                bean.extra = json.getString("extra");
            }
            if (json.has("url")) {
                bean.url = json.getString("url");
            }
            if (json.has("title")) {
                String string = json.getString("title");
                bean.actionName = string;
            }

            if (json.has("content")) {
                bean.detail = json.getString("content");
            }
        } catch (JSONException e) {
            // Keys are applied in order, so a failure here keeps every field set before it and the
            // bean is still returned.
            e.printStackTrace();
        }
        return bean;
    }

}
