/*
 * Feeds a ViewPager with a fixed list of fragments and matching tab titles. The page count comes
 * from the titles list while the pages come from the fragments list, so the fragment list needs at
 * least as many entries as there are titles. Pages leaving the window are hidden through the
 * fragment manager rather than destroyed, and are shown again when the pager instantiates them.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FirstTabPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> list_fragment;
    private List<String> list_Title;
    private FragmentManager fragmentManager;

    public FirstTabPageAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
        super(fm);
        this.fragmentManager = fm;
        this.list_fragment = list_fragment;
        this.list_Title = list_Title;
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        return list_Title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_Title.get(position % list_Title.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The fragment may have been hidden by an earlier destroyItem, so each instantiation shows
        // it again.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = list_fragment.get(position);
        // super.destroyItem is not called, so the fragment stays in the manager with its state and
        // only its visibility changes.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

}
