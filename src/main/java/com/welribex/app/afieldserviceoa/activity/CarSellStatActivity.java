/*
 * Car-sale statistics screen that hosts daily figures in a ViewPager and offers two order-list
 * shortcuts. onCreate injects the views, then initViews builds the top bar and creates the daily
 * and trend fragments. It hands the fragments list to the pager adapter, starting on page 0. Tab
 * clicks move the pager to an index given by the DAILY_FRAGMENT and TREND_FRAGMENT constants,
 * which double as page positions, and showFragment recolors the two tab labels for a position.
 * Both order rows open CourierOrderListActivity and differ only in the acFlg extra.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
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
import com.welribex.app.afieldserviceoa.adapter.mall.OrderListFragmentPagerAdapter;
import com.welribex.app.afieldserviceoa.fragment.CarSellDailyFragment;
import com.welribex.app.afieldserviceoa.fragment.CarSellTrendFragment;
import com.welribex.app.afieldserviceoa.view.Indicator;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.view_carsell_stat)
public class CarSellStatActivity extends BaseFragmentActivity {

    @ViewInject(R.id.tv_daily)
    private TextView tvDaily;
    @ViewInject(R.id.tv_trend)
    private TextView tvTrend;
    @ViewInject(R.id.vp)
    private ViewPager mContainer;
    @ViewInject(R.id.indicator)
    private Indicator mIndicator;
    private List<Fragment> fragments;
    private CarSellDailyFragment dailyFragment;
    private CarSellTrendFragment trendFragment;
    /**
     * These are page indexes: the fragment added first to fragments sits at position 0, so these
     * values must follow the order of the fragments.add calls.
     */
    private static final int DAILY_FRAGMENT = 0;
    private static final int TREND_FRAGMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, which dereferences the injected mIndicator and
        // mContainer.
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        initTop();
        mIndicator.setViewNum(1);
        fragments = new ArrayList<Fragment>();
        dailyFragment = CarSellDailyFragment.newInstance();
        trendFragment = CarSellTrendFragment.newInstance();
        fragments.add(dailyFragment);
        // Keeps one page on each side of the current one alive, so swiping back does not rebuild
        // the fragment.
        mContainer.setOffscreenPageLimit(1);
        mContainer.setAdapter(new OrderListFragmentPagerAdapter(
                getSupportFragmentManager(), fragments));
        mContainer.setCurrentItem(0);
        mContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    public void initTop() {
        LayoutTop mLayoutTop = new LayoutTop(this);
        mLayoutTop.setTitle(getString(R.string.carsell_menu_stat));
        mLayoutTop.setImageleftButton(R.mipmap.icon_back_black);
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_daily)
    public void dailyClick(View v) {
        // Guards against a pager that injection left unset.
        if (mContainer != null)
            mContainer.setCurrentItem(DAILY_FRAGMENT);
    }


    @OnClick(R.id.ln_orderPay)
    public void onOrderPayClick(View v) {
        Intent intent = new Intent(this, CourierOrderListActivity.class);
        // The acFlg value, 2 here and 3 in onOrderDetailClick, is the only difference between the
        // two launches of the same list screen.
        intent.putExtra("acFlg", 2);
        startActivity(intent);
    }

    @OnClick(R.id.ln_orderDetail)
    public void onOrderDetailClick(View v) {
        Intent intent = new Intent(this, CourierOrderListActivity.class);
        intent.putExtra("acFlg", 3);
        startActivity(intent);
    }

    private void showFragment(int position) {
        // The selected tab turns orange and the other black; a position matching neither constant
        // changes nothing.
        if (position == DAILY_FRAGMENT) {
            tvDaily.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            tvTrend.setTextColor(getResources().getColor(R.color.black));
        } else if (TREND_FRAGMENT == position) {
            tvDaily.setTextColor(getResources().getColor(R.color.black));
            tvTrend.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
