/*
 * Overrides only getSimGid1, reading it from TelephonyManager; every other fact is inherited from
 * NetworkProfileApi unchanged.
 */
package com.zaltedex.paymax.stat;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Platform 18 and later: adds the SIM's group id level 1.
 */
class NetworkProfileApi18 extends NetworkProfileApi11 {

    @Override
    String getSimGid1(Context context) {
        // Any failure, such as a missing service or a denied permission, is printed and gives
        // null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getGroupIdLevel1();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
