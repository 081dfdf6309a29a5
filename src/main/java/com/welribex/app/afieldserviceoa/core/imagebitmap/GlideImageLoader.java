/*
 * Adapts Glide to the UnicornImageLoader interface: loadImage decodes the given URI as a Bitmap at
 * the requested size and reports success or failure later through the listener. Every request goes
 * through the application context held in the single field.
 */
package com.welribex.app.afieldserviceoa.core.imagebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {
    private Context context = null;

    public GlideImageLoader(Context context) {
        // Keeps the application context rather than the one passed in, so the loader does not hold
        // an Activity for as long as it lives.
        this.context = context.getApplicationContext();
    }


    @Override
    public void loadImage(String s, int i, int i1, final ImageLoaderListener imageLoaderListener) {
        // SimpleTarget takes i and i1 as the target width and height, so Glide sizes the decoded
        // bitmap to them; the callbacks run after loadImage has returned.
        Glide.with(context).load(s).asBitmap().into(new SimpleTarget<Bitmap>(i, i1) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // A null listener is allowed, and then the result is dropped.
                if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadComplete(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadFailed(e);
                }
            }
        });
    }

    @Override
    public Bitmap loadImageSync(String s, int i, int i1) {
        return null;
    }
}
