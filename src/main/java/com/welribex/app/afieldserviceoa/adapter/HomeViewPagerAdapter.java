/*
 * Pages over views supplied by the host, adding each view to the pager container when its page is
 * instantiated and removing it when the page is destroyed. Views are only ever appended, and every
 * append notifies the pager.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the home menu pages, each page a ready-made view.
 */
public class HomeViewPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    public HomeViewPagerAdapter(Context context) {
    }

    public void addViewList(List<View> list) {
        views.addAll(list);
        notifyDataSetChanged();
    }

    public void addView(View view) {
        views.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The same view object comes back each time its page is instantiated, so destroyItem must
        // have removed it first; adding a view that still has a parent throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
