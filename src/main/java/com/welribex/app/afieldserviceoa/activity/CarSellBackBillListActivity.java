/*
 * Shows the car-sales return bills in two swipeable tabs, pending and finished, each a
 * CarSellPickBillFragment built with its status code and the flag "O". The ViewPager, the two tab
 * labels and the indicator stay in step. Tapping a label sets the pager page, each page change
 * recolours the labels through showFragment, and scroll offsets move the indicator. The top bar's
 * right button opens CarSellNewBackBillActivity for a result, and a successful return jumps back
 * to the pending tab and refreshes its fragment.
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

/**
 * 描述：车销-提-退货单列表
 */
@ContentView(R.layout.view_carsell_backbill)
public class CarSellBackBillListActivity extends BaseFragmentActivity {
    /**
     * 提单查询参数，代表待处理
     */
    public static final int WAIT_HANDLE = 0;
    /**
     * 提单查询参数，代表已完成
     */
    public static final int FINISH = 1;
    @ViewInject(R.id.viewPager)
    private ViewPager mContainer;

    @ViewInject(R.id.indicator)
    private Indicator mIndicator;

    @ViewInject(R.id.tv_wait_handle)
    private TextView tvWaitHandle;
    /**
     * 已完成
     */
    @ViewInject(R.id.tv_finish)
    private TextView tvFinish;
    /**
     * The order of pages in this list fixes the tab indices: 0 is pending and 1 is finished,
     * matching the label handlers and showFragment.
     */
    private List<Fragment> fragments;

    // Fragment
    private CarSellPickBillFragment waitHandleFrg;
    private CarSellPickBillFragment finishFrg;
    /**
     * Request code for the new-bill screen; onActivityResult reacts only to this code when it
     * comes back with RESULT_OK.
     */
    private static final int NEW_BACK_BILL_KEY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also binds the @OnClick handlers; before this call the injected views are null.
        ViewUtils.inject(this);
        initView();
    }

    public void initView() {
        initTop();

        fragments = new ArrayList<>();
        // WAIT_HANDLE and FINISH are the query status each fragment loads; the pending fragment is
        // kept in a field so onActivityResult can call refresh on it.
        waitHandleFrg = CarSellPickBillFragment.newInstance(WAIT_HANDLE, "O");
        finishFrg = CarSellPickBillFragment.newInstance(FINISH, "O");

        fragments.add(waitHandleFrg);
        fragments.add(finishFrg);

        mIndicator.setViewNum(1);
        // With only two pages, a limit of 1 keeps the other page's fragment alive, so switching
        // tabs does not rebuild it.
        mContainer.setOffscreenPageLimit(1);
        mContainer.setAdapter(new OrderListFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // The listener is added after this call, so selecting page 0 here does not reach
        // showFragment; the labels keep their layout colours until the first page change.
        mContainer.setCurrentItem(0);
        //滚动监听
        mContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 初始化顶部导航栏
     */
    private void initTop() {
        LayoutTopN layoutTopN = new LayoutTopN(this);
        layoutTopN.setTitle(R.string.carsell_back_bill);
        layoutTopN.setImagerightButton(R.mipmap.btn_carsell_add_goods);
        layoutTopN.setImageleftButton(R.mipmap.icon_back);
        layoutTopN.setOnRightListener(new LayoutTopN.OnRightListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(CarSellBackBillListActivity.this,CarSellNewBackBillActivity.class);
                startActivityForResult(intent,NEW_BACK_BILL_KEY);
            }
        });
        layoutTopN.setOnLeftListener(new LayoutTopN.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * 待处理按钮点击事件
     *
     * @param view
     */
    @OnClick(R.id.tv_wait_handle)
    public void handleClick(View view) {
        if (mContainer != null) {
            mContainer.setCurrentItem(0);
        }
    }

    /**
     * 已完成按钮点击事件
     *
     * @param view
     */
    @OnClick(R.id.tv_finish)
    public void finishClick(View view) {
        if (mContainer != null) {
            mContainer.setCurrentItem(1);
        }
    }

    /**
     * ViewPager滚动监听器
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Forwards the left page index and the fraction swiped; for example, position 0 with
            // offset 0.5 means halfway to the finished tab.
            if (position < 3) {
                mIndicator.scroll(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
             showFragment(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 根据选择下标切换标签文字颜色
     * @param index 选择的下标
     */
    private void showFragment(int index){
        // Only indices 0 and 1 change colours: the selected label turns orange and the other turns
        // black.
        if (index == 0) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            tvFinish.setTextColor(getResources().getColor(R.color.black));
        } else if (1 == index) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.black));
            tvFinish.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes or a cancelled result go only to the superclass.
        if (requestCode == NEW_BACK_BILL_KEY && resultCode == RESULT_OK) {
            if(mContainer != null){
                //待处理
                mContainer.setCurrentItem(0);
                waitHandleFrg.refresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
