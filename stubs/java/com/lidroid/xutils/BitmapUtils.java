// Stand-in for the xUtils 2 library (not served by any registry): shows images from a URL (or a
// local file path) in views. The loading image is shown at once, the picture is fetched and
// decoded on a background thread and set on the main thread: as the image of an ImageView, as
// the background of any other view. The failed image is shown when the load fails. Decoded
// pictures are kept in a memory cache shared by all instances.

package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The URL each view should show last, so a late reply for a reused view is dropped. */
    private static final Map<View, String> SHOWING = new WeakHashMap<View, String>();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public <T extends View> void display(final T container, final String uri) {
        SHOWING.put(container, uri);
        if (uri == null || uri.length() == 0) {
            setResource(container, loadFailedImage);
            return;
        }
        Bitmap cached = CACHE.get(uri);
        if (cached != null) {
            setBitmap(container, cached);
            return;
        }
        setResource(container, loadingImage);
        HttpUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap != null) {
                    CACHE.put(uri, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(SHOWING.get(container))) {
                            return;
                        }
                        if (bitmap != null) {
                            setBitmap(container, bitmap);
                        } else {
                            setResource(container, loadFailedImage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads and decodes the picture, scaled down to about the screen size; null when it fails.
     */
    private Bitmap load(String uri) {
        try {
            InputStream in;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() >= 300) {
                    connection.disconnect();
                    return null;
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int sample = 1;
            while (options.outWidth / (sample * 2) >= metrics.widthPixels
                    && options.outHeight / (sample * 2) >= metrics.heightPixels) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            return null;
        }
    }

    private void setBitmap(View container, Bitmap bitmap) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private void setResource(View container, int resId) {
        if (resId == 0) {
            return;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }
}
