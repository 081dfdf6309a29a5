/*
 * Hosts a pager of bridge web fragments, one per tab title, under a titled header. onCreate reads
 * the header title, the URL array and the tab titles from the launching Intent. initView builds
 * one fragment per tab title and then hands that list to the pager adapter. Clicking a tab label
 * selects its page, and scrolling the pager moves the indicator for the first two positions.
 */
package com.welribex.app.afieldserviceoa.activity.perforanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.view.Indicator;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:带有指示条的WebView
 */
public class WebViewWithIndicatorActivity extends SupportBaseActivity {

    @Bind(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mHeadLayout;

    @Bind(R.id.indicator)
    Indicator mIndicator;

    @Bind(R.id.container)
    ViewPager mViewPagerIndicator;

    @Bind(R.id.indicator_first)
    TextView mTvFirstView;

    @Bind(R.id.indicator_second)
    TextView mTvSecondView;

    String mTitle;
    public String[] mUrls;
    public String[] mArrayTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webwithindicator);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The extras are keyed "title", "urls" and "indicators", and urls[i] is the page shown for
        // indicators[i].
        mTitle = intent.getStringExtra("title");
        mUrls = intent.getStringArrayExtra("urls");
        mArrayTitles = intent.getStringArrayExtra("indicators");
        mIndicator.setViewNum(0);
        // initView must come before initViewPager, because initViewPager passes mListFragments to
        // the adapter.
        initView();
        initViewPager();
        mHeadLayout.setUpHeadTitle(mTitle);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Only positions 0 and 1 reach the indicator. For example, position 0 with offset 0.5,
            // halfway to the second page, calls scroll(0, 0.5).
            if (position < 2) {
                mIndicator.scroll(position, positionOffset);
            }

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    List<WebViewFragmentWithJsbradge> mListFragments;

    @OnClick(R.id.indicator_first)
    public void actionClickFirst() {
        mViewPagerIndicator.setCurrentItem(0);
    }

    @OnClick(R.id.indicator_second)
    public void actionClickSecond() {
        mViewPagerIndicator.setCurrentItem(1);
    }

    /**
     * 外部给名字和要跳转的url
     *
     * @param arrayTitles
     * @param urls
     */
    public void setUpTitleAndUrls(String[] arrayTitles, String[] urls) {
        // Only initView reads these fields and it runs during onCreate, so calling this afterwards
        // does not change pages already built.
        mArrayTitles = arrayTitles;
        mUrls = urls;
    }

    /**
     * 初始化页面和指示条标题
     */
    private void initView() {
        // The list is created even when extras are missing, which gives the adapter an empty list
        // and zero pages rather than null.
        mListFragments = new ArrayList<>();
        if (mArrayTitles == null || mUrls == null) {
            return;
        }
        WebViewFragmentWithJsbradge fragmentWithJsbradge;
        // The fragment count follows the title array, so mUrls must be at least as long. The
        // labels below read indexes 0 and 1, which needs at least two titles.
        for (int i = 0; i < mArrayTitles.length; i++) {
            fragmentWithJsbradge = new WebViewFragmentWithJsbradge(mUrls[i]);
            mListFragments.add(fragmentWithJsbradge);
        }
        mTvFirstView.setText(mArrayTitles[0]);
        mTvSecondView.setText(mArrayTitles[1]);
    }

    private void initViewPager() {
        // With two pages, a limit of one keeps both fragments and their loaded pages alive while
        // switching.
        mViewPagerIndicator.setOffscreenPageLimit(1);//1前一个后一个
        mViewPagerIndicator
                .setAdapter(new LocalFragmentPagerAdapter(
                        getSupportFragmentManager(), mListFragments));
        mViewPagerIndicator.addOnPageChangeListener(pageChangeListener);
        mViewPagerIndicator.setCurrentItem(0);

    }

    class LocalFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<WebViewFragmentWithJsbradge> fragments;// 每个Fragment对应一个Page

        /**
         * This form sets no list, while getItem and getCount both read the list, so the activity
         * uses the two-argument form.
         */
        public LocalFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public LocalFragmentPagerAdapter(FragmentManager fm,
                                         @NonNull List<WebViewFragmentWithJsbradge> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only the first time a position is shown and reuses
            // the attached fragment afterwards, so each list entry is added at most once.
            return fragments.get(position);// 显示第几个页面
        }

        @Override
        public int getCount() {
            return fragments.size();// 有多少个页面
        }
    }

}
