// Stand-in for the Baidu map SDK (not served by any registry): a plain local map that lets the code run.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** The image of a marker. */
public class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}
