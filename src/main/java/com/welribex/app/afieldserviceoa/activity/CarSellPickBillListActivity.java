/*
 * Hosts three pick-bill lists in a ViewPager, one CarSellPickBillFragment for each tab index 0, 1
 * and 2, all created with the same second argument "I". The tab labels and the Indicator follow
 * the pager: tapping a label sets the current page, scrolling moves the indicator, and selecting a
 * page recolours the labels. The top-bar right button starts the new-pick-bill screen for a
 * result. onActivityResult reads the request and result codes to pick which tab to show and which
 * fragments to reload.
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
import com.welribex.app.afieldserviceoa.fragment.CarSellPickBillFragment;
import com.welribex.app.afieldserviceoa.utils.LayoutTopN;
import com.welribex.app.afieldserviceoa.view.Indicator;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.view_carsell_pickbill)
public class CarSellPickBillListActivity extends BaseFragmentActivity {

    @ViewInject(R.id.viewPager)
    private ViewPager mContainer;
    @ViewInject(R.id.indicator)
    private Indicator mIndicator;
    @ViewInject(R.id.tv_wait_handle)
    private TextView tvWaitHandle;
    @ViewInject(R.id.tv_wait_truck)
    private TextView tvWaitTruck;
    @ViewInject(R.id.tv_finish)
    private TextView tvFinish;
    private List<Fragment> fragments;
    private CarSellPickBillFragment waitHandleFrg,waitTruckFrg,finishFrg;
    /**
     * Tab indices that double as ViewPager positions, so the order fragments are added in initView
     * must match them.
     */
    public static final int WAIT_HANDLE =0;
    public static final int WAIT_TRUCK =1;
    public static final int FINISH =2;
    /**
     * Request code for the new-pick-bill screen; it shares the value 2 with FINISH, but one is
     * compared against request codes and the other against page positions.
     */
    private static final int NEW_PICK_REQUEST =2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and binds the @OnClick methods; initView must run after
        // this or mContainer and the labels would still be null.
        ViewUtils.inject(this);
        initView();
    }

    public void initView() {
        initTop();
        fragments = new ArrayList<>();
        waitHandleFrg = CarSellPickBillFragment.newInstance(WAIT_HANDLE,"I");
        waitTruckFrg = CarSellPickBillFragment.newInstance(WAIT_TRUCK,"I");
        finishFrg  = CarSellPickBillFragment.newInstance(FINISH ,"I");
        fragments.add(waitHandleFrg);
        fragments.add(waitTruckFrg);
        fragments.add(finishFrg);
        // Keeps one page on each side alive, so from the middle tab all three fragments stay,
        // while from tab 0 the third page may be destroyed and rebuilt later.
        mContainer.setOffscreenPageLimit(1);
        mContainer.setAdapter(new OrderListFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mContainer.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so showFragment does not run for the
        // starting page.
        mContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initTop() {
        LayoutTopN top = new LayoutTopN(this);
        top.setTitle(R.string.carsell_pick_bill);
        top.setImagerightButton(R.mipmap.btn_carsell_add_goods);
        top.setImageleftButton(R.mipmap.icon_back);
        top.setOnRightListener(new LayoutTopN.OnRightListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(CarSellPickBillListActivity.this,CarsellNewPickBillActivity.class);
                // The reply comes back in onActivityResult under NEW_PICK_REQUEST.
                startActivityForResult(intent,NEW_PICK_REQUEST);
            }
        });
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

    @OnClick(R.id.lv_wait_truck)
    public void truckClick(View view) {
        if (null != mContainer) {
            mContainer.setCurrentItem(1);
        }
    }

    @OnClick(R.id.lv_finish)
    public void finishClick(View view) {
        if (null != mContainer) {
            mContainer.setCurrentItem(2);
        }
    }

    /**
     * Only recolours the labels, with the selected one orange and the others black; the pager
     * itself switches pages, and an index outside 0–2 leaves the colours unchanged.
     */
    private void showFragment(int index) {
        if (index == WAIT_HANDLE) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            tvWaitTruck.setTextColor(getResources().getColor(R.color.black));
            tvFinish.setTextColor(getResources().getColor(R.color.black));
        } else if (WAIT_TRUCK == index) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.black));
            tvWaitTruck.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            tvFinish.setTextColor(getResources().getColor(R.color.black));
        } else if (FINISH == index) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.black));
            tvWaitTruck.setTextColor(getResources().getColor(R.color.black));
            tvFinish.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // A new bill was saved, so show the first tab and reload its list.
        if (requestCode ==NEW_PICK_REQUEST && resultCode == RESULT_OK){
            if (null != mContainer) {
                mContainer.setCurrentItem(0);
                waitHandleFrg.refresh();
            }
        }else if (requestCode ==10){
            if (resultCode == RESULT_OK){
                if (null != mContainer) {
                    mContainer.setCurrentItem(0);
                    waitHandleFrg.refresh();
                }
            }else if (resultCode == 20){
                if (null != mContainer) {
                    mContainer.setCurrentItem(0);
                    waitHandleFrg.refresh();
                    finishFrg.refresh();
                }
            }
        }else if (requestCode ==11){
            if (resultCode == RESULT_OK){
                if (null != mContainer) {
                    mContainer.setCurrentItem(2);
                    if (null != waitHandleFrg){
                        waitTruckFrg.refresh();
                    }
                    if (null != finishFrg){
                        finishFrg.refresh();
                    }
                }
            }else if (resultCode == 10){
                if (null != mContainer) {
                    mContainer.setCurrentItem(0);
                    if (null != waitHandleFrg){
                        waitHandleFrg.refresh();
                    }
                }
            }
        }
        // Called after the local handling so FragmentActivity can still route results meant for
        // its fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置滑动状态的类
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Positions here are 0–2 with three pages, so the guard keeps indicator calls within
            // the three tabs.
            if (position < 3) {
                mIndicator.scroll(position, positionOffset);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Fires for both swipes and label taps, since the click handlers also go through
            // setCurrentItem.
            showFragment(position);
        }
    }
}
