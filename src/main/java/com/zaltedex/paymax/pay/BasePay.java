/*
 * Base of one channel's payment. Subclasses start the payment in pay() and report through
 * onPayFinished, which passes the result to the stored callback only once.
 */
package com.zaltedex.paymax.pay;

import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxSDK;

/**
 * One payment of a channel; it reports its result once to the caller's callback.
 */
public abstract class BasePay {
    private PaymaxSDK.PaymaxCallback callback;

    protected BasePay(PaymaxSDK.PaymaxCallback callback) {
        this.callback = callback;
    }

    public abstract void pay();

    public void onPayFinished(PayResult result) {
        // The callback is cleared before it is called, so a second result is dropped, even one
        // raised from inside the callback.
        if (callback != null) {
            PaymaxSDK.PaymaxCallback c = callback;
            callback = null;
            c.onPayFinished(result);
        }
    }
}
