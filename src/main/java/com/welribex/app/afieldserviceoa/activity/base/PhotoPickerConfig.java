/*
 * Starts TakePhoto's camera capture into a new file named by the current time in milliseconds,
 * creating its folder first if needed. It can also start TakePhoto's multi-image gallery pick,
 * capped at limit.
 */
package com.welribex.app.afieldserviceoa.activity.base;

import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;

import java.io.File;

/**
 * How the screens take a picture with TakePhoto: the camera writes to a new file under
 * /qpwaoa/img/, the gallery offers up to the given number of images.
 */
public class PhotoPickerConfig {

    public void onClickPhoto(TakePhoto takePhoto) {
        // For example, at 1500000000000 ms the file is qpwaoa/img/1500000000000.jpg under external
        // storage.
        File file = new File(Environment.getExternalStorageDirectory(), "/qpwaoa/img/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            // The folder is created before capture, because the camera needs somewhere to write
            // the file.
            file.getParentFile().mkdirs();
        }
        takePhoto.onPickFromCapture(Uri.fromFile(file));
    }

    public void onClickPickPhoto(TakePhoto takePhoto, int limit) {
        takePhoto.onPickMultiple(limit);
    }
}
