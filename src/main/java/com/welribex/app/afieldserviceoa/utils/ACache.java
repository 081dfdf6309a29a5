/*
 * Stores strings as UTF-8 text files in one folder under the app cache directory, one file for
 * each key. get hands out one shared instance for each folder path. put overwrites the whole file,
 * getAsString reads it back in full and remove deletes it. I/O errors are printed and swallowed,
 * and getAsString then returns null.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Small key/value cache kept as files in the app's cache folder (cache/ACache), one file a key,
 * so values survive a restart.
 */
public class ACache {

    /**
     * Instances keyed by absolute folder path. get guards the map by synchronizing on the map
     * itself.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    /**
     * Every context of one app gives the same cache folder, so every call after the first returns
     * the same instance.
     */
    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (sInstances) {
            ACache cache = sInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                sInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File fileOf(String key) {
        // The file name is the decimal hashCode of key; the key "a", for example, is stored in the
        // file named 97. A null key throws NullPointerException here.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        // The folder is checked again because the system may clear the cache directory while the
        // app runs.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(fileOf(key)), "UTF-8");
            // A null value is stored as an empty file, so getAsString then returns "" rather than
            // null.
            out.write(value == null ? "" : value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The stored text, or null when nothing is stored under key.
     */
    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[1024];
            int read;
            // Reads in chunks of 1024 chars until the end of the stream, so a value of any length
            // comes back whole.
            while ((read = in.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for key or it could not be deleted.
        return fileOf(key).delete();
    }
}
