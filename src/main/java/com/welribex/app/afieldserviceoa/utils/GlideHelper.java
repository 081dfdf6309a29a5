/*
 * Builds preset Glide image requests that cache all variants on disk and show an error image. On
 * API 23 and above the builders set only the cache strategy and the error image. Below 23 they
 * also set a scale transform and show the same image as a placeholder. Nothing loads until the
 * caller passes the returned builder to into(...).
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welribex.app.afieldserviceoa.R;

public class GlideHelper {


    public static DrawableRequestBuilder load(Context activity, String url){
        if (Build.VERSION.SDK_INT >= 23) {
            return Glide.with(activity).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.item_loading_img);
        } else {
            return Glide.with(activity).load(url)
                    .centerCrop()
                    .placeholder(R.mipmap.item_loading_img)
                    .error(R.mipmap.item_loading_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    /**
     * Below API 23 this scales with fitCenter, where load uses centerCrop.
     */
    public static DrawableRequestBuilder loadFitXy(Context activity, String url){
        if (Build.VERSION.SDK_INT >= 23) {
            return Glide.with(activity).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.item_loading_img);
        } else {
            return Glide.with(activity).load(url)
                    .fitCenter()
                    .placeholder(R.mipmap.item_loading_img)
                    .error(R.mipmap.item_loading_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }

    /**
     * bgResID is used as the error image, and below API 23 also as the placeholder, in place of
     * item_loading_img.
     */
    public static DrawableRequestBuilder loadFitXyWithHint(Context activity, String url,int bgResID){
        if (Build.VERSION.SDK_INT >= 23) {
            return Glide.with(activity).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(bgResID);
        } else {
            return Glide.with(activity).load(url)
                    .fitCenter()
                    .placeholder(bgResID)
                    .error(bgResID)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
    }


}
