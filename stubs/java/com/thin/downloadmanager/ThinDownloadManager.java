// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager, not served by any registry): downloads
// with HttpURLConnection on a background thread, reporting on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class ThinDownloadManager {

    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    public static final int ERROR_DOWNLOAD_CANCELLED = 1008;

    private static int sNextId;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> mCancelled = new HashSet<>();

    /** Starts the download and returns its id (for cancel). */
    public int add(final DownloadRequest request) {
        final int id;
        synchronized (ThinDownloadManager.class) {
            id = ++sNextId;
        }
        request.setDownloadId(id);
        // Each download gets its own new thread, unlike ThinDownloadManager, which runs queued
        // requests on a fixed set of dispatcher threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        }, "ThinDownloadManager-" + id).start();
        return id;
    }

    /** Stops the download; its listener hears onDownloadFailed with ERROR_DOWNLOAD_CANCELLED. */
    public int cancel(int downloadId) {
        synchronized (mCancelled) {
            // Answers 1 for any id not cancelled before, even one never added, unlike the library,
            // which answers 0 when no queued request has that id.
            if (!mCancelled.add(downloadId)) {
                return 0;
            }
        }
        return 1;
    }

    private boolean isCancelled(DownloadRequest request) {
        synchronized (mCancelled) {
            return mCancelled.contains(request.getDownloadId());
        }
    }

    private void download(DownloadRequest request) {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        int timeout = policy.initialTimeoutMs;
        int errorCode = ERROR_HTTP_DATA_ERROR;
        String errorMessage = "";
        for (int attempt = 0; attempt <= policy.maxRetries; attempt++) {
            try {
                if (transfer(request, timeout)) {
                    postComplete(request);
                } else {
                    postFailed(request, ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
                }
                return;
            } catch (HttpCodeException e) {
                postFailed(request, ERROR_UNHANDLED_HTTP_CODE, e.getMessage());
                return;
            } catch (FileException e) {
                postFailed(request, ERROR_FILE_ERROR, e.getMessage());
                return;
            } catch (IOException e) {
                errorMessage = String.valueOf(e.getMessage());
                timeout = (int) (timeout * Math.max(1f, policy.backoffMultiplier));
            }
        }
        postFailed(request, errorCode, errorMessage);
    }

    /** Copies the body to the destination; false when cancelled on the way. */
    private boolean transfer(DownloadRequest request, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new HttpCodeException("Unhandled HTTP response: " + code);
            }
            long total = connection.getContentLength();
            File destination = new File(request.getDestinationURI().getPath());
            OutputStream out;
            try {
                out = new FileOutputStream(destination);
            } catch (IOException e) {
                throw new FileException(e.getMessage());
            }
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled(request)) {
                        out.close();
                        destination.delete();
                        return false;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(request, total, done, progress);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            return !isCancelled(request);
        } finally {
            connection.disconnect();
        }
    }

    private void postComplete(final DownloadRequest request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.getStatusListener() != null) {
                    if (isCancelled(request)) {
                        request.getStatusListener().onDownloadFailed(request, ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
                    } else {
                        request.getStatusListener().onDownloadComplete(request);
                    }
                }
            }
        });
    }

    private void postFailed(final DownloadRequest request, final int errorCode, final String errorMessage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.getStatusListener() != null) {
                    request.getStatusListener().onDownloadFailed(request, errorCode, errorMessage);
                }
            }
        });
    }

    private void postProgress(final DownloadRequest request, final long total, final long done, final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.getStatusListener() != null && !isCancelled(request)) {
                    request.getStatusListener().onProgress(request, total, done, progress);
                }
            }
        });
    }

    private static class HttpCodeException extends IOException {
        HttpCodeException(String message) {
            super(message);
        }
    }

    private static class FileException extends IOException {
        FileException(String message) {
            super(message);
        }
    }
}
