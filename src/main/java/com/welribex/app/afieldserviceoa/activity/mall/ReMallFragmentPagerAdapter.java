/*
 * Passes the fragment manager and the fragment list straight to ViewPagerAdapter, adding no
 * behaviour of its own.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welribex.app.afieldserviceoa.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * Pager over the mall's main tabs (home, categories, cart, orders), one page a fragment in list order.
 */
public class ReMallFragmentPagerAdapter extends ViewPagerAdapter {

    public ReMallFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
