/*
 * Reuses ViewPagerAdapter unchanged for the mall index pages: the fragment list passed in is
 * served by position.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welribex.app.afieldserviceoa.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * Pager over the mall index pages, one page a fragment in list order.
 */
public class MallIndexFragmentPagerAdapter extends ViewPagerAdapter {

    public MallIndexFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
