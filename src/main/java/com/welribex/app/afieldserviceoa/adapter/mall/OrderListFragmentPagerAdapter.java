/*
 * Serves the caller's fragments by position and keeps the fragment the pager marks as primary,
 * which is the page on screen. getCurrentFragment returns null until the pager first calls
 * setPrimaryItem.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over the caller's list of fragments, one page each, in list order. Remembers the page
 * shown last so a host can reload it.
 */
public class OrderListFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private Fragment currentFragment;

    public OrderListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this with its current page each time it settles; the field is stored
        // before the base class updates the fragments' menu and visibility hints.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
