/*
 * Finds or creates a named folder inside the app's cache, preferring external storage and falling
 * back to internal storage.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * Path of the folder dirName in the app's cache: the external cache when storage is mounted,
     * otherwise the internal one. The folder is created when missing.
     */
    public static String getDiskCacheDir(Context context, String dirName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache covers that case too.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The returned path ends with a separator, so callers can append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
