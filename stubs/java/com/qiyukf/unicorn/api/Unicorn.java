// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served by any registry): no service host.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

/** Keeps the signed-in user; opening the service screen only logs, as there is no service. */
public class Unicorn {

    private static YSFUserInfo sUserInfo;

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return sUserInfo;
    }

    public static void logout() {
        sUserInfo = null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i("Unicorn", "customer service not available: " + title
                + (sUserInfo != null ? " (user " + sUserInfo.userId + ")" : ""));
    }
}
