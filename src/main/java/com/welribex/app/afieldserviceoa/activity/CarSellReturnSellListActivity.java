/*
 * Hosts two return-sell bill lists in a ViewPager, with a CarSellReturnSellBillFragment for
 * pending bills at index 0 and one for finished bills at index 1. It keeps the two tab labels and
 * the Indicator in step with the pager: tapping a label sets the page, scrolling moves the
 * indicator and selecting a page recolours the labels. DELIVERED is the status value the detail
 * screen compares a bill's statusFlg against. A RESULT_OK reply for request code 1 reloads both
 * lists.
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
import com.welribex.app.afieldserviceoa.fragment.CarSellReturnSellBillFragment;
import com.welribex.app.afieldserviceoa.utils.LayoutTopN;
import com.welribex.app.afieldserviceoa.view.Indicator;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.view_carsell_returnsellbill)
public class CarSellReturnSellListActivity extends BaseFragmentActivity {

    @ViewInject(R.id.viewPager)
    private ViewPager mContainer;
    @ViewInject(R.id.indicator)
    private Indicator mIndicator;
    @ViewInject(R.id.tv_wait_handle)
    private TextView tvWaitHandle;
    @ViewInject(R.id.tv_finish)
    private TextView tvFinish;

    private List<Fragment> fragments;
    private CarSellReturnSellBillFragment waitHandleFrg,finishFrg;

    /**
     * Tab indices that double as pager positions, so the order fragments are added in initView
     * must match them.
     */
    public static final int WAIT_HANDLE =0;
    public static final int FINISH =1;
    public static final String DELIVERED ="DELIVERED";
    public static final String SUCCESS ="SUCCESS";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
    }

    public void initView() {
        initTop();
        fragments = new ArrayList<>();
        waitHandleFrg = CarSellReturnSellBillFragment.newInstance(WAIT_HANDLE);
        finishFrg  = CarSellReturnSellBillFragment.newInstance(FINISH);
        fragments.add(waitHandleFrg);
        fragments.add(finishFrg);
        mIndicator.setViewNum(1);
        // With only two pages, a limit of 1 keeps both fragments alive, so swiping between tabs
        // does not rebuild either list.
        mContainer.setOffscreenPageLimit(1);
        mContainer.setAdapter(new OrderListFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mContainer.setCurrentItem(0);
        mContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initTop() {
        LayoutTopN top = new LayoutTopN(this);
        top.setTitle(R.string.carsell_return_sell_bill);
        top.setImageleftButton(R.mipmap.icon_back);
        top.setOnLeftListener(new LayoutTopN.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @OnClick(R.id.lv_wait_handle)
    public void handleClick(View view) {
        if (null != mContainer) {
            mContainer.setCurrentItem(0);
        }
    }

    @OnClick(R.id.lv_finish)
    public void finishClick(View view) {
        if (null != mContainer) {
            mContainer.setCurrentItem(1);
        }
    }

    /**
     * Selected label turns orange and the other black; any other index leaves the colours as they
     * are.
     */
    private void showFragment(int index) {
        if (index == WAIT_HANDLE) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            tvFinish.setTextColor(getResources().getColor(R.color.black));
        } else if (FINISH == index) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.black));
            tvFinish.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads both lists without changing the current tab; other request codes and results are
        // ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1){
            if (resultCode == RESULT_OK){
                waitHandleFrg.refresh();
                finishFrg.refresh();
            }
        }
    }

    /**
     * 设置滑动状态的类
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With two pages the position is always 0 or 1, so this check always passes.
            if (position < 3) {
                mIndicator.scroll(position, positionOffset);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Recolours the labels for both swipes and label taps.
            showFragment(position);
        }
    }
}
