// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager, not served by any registry): downloads
// with HttpURLConnection on a background thread, reporting on the main thread.
package com.thin.downloadmanager;

/** Connect/read timeout, how many times a failed download is tried again, and the timeout's growth. */
public class DefaultRetryPolicy {

    final int initialTimeoutMs;
    final int maxRetries;
    final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public DefaultRetryPolicy() {
        this(5000, 1, 1f);
    }
}
