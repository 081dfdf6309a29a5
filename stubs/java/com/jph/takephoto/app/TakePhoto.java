// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): picks an image with the
// camera or gallery app and hands back its file and a compressed copy.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Receives the outcome of a pick. */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    /** Opens the camera; the photo is written to outPutUri (a file: Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Opens the gallery for one image. */
    void onPickFromGallery();

    /** Opens the gallery for up to limit images. */
    void onPickMultiple(int limit);

    /** Must get the host's onActivityResult calls. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
