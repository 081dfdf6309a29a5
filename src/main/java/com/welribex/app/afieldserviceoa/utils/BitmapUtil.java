/*
 * Two image helpers: one turns the Uri of a picked image into a file path, the other fetches an
 * image over HTTP into a Bitmap. Both return null instead of throwing on the expected failures, so
 * callers must test for null.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {

    /**
     * File path of an image picked by Uri: a file: Uri gives its path, a content: Uri the DATA
     * column of the media store; null when it cannot be found.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Only the DATA column is requested. getColumnIndexOrThrow throws
            // IllegalArgumentException if the provider's cursor lacks it.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // The cursor is closed in finally, so it is also closed after the early return
                    // above.
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Downloads the image at url and decodes it (with options, which may be null); null when url
     * is missing (quietly) or the image cannot be loaded. Runs on the calling thread.
     */
    public static Bitmap getNetBitmap(String url, BitmapFactory.Options options) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each to connect and to read. A timeout is an IOException and ends in
            // null. Because the call blocks, it must not run on the main thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // Null options decode the image at full size. decodeStream returns null when the
                // bytes are not an image.
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                // The stream is closed whatever the decode returns, and the outer finally then
                // disconnects the connection.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
