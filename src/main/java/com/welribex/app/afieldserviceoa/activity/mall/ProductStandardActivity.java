/*
 * Shows a product's introduction and its standard as two swipeable fragment pages, with a tab
 * label above each. initViews builds the fragment list and the pager. Tab clicks jump the pager to
 * page 0 or 1, and the page listener keeps the indicator and the label colors in step with the
 * pager. The views must be injected before initViews runs, since it uses the injected pager.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseFragmentActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.ProductStandardPagerAdapter;
import com.welribex.app.afieldserviceoa.fragment.mall.ProductIntroductionFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.ProductStandardFragment;
import com.welribex.app.afieldserviceoa.view.ProductDetailsIndicator;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.view_product_standard)
public class ProductStandardActivity extends BaseFragmentActivity {
    @ViewInject(R.id.product_introduction)
    private TextView tIntrodection;
    @ViewInject(R.id.product_standard)
    private TextView tStandard;
    @ViewInject(R.id.prodect_indicator)
    private ProductDetailsIndicator indicator;//指示器
    @ViewInject(R.id.product_viewpager)
    private ViewPager mViewPager;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initViews();
    }

    public void initViews() {
        fragments = new ArrayList<>();
        fragments.add(new ProductIntroductionFragment());
        fragments.add(new ProductStandardFragment());
        // With only two pages, a limit of 1 keeps both fragments alive, so swiping never recreates
        // either one.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new ProductStandardPagerAdapter(getSupportFragmentManager(),fragments));
        // The pager opens on the standard page. The listener is attached only afterwards, so this
        // jump does not fire onPageSelected, and the labels keep their layout colors until the
        // first page change.
        mViewPager.setCurrentItem(1);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @OnClick(R.id.product_introduction)
    public void OnIntroductionClick(View view){
        if(mViewPager!=null){
            mViewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.product_standard)
    public void onStadardClick(View view){
        if(mViewPager!=null){
            mViewPager.setCurrentItem(1);
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the current scroll; halfway from page 0 to page 1 it is
            // 0 with offset 0.5, and the indicator receives both unchanged.
            if(position<2){
                indicator.scroll(position,positionOffset);
            }

        }

        @Override
        public void onPageSelected(int position) {
            // The selected page's label turns orange and the other turns black; position 0 is the
            // introduction and 1 is the standard.
            if(position==0){
                tIntrodection.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
                tStandard.setTextColor(getResources().getColor(R.color.black));
            }else if(1==position){
                tIntrodection.setTextColor(getResources().getColor(R.color.black));
                tStandard.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
