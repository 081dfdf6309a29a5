/*
 * Pages through a list of image URLs, creating a new ImageView for each page when it is
 * instantiated and loading its URL into it with Glide. setList replaces all URLs and refreshes the
 * pager, and pages are removed from the container when the pager destroys them.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture pager of a goods detail: one page an image URL, loaded with Glide.
 */
public class ProductDetailsVpAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> list = new ArrayList<>();

    public ProductDetailsVpAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<String> urls) {
        // The URLs are copied into the adapter's own list, so the caller may change its list
        // afterwards.
        list.clear();
        list.addAll(urls);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page gets a fresh ImageView, so a page scrolled back into view loads its image
        // again.
        ImageView imageView = new ImageView(mContext);
        // FIT_CENTER keeps the whole picture visible at its own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(list.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
