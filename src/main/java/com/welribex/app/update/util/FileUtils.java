/*
 * java.io.File checks for an existing directory or regular file, and creation of a directory
 * together with any missing parents.
 */
package com.welribex.app.update.util;

import java.io.File;

public class FileUtils {

    public static boolean isFolderExist(String path) {
        File dir = new File(path);
        return dir.exists() && dir.isDirectory();
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // Also true when the path already exists as a plain file.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean isFileExist(String path) {
        File file = new File(path);
        return file.exists() && file.isFile();
    }
}
