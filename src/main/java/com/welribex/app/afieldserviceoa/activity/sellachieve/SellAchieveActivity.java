/*
 * Shows sales-performance analysis as three web pages, by brand, by classification and by goods,
 * in a ViewPager with three tab labels above it. onCreate binds the views, and then initContainers
 * builds one web-view fragment per page from a URL carrying the vendor user name. Then
 * initViewPager hands those fragments to the pager. Tapping a label and swiping both end in the
 * same tab styling: a tap sets the pager page and calls the styling method directly, while a swipe
 * reaches it through the page-change listener.
 */
package com.welribex.app.afieldserviceoa.activity.sellachieve;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.welribex.app.afieldserviceoa.activity.perforanalysis.WebViewFragmentWithJsbradge;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售业绩分析页面
 */

public class SellAchieveActivity extends SupportBaseActivity {
    @Bind(R.id.tv_sellachieve_brand)
    TextView mTvByBrand;
    @Bind(R.id.tv_sellachieve_classfiy)
    TextView mTvByClassfiy;
    @Bind(R.id.tv_sellachieve_goods)
    TextView mTvByGoods;
    @Bind(R.id.act_sellachieve_viewpager)
    ViewPager mViewPager;

    /**
     * Filled by initContainers in page order brand, classify, goods; the tab handlers and
     * onPageSelected rely on that order for indices 0, 1 and 2.
     */
    List<WebViewFragmentWithJsbradge> mListFragments;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellachieve);
        ButterKnife.bind(this);
        // initContainers must come first because the adapter created in initViewPager reads
        // mListFragments, and with a null list getCount would throw.
        initContainers();
        initViewPager();
    }

    @OnClick(R.id.imgbt_headview_left)
    public void onClickBack() {
        finish();
    }

    /**
     * The pager index and the styling method must agree: 0 is brand with tabOne, 1 is classify
     * with tabTwo, 2 is goods with tabThree.
     */
    @OnClick(R.id.tv_sellachieve_brand)
    public void onClickBrand() {
        mViewPager.setCurrentItem(0);
        tabOne();
    }

    @OnClick(R.id.tv_sellachieve_classfiy)
    public void onClickClassfiy(){
        mViewPager.setCurrentItem(1);
        tabTwo();
    }

    @OnClick(R.id.tv_sellachieve_goods)
    public void onClickGoods(){
        mViewPager.setCurrentItem(2);
        tabThree();
    }

    private void initViewPager() {
        //防止页面被回收
        mViewPager.setOffscreenPageLimit(3);
        // With only three pages, the offscreen limit of 3 set above keeps both hidden pages alive
        // from any position, so no web page is torn down while it is off screen.
        mViewPager.setAdapter(new SellAchieveAdapter(getSupportFragmentManager(), mListFragments));
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentItem(0);

    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position){
            if (position == 0) {
                tabOne();
            } else if (position == 1) {
                tabTwo();
            }else if (position==2){
                tabThree();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Each tab method sets the background and text colour on all three labels, so the result never
     * depends on which tab was active before. The chosen label gets white text and its selected
     * drawable; the other two get grey #9e9e9e text and their unselected drawables.
     */
    private void tabOne() {
        mTvByBrand.setBackgroundResource(R.drawable.drawable_stockdital_showdiffclick);
        mTvByBrand.setTextColor(Color.WHITE);

        mTvByClassfiy.setBackgroundResource(R.drawable.drawable_rectangleselect_goldgrayunselecttab);
        mTvByClassfiy.setTextColor(Color.parseColor("#9e9e9e"));

        mTvByGoods.setTextColor(Color.parseColor("#9e9e9e"));
        mTvByGoods.setBackgroundResource(R.drawable.drawable_stockdital_showallunclick);

    }

    private void tabTwo() {
        mTvByBrand.setBackgroundResource(R.drawable.drawable_stockdital_showdiffunclick);
        mTvByBrand.setTextColor(Color.parseColor("#9e9e9e"));


        mTvByClassfiy.setBackgroundResource(R.drawable.drawable_rectangleselect_goldgrayselecttab);
        mTvByClassfiy.setTextColor(Color.WHITE);

        mTvByGoods.setTextColor(Color.parseColor("#9e9e9e"));
        mTvByGoods.setBackgroundResource(R.drawable.drawable_stockdital_showallunclick);

    }

    private void tabThree(){
        mTvByBrand.setBackgroundResource(R.drawable.drawable_stockdital_showdiffunclick);
        mTvByBrand.setTextColor(Color.parseColor("#9e9e9e"));


        mTvByClassfiy.setBackgroundResource(R.drawable.drawable_rectangleselect_goldgrayunselecttab);
        mTvByClassfiy.setTextColor(Color.parseColor("#9e9e9e"));

        mTvByGoods.setTextColor(Color.WHITE);
        mTvByGoods.setBackgroundResource(R.drawable.drawable_stockdital_showallclick);
    }

    private void initContainers() {
        mListFragments = new ArrayList();
        // The vendor user name stored in shared preferences becomes the vendorCode query value in
        // every page URL.
        String vendorCode = SharedPreferencesUtil.getInstance(this).getVendorUserName();

        // Each URL is the host, the H5 path from UrlUtils and then a hash route naming the page:
        // asclassify, asbrand or asprod. String.format fills the single %s with the vendor code; a
        // null name becomes the text "null".
        String classfiyUrl = "https://api.host.example/" + UrlUtils.getBaseH5UrlWithTime() + "#/asclassify?vendorCode=" + "%s";
        classfiyUrl = String.format(classfiyUrl, vendorCode);
        String brandUrl = "https://api.host.example/" + UrlUtils.getBaseH5UrlWithTime() + "#/asbrand?vendorCode=" + "%s";
        brandUrl = String.format(brandUrl, vendorCode);
        String goodsUrl = "https://api.host.example/" + UrlUtils.getBaseH5UrlWithTime() + "#/asprod?vendorCode=" + "%s";
        goodsUrl = String.format(goodsUrl,vendorCode);
        WebViewFragmentWithJsbradge brandFragment = new WebViewFragmentWithJsbradge(brandUrl);
        WebViewFragmentWithJsbradge classfiyFragment = new WebViewFragmentWithJsbradge(classfiyUrl);
        WebViewFragmentWithJsbradge goodsFragment = new WebViewFragmentWithJsbradge(goodsUrl);

        // The insertion order sets the page order, brand at 0, classify at 1 and goods at 2, which
        // is the order the tab handlers use.
        mListFragments.add(brandFragment);
        mListFragments.add(classfiyFragment);
        mListFragments.add(goodsFragment);
    }

    /**
     * Serves the prebuilt fragments by position; only the two-argument constructor supplies the
     * list that getItem and getCount read.
     */
    class SellAchieveAdapter extends FragmentPagerAdapter {

        private List<WebViewFragmentWithJsbradge> fragments;


        public SellAchieveAdapter(FragmentManager fm) {
            super(fm);
        }

        public SellAchieveAdapter(FragmentManager fm, @NonNull List<WebViewFragmentWithJsbradge> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the same instance each time; FragmentPagerAdapter calls this only when its
            // fragment manager holds no fragment for the position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }


}
