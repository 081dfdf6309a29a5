package com.welribex.app.afieldserviceoa.activity.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over the mall's main tabs (home, categories, cart, orders), one page a fragment in list order.
 */
public class ReMallFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ReMallFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
