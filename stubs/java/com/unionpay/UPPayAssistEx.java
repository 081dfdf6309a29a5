// Stand-in for the UnionPay payment plugin (com.unionpay, not served by any registry): there is no
// payment host, so a payment ends as "fail" unless a test sets another result.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    /** Request code the result comes back under. */
    public static final int REQUEST_CODE = 10;

    private static String sPayResult = "fail";
    private static String sLastTn;

    /** For tests: the "pay_result" the next payments end with (success, fail or cancel). */
    public static void setPayResult(String payResult) {
        sPayResult = payResult;
    }

    public static String getLastTn() {
        return sLastTn;
    }

    /** Hands the result back to the activity's onActivityResult as the "pay_result" extra. */
    public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        sLastTn = tn;
        final Intent data = new Intent();
        data.putExtra("pay_result", sPayResult);
        // Shows no payment screen and calls onActivityResult by reflection on the main thread,
        // unlike the UnionPay plugin, which opens its own payment activity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }
}
