/*
 * Debounces clicks for subclasses: onClick keeps the time of the last accepted click in
 * lastClickTime and passes a click on to onNoDoubleClick only when none was accepted yet or more
 * than a second has gone by.
 */
package com.welribex.app.afieldserviceoa.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that lets one click through and ignores any further click that comes within
 * MIN_CLICK_DELAY_TIME of it, so a quick double tap runs the action only once.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    /**
     * In milliseconds; a click exactly 1000 ms after the last accepted one is still dropped,
     * because the test is strictly greater.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // elapsedRealtime counts from boot and isn't moved by changes to the wall clock, so those
        // can't shorten or stretch the window.
        long currentTime = SystemClock.elapsedRealtime();
        // Example: clicks at 5000, 5600 and 6100 ms; the first passes, 5600 is only 600 ms later
        // and is dropped without moving lastClickTime, and 6100 is 1100 ms after 5000 so it
        // passes.
        if (lastClickTime == 0 || currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
