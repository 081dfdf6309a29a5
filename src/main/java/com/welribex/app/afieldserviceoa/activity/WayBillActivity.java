/*
 * Hosts two pages of waybill orders in a ViewPager, each an UnCarryOrderFragment built with a
 * different argument, under two tab labels and a sliding Indicator. Tapping a label only moves the
 * pager. Swiping scrolls the indicator, and onPageSelected recolours the labels through
 * showFragment. Because the labels and indicator follow pager events, every way of changing the
 * page keeps them in step.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.fragment.UnCarryOrderFragment;
import com.welribex.app.afieldserviceoa.view.Indicator;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_waybill_layout)
public class WayBillActivity extends BaseFragmentActivity {
    @ViewInject(R.id.billIndicator)
    private Indicator mIndicator;
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.uncarry_order_tv)
    private TextView mUnCarryOrderTv;
    @ViewInject(R.id.finish_order_tv)
    private TextView mFinishOrderTv;
    /**
     * Shared with the pager adapter. Its order sets the page indexes: 0 for mUnCarryOrderFragment
     * and 1 for mFinishOrderFragment, which the click handlers and showFragment rely on.
     */
    private List<Fragment> fragments;
    private UnCarryOrderFragment mUnCarryOrderFragment;
    private UnCarryOrderFragment mFinishOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
        initTop();
    }

    private void initTop() {
        LayoutTop mLayoutTop = new LayoutTop(this);
        mLayoutTop.setTitle(R.string.waybill_title);
        mLayoutTop.setImageleftButton(R.mipmap.icon_back);
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        mIndicator.setViewNum(1);
        fragments = new ArrayList<Fragment>();
        mUnCarryOrderFragment = new UnCarryOrderFragment(2);
        mFinishOrderFragment = new UnCarryOrderFragment(1);

        fragments.add(mUnCarryOrderFragment);
        fragments.add(mFinishOrderFragment);
        mViewPager.setAdapter(new WayBillFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // The page listener is added only afterwards, so no callback fires for this first page and
        // showFragment(0) is called directly to set the starting label colours.
        mViewPager.setCurrentItem(0);
        showFragment(0);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * 进行中订单
     *
     * @param v
     */
    @OnClick(R.id.uncarry_order_tv)
    public void onShowUnCarryOrder(View v) {
        if (mViewPager != null) {
            // The label colours change later, when the pager reports the new page through
            // onPageSelected.
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 已完成订单
     *
     * @param v
     */
    @OnClick(R.id.finish_order_tv)
    public void onShowFinishOrder(View v) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }

    }


    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比 offsetPixels:当前页面偏移的像素位置
         */
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // 表示第一、二个页面间滑动
            if (position < 2) {
                // offset runs from 0 to 1 as the page slides, so the indicator follows the finger
                // between the two tabs instead of jumping when the swipe ends.
                mIndicator.scroll(position, offset);
            }
        }

        // 切换到那个页面
        @Override
        public void onPageSelected(int position) {
            showFragment(position);
        }
    }

    private void showFragment(int position) {
        // Page 0 highlights the in-progress label with color_indicator and shows the other label
        // in base_black; any other index does the reverse.
        if (position == 0) {
            mFinishOrderTv.setTextColor(getResources().getColor(R.color.base_black));
            mUnCarryOrderTv.setTextColor(getResources().getColor(R.color.color_indicator));
        } else {
            mFinishOrderTv.setTextColor(getResources().getColor(R.color.color_indicator));
            mUnCarryOrderTv.setTextColor(getResources().getColor(R.color.base_black));
        }
    }

    /**
     * ViewPager对应的适配器
     */
    public class WayBillFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages are read straight from this list. The one-argument constructor leaves it null, and
         * getCount then reports 0 pages.
         */
        private List<Fragment> fragmentsList;

        // FragmentAdapter的构造函数
        public WayBillFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // FragmentAdapter的构造函数
        public WayBillFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.fragmentsList = mFragments;
        }

        // 获取指定位置的Fragment
        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }

        // Fragment对象的个数
        @Override
        public int getCount() {
            return fragmentsList == null ? 0 : fragmentsList.size();
        }

    }
}
