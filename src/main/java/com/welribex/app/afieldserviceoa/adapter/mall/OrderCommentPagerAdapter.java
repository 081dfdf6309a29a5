package com.welribex.app.afieldserviceoa.adapter.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over the comment pages (all, good, medium, bad), one page a fragment in list order.
 */
public class OrderCommentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public OrderCommentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
