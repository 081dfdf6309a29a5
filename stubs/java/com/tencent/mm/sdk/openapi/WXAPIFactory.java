// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): no WeChat app is present.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives an IWXAPI that reports WeChat as not installed and refuses requests, unless a test has
 * called setWXAppInstalled(true); accepted requests are kept in getSentRequests().
 */
public class WXAPIFactory {

    private static boolean sInstalled;
    private static final List<BaseReq> sSent = new ArrayList<>();

    public static void setWXAppInstalled(boolean installed) {
        sInstalled = installed;
    }

    public static List<BaseReq> getSentRequests() {
        return sSent;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return sInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return sInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return sInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!sInstalled) {
                    return false;
                }
                sSent.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Always false and never calls the handler, unlike the WeChat SDK, which reads the
                // response in the intent and passes it to the handler.
                return false;
            }
        };
    }
}
