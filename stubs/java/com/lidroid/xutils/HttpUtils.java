// Stand-in for the xUtils 2 library (not served by any registry): HTTP requests over
// HttpURLConnection. send and download run on a background thread and report to the
// RequestCallBack on the main thread; sendSync blocks the caller.

package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs requests over HttpURLConnection on three daemon threads and posts every callback to the
 * main looper.
 */
public class HttpUtils {

    private static final int TIMEOUT_MILLIS = 15000;
    private static final long PROGRESS_INTERVAL_MILLIS = 300;

    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xUtils-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
    }

    /**
     * Nothing is returned, so a request sent here cannot be cancelled, and the result is always a
     * String. xUtils send returns an HttpHandler for each request.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = sendSync(method, url, params).readString();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(result));
                        }
                    });
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                }
            }
        });
    }

    /**
     * Sends the request on the calling thread; a reply status of 300 or above is an HttpException.
     */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        try {
            HttpURLConnection connection = open(url);
            connection.setRequestMethod(method.name());
            // Params are sent only for POST, as the body. For other methods they are dropped,
            // while xUtils also adds their query-string parameters to the URL.
            if (method == HttpRequest.HttpMethod.POST && params != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", params.getContentType());
                OutputStream out = connection.getOutputStream();
                try {
                    params.writeBody(out);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                String message = connection.getResponseMessage();
                connection.disconnect();
                throw new HttpException(code, message);
            }
            String charset = charsetOf(connection.getContentType());
            if (charset == null) {
                charset = params != null && params.getCharset() != null ? params.getCharset() : "UTF-8";
            }
            return new ResponseStream(connection.getInputStream(), charset);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    /**
     * Downloads url into the target file, reporting progress through onLoading. With autoResume an
     * existing partial file is continued with a Range request. autoRename (naming the file from the
     * reply) is not done: the file keeps the target name.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = new File(target);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    long existing = autoResume && file.exists() ? file.length() : 0L;
                    HttpURLConnection connection = open(url);
                    if (existing > 0) {
                        connection.setRequestProperty("Range", "bytes=" + existing + "-");
                    }
                    int code = connection.getResponseCode();
                    if (code == 416 && existing > 0) {
                        // The range starts at the end: the file is already complete.
                        connection.disconnect();
                        success(callBack, file);
                        return;
                    }
                    if (code >= 300) {
                        connection.disconnect();
                        fail(callBack, new HttpException(code, connection.getResponseMessage()));
                        return;
                    }
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    long current = append ? existing : 0L;
                    long length = connection.getContentLength();
                    final long total = length < 0 ? -1L : current + length;
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buffer = new byte[8192];
                        long lastReport = 0L;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            long now = SystemClock.uptimeMillis();
                            if (now - lastReport >= PROGRESS_INTERVAL_MILLIS) {
                                lastReport = now;
                                loading(callBack, total, current);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    loading(callBack, total, current);
                    success(callBack, file);
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                }
            }
        });
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection;
    }

    private static String charsetOf(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(java.util.Locale.US).startsWith("charset=")) {
                return p.substring("charset=".length()).replace("\"", "").trim();
            }
        }
        return null;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void loading(final RequestCallBack<File> callBack, final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void success(final RequestCallBack<File> callBack, final File file) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<File>(file));
            }
        });
    }

    private <T> void fail(final RequestCallBack<T> callBack, final HttpException e) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
