/*
 * Two-tab page with a header, two label views and a ViewPager, where each tab is a bridge web
 * fragment for one URL. setUpTitleAndUrls has to be called before the view is created, because
 * onCreateView builds the page list and label texts from those arrays. Scrolling the pager moves
 * the Indicator, and tapping a label switches the pager's page. The header back button and the
 * system back both pop the fragment.
 */
package com.welribex.app.afieldserviceoa.activity.perforanalysis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.view.Indicator;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标签切换的 webviewFragment 页面
 */
public class WebViewFragmentWithIndicator extends SupportBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The order matters. Binding comes first, then the indicator reset, then the page list,
        // and only then the adapter that reads that list.
        View view = View.inflate(getActivity(), R.layout.layout_webwithindicator, null);
        ButterKnife.bind(this, view);
        mIndicator.setViewNum(0);//给 标记设置默认值 应该是 0,
        initView();
        initViewPager();
        mHeadLayout.setUpHeadTitle(mTitle);
        mHeadLayout.setUpLeftClickListener(view1 -> pop());
        return view;
    }

    /**
     * Its position follows pager scrolling through pageChangeListener.
     */
    @Bind(R.id.indicator)
    Indicator mIndicator;
    @Bind(R.id.container)
    ViewPager mViewPagerIndicator;
    @Bind(R.id.indicator_first)
    TextView mTvFirstView;
    @Bind(R.id.indicator_second)
    TextView mTvSecondView;
    //标题栏目
    String mTitle;
    @Bind(R.id.qpwa_headlayout)
    QpwaWqHeadLayout mHeadLayout;

    @OnClick(R.id.indicator_first)
    public void actionClickFirst() {
        mViewPagerIndicator.setCurrentItem(0);
    }

    @OnClick(R.id.indicator_second)
    public void actionClickSecond() {
        mViewPagerIndicator.setCurrentItem(1);
    }

    public WebViewFragmentWithIndicator() {
    }

    /**
     * 构造方法
     */
    public WebViewFragmentWithIndicator(String title) {
        mTitle = title;
    }

    /**
     * mArrayTitles and mUrls are paired by index. initView reads mUrls[i] for each title and
     * labels [0] and [1], so both arrays need at least two entries.
     */
    public String[] mArrayTitles; //栏目名字

    //url 数组
    public String[] mUrls;
    //放到 viewpager 中的 fragment
    List<WebViewFragmentWithJsbradge> mListFragments;

    public void setUpTitleAndUrls(String[] pageIndArray, String[] urlArray) {
        mArrayTitles = pageIndArray;
        mUrls = urlArray;
    }

    private void initView() {
        mListFragments = new ArrayList<>();
        // If either array is unset, the list stays empty, the adapter reports zero pages and the
        // labels keep their layout text.
        if (mArrayTitles == null || mUrls == null) return;
        for (int i = 0; i < mArrayTitles.length; i++)
            mListFragments.add(new WebViewFragmentWithJsbradge(mUrls[i]));
        mTvFirstView.setText(mArrayTitles[0]);
        mTvSecondView.setText(mArrayTitles[1]);
    }

    /**
     * 给viewpager 设置值
     */
    private void initViewPager() {
        // A limit of 1 keeps the neighboring page alive, so with two tabs both web pages stay
        // loaded.
        mViewPagerIndicator.setOffscreenPageLimit(1);//设置预加载的页面
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPagerIndicator.setAdapter(new LocalFragmentPagerAdapter(getChildFragmentManager(), mListFragments));
        mViewPagerIndicator.addOnPageChangeListener(pageChangeListener);
        mViewPagerIndicator.setCurrentItem(0);
    }


    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    //page 滚动时候的 标记移动方式
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the current scroll and positionOffset its fraction. For
            // example, halfway from tab 0 to tab 1 gives scroll(0, 0.5).
            if (position < 2) mIndicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Serves the prebuilt list. FragmentPagerAdapter calls getItem only for a position it has no
     * fragment for yet.
     */
    class LocalFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<WebViewFragmentWithJsbradge> fragments;

        public LocalFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * This constructor is the one used here; getItem and getCount both read the list it
         * stores.
         */
        public LocalFragmentPagerAdapter(FragmentManager fm, @NonNull List<WebViewFragmentWithJsbradge> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
