// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager, not served by any registry): downloads
// with HttpURLConnection on a background thread, reporting on the main thread.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final Uri mUri;
    private Uri mDestinationUri;
    private Priority mPriority = Priority.NORMAL;
    private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy();
    private DownloadStatusListenerV1 mListener;
    private int mDownloadId;

    public DownloadRequest(Uri uri) {
        mUri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        mDestinationUri = destinationUri;
        return this;
    }

    /**
     * Stored only: the stub manager starts every request at once, unlike ThinDownloadManager,
     * whose queue orders waiting requests by this priority.
     */
    public DownloadRequest setPriority(Priority priority) {
        mPriority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        mListener = listener;
        return this;
    }

    public Uri getUri() {
        return mUri;
    }

    public Uri getDestinationURI() {
        return mDestinationUri;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public int getDownloadId() {
        return mDownloadId;
    }

    void setDownloadId(int downloadId) {
        mDownloadId = downloadId;
    }

    DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    DownloadStatusListenerV1 getStatusListener() {
        return mListener;
    }
}
