/*
 * Static photo helpers that share no state. getimage decodes a file subsampled toward a target
 * size, then hands it to compressImage, which re-encodes it as JPEG at falling quality until it
 * fits a byte limit. readPictureDegree reads the EXIF orientation, and its result is meant for
 * degreeBitmap, which turns the picture upright. saveBitmapSD writes a bitmap as JPEG under the
 * external storage root.
 */
package com.welribex.qpwalib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo helpers: scale down, compress to a byte size, turn upright, save on the SD card.
 */
public class BitmapUtilsFancy {

    /**
     * Decodes the file at no more than about width x height, then compresses it to maxSize bytes.
     */
    public static Bitmap getimage(String srcPath, int maxSize, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // The sample doubles while one more halving would still meet the bound on either side. For
        // a 4000x3000 file with width and height 1000: 2000 ≥ 1000 gives 2, then 1000 ≥ 1000 gives
        // 4, then 500 and 375 fall short. So sample stays 4 and the decode is about 1000x750.
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        // The same options object is reused, so it must be switched back from bounds-only before
        // the real decode.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // decodeFile gives null for a missing or undecodable file, and that null goes straight
        // back to the caller.
        if (bitmap == null) {
            return null;
        }
        return compressImage(bitmap, maxSize);
    }

    /**
     * Lowers the JPEG quality until the picture takes no more than maxSize bytes.
     */
    public static Bitmap compressImage(Bitmap image, int maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls in steps of 10 and stops at 10 even if the stream is still above maxSize.
        // maxSize counts bytes of the JPEG stream, not of the bitmap in memory.
        while (out.size() > maxSize && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The returned bitmap is decoded from the compressed bytes, so it carries the JPEG loss.
        // If that decode fails, the input image comes back unchanged.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        return bitmap == null ? image : bitmap;
    }

    /**
     * The rotation (0, 90, 180, 270) that the photo's EXIF orientation asks for.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL; that value, flips and every other value
            // all fall through to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The bitmap turned clockwise by degree.
     */
    public static Bitmap degreeBitmap(Bitmap bitmap, int degree) {
        // A null bitmap or a zero degree returns the very same object that was passed in.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new bitmap through the matrix with filtering on; for 90 or 270 the width and
        // height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as JPEG at path below the external storage root and returns the full
     * path, or null if it could not be written.
     */
    public static String saveBitmapSD(Bitmap bitmap, String path) {
        // path is taken relative to the external storage root, and any missing parent folders are
        // created first.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Written at quality 100; only an IOException leads to a null result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, and a failure to close is only printed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
