/*
 * Builds the home tab: it inflates the layout, sets the title and fills a ViewPager with one page,
 * WaiteToDealFragment, and the tab bar follows the pager through setupWithViewPager. The pages and
 * their titles go to FirstTabPageAdapter together, so both lists must keep the same order and
 * length.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.FirstTabPageAdapter;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页, the first tab of MainActivity: a pager holding the home pages (待处理).
 */
public class FirstTabPageFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_tab_page, container, false);
        setTitle(false, "首页", false, view);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_findfragment_title);
        viewPager = (ViewPager) view.findViewById(R.id.vp_FindFragment_pager);
        // Parallel lists: the title at index i of titles belongs to the page at index i of
        // fragments, so a new page needs an entry in both.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(new WaiteToDealFragment());
        titles.add("待处理");
        // The child fragment manager is used because these pages are nested inside this fragment,
        // not held by the activity.
        viewPager.setAdapter(new FirstTabPageAdapter(getChildFragmentManager(), fragments, titles));
        // Called after setAdapter so the tabs are built from the pages the pager already has.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
