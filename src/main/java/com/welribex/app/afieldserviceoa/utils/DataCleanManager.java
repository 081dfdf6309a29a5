/*
 * Empties a folder depth first: each subfolder is emptied before it is deleted, because
 * File.delete cannot remove a folder that still has content.
 */
package com.welribex.app.afieldserviceoa.utils;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes everything inside the folder at filePath; the folder itself stays.
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    private static void deleteFilesByDirectory(File directory) {
        // A missing path or a plain file is ignored.
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error or when the folder cannot be read.
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                deleteFilesByDirectory(item);
            }
            // Failed deletions are not reported, and anything that cannot be deleted stays.
            item.delete();
        }
    }
}
