// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): picks an image with the
// camera or gallery app and hands back its file and a compressed copy.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the camera or gallery from an Activity or a support Fragment and, on the result, copies
 * gallery images into the cache, makes a compressed JPEG of each (longest side at most 1280 px) and
 * reports to the listener.
 */
public class TakePhotoImpl implements TakePhoto {

    public static final int REQUEST_CAPTURE = 1001;
    public static final int REQUEST_GALLERY = 1002;
    private static final int MAX_SIDE = 1280;

    private final Activity mActivity;
    private final Fragment mFragment;
    private final TakeResultListener mListener;
    private Uri mCaptureUri;
    private int mLimit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mFragment = null;
        mListener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        mActivity = null;
        mFragment = fragment;
        mListener = listener;
    }

    private Context context() {
        return mActivity != null ? mActivity : mFragment.getActivity();
    }

    private void start(Intent intent, int requestCode) {
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            mFragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        mCaptureUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        onPickMultiple(1);
    }

    @Override
    public void onPickMultiple(int limit) {
        mLimit = Math.max(1, limit);
        // The system picker opens here, and EXTRA_ALLOW_MULTIPLE only asks it to allow several
        // images. The TakePhoto library instead opens its own album screen for multiple picks.
        // This stub applies the limit only afterwards, in pickedUris, by dropping items past
        // mLimit.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mLimit > 1);
        start(intent, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        List<TImage> images = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAPTURE) {
                images.add(new TImage(toFile(mCaptureUri).getPath()));
            } else {
                for (Uri uri : pickedUris(data)) {
                    images.add(new TImage(toFile(uri).getPath()));
                }
            }
        } catch (IOException e) {
            mListener.takeFail(new TResult(images), e.getMessage());
            return;
        }
        if (images.isEmpty()) {
            mListener.takeFail(new TResult(images), "no image");
            return;
        }
        // Every image is compressed here, to a JPEG whose longest side is at most MAX_SIDE after
        // halving. For example, a 4000 px side gives inSampleSize 4, so about 1000 px. The
        // TakePhoto library compresses only after onEnableCompress has been given a config, and
        // this stub has no such switch.
        for (TImage image : images) {
            image.setCompressPath(compress(image.getOriginalPath()));
        }
        mListener.takeSuccess(new TResult(images));
    }

    private List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < mLimit; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A file: Uri as is; other Uris are copied into the cache. */
    private File toFile(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no image");
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                throw new IOException("no image at " + file);
            }
            return file;
        }
        File file = new File(context().getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /** The path of a scaled-down JPEG copy, or the original path when it cannot be decoded. */
    private String compress(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(context().getCacheDir(), "compress_" + new File(path).getName());
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            } finally {
                stream.close();
            }
            return out.getPath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
