// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served by any registry): there is no push service.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** No device is registered with a push service, so the id is empty. */
    public static String getRegistrationID(Context context) {
        // The context argument is ignored.
        return "";
    }
}
