/*
 * Hosts a three-page ViewPager of mall content under a title bar, with three text tabs and an
 * Indicator kept in step with the pager. onCreateView inflates and injects the layout once and
 * reuses it afterwards. initViews builds the pages and registers a listener: onPageScrolled moves
 * the Indicator and onPageSelected turns the matching tab orange. The tab click handlers work the
 * other way, jumping the pager to a page, so each tab is tied to one page: combo_prod to page 0,
 * special_prod to page 1 and new_prod to page 2.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.mall.MallIndexFragmentPagerAdapter;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.view.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MallIndexFragment extends BaseFragment {
    public static final int FIRST_FRAGMENT = 0;
    public static final int SECOND_FRAGMENT = 1;
    /**
     * Evaluates to 0 + 2 = 2, the index of the third page.
     */
    public static final int THIRD_FRAGMENT = FIRST_FRAGMENT + 2;
    @ViewInject(R.id.combo_prod)
    private TextView comboProd;
    @ViewInject(R.id.new_prod)
    private TextView newProd;
    @ViewInject(R.id.special_prod)
    private TextView specialProd;
    private View mView;
    private List<Fragment> fragments;
    @ViewInject(R.id.container)
    private ViewPager mContainer;
    @ViewInject(R.id.indicator)
    private Indicator mIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, injected and set up only on the first call, so the pages are built
        // once. Later calls return the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_mall_index, container, false);
            ViewUtils.inject(this, mView);
            initTop(mView);
            initViews();
        }
        // The cached view may still be attached to the container it was returned into before.
        // Android throws if a view that has a parent is added elsewhere, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    public void initTop(View view) {
        setTitle(true, "首页", false, view);
        // The left title button ends the host activity and reports RESULT_OK to whatever started
        // it.
        mLeft_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(getActivity().RESULT_OK);
                getActivity().finish();
            }
        });
    }

    private void initViews() {
        fragments = new ArrayList<>();
        // Page order is fixed here: page 0 is a data fragment built with SECOND_FRAGMENT (1), page
        // 1 the promotion web fragment and page 2 a data fragment built with FIRST_FRAGMENT (0).
        // The tab handlers and onPageSelected rely on these positions.
        fragments.add(MallIndexDataFragment.newInstance(SECOND_FRAGMENT));
        fragments.add(PromotionWebFragment.newInstance());
        fragments.add(MallIndexDataFragment.newInstance(FIRST_FRAGMENT));
        // A limit of 3 exceeds the two neighbours any page has, so all three child fragments stay
        // alive while swiping.
        mContainer.setOffscreenPageLimit(3);
        mContainer.setAdapter(new MallIndexFragmentPagerAdapter(getChildFragmentManager(), fragments));
        mContainer.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so no onPageSelected call is made for
        // the starting page and its tab colours come from the layout.
        mContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With three pages, positions run 0 to 2. The page index and fraction are passed on;
            // halfway from page 0 to page 1 gives (0, 0.5).
            if (position < 3) {
                mIndicator.scroll(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Exactly one tab turns orange and the other two turn black: position 2 highlights
            // new_prod, 1 highlights special_prod and 0 highlights combo_prod.
            if (2 == position) {
                newProd.setTextColor(getActivity().getResources().getColor(R.color.color_head_frame_orange));
                specialProd.setTextColor(getActivity().getResources().getColor(R.color.black));
                comboProd.setTextColor(getActivity().getResources().getColor(R.color.black));
            } else if (1 == position) {
                newProd.setTextColor(getActivity().getResources().getColor(R.color.black));
                specialProd.setTextColor(getActivity().getResources().getColor(R.color.color_head_frame_orange));
                comboProd.setTextColor(getActivity().getResources().getColor(R.color.black));
            } else if (0 == position) {
                newProd.setTextColor(getActivity().getResources().getColor(R.color.black));
                specialProd.setTextColor(getActivity().getResources().getColor(R.color.black));
                comboProd.setTextColor(getActivity().getResources().getColor(R.color.color_head_frame_orange));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @OnClick(R.id.new_prod)
    public void orderDoing(View view) {
        // The null check skips the jump when the pager was never injected. Selecting a page then
        // fires onPageSelected, which recolours the tabs.
        if (null != mContainer) {
            mContainer.setCurrentItem(2);
        }
    }

    @OnClick(R.id.special_prod)
    public void orderAll(View view) {
        // special_prod maps to page 1, the promotion web fragment.
        if (null != mContainer) {
            mContainer.setCurrentItem(1);
        }
    }

    @OnClick(R.id.combo_prod)
    public void orderClosed(View view) {
        // combo_prod maps to page 0, the data fragment built with SECOND_FRAGMENT.
        if (null != mContainer) {
            mContainer.setCurrentItem(0);
        }
    }
}
