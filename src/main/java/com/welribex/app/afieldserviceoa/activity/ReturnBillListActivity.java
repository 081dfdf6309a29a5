/*
 * Return-bill list screen with two tabs, pending and finished. Each tab is a
 * ReturnBillListFragment built with the same area and address extras and a status value that also
 * serves as its pager index. onCreate first copies the shop user name, mobile and name from the
 * launching intent into spUtil, then builds the pager. A top-bar action opens
 * ReturnGoodsListActivity for a result, and onActivityResult moves to the right tab and refreshes
 * the matching fragments. Page swipes drive the indicator and the tab colors through
 * MyOnPageChangeListener.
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
import com.welribex.app.afieldserviceoa.fragment.ReturnBillListFragment;
import com.welribex.app.afieldserviceoa.utils.LayoutTopN;
import com.welribex.app.afieldserviceoa.view.Indicator;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.view_returnbill)
public class ReturnBillListActivity extends BaseFragmentActivity {
    /**
     * Each value is both the status passed to a fragment and its pager position, so the waiting
     * fragment must be added first and the finished one second.
     */
    public static final int WAIT_HANDLE = 0;
    public static final int FINISH = 1;
    @ViewInject(R.id.tv_wait_handle)
    private TextView tvWaitHandle;
    @ViewInject(R.id.tv_finish)
    private TextView tvFinish;
    @ViewInject(R.id.viewPager)
    private ViewPager mContainer;
    @ViewInject(R.id.indicator)
    private Indicator mIndicator;
    private List<Fragment> fragments;
    private ReturnBillListFragment waitReturnFragment;
    private ReturnBillListFragment finishReturnFragment;
    /**
     * Request code for the new-return screen opened from the top bar.
     */
    private static final int REQUEST_CODE_NEW = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        String shopUserName = getIntent().getStringExtra("shopusername");
        String shopTel = getIntent().getStringExtra("shopMobile");
        String shopName = getIntent().getStringExtra("shopname");
        // Stored in spUtil before initView creates the fragments.
        spUtil.setShopUserName(shopUserName);
        spUtil.setShopMobile(shopTel);
        spUtil.setShopName(shopName);
        initView();
    }

    public void initView() {
        initTop();


        fragments = new ArrayList<Fragment>();
        waitReturnFragment = ReturnBillListFragment.newInstance(WAIT_HANDLE, getIntent().getStringExtra("AREA_DETAIL"), getIntent().getStringExtra("shopAddress"));
        finishReturnFragment = ReturnBillListFragment.newInstance(FINISH, getIntent().getStringExtra("AREA_DETAIL"), getIntent().getStringExtra("shopAddress"));
        fragments.add(waitReturnFragment);
        fragments.add(finishReturnFragment);
        mIndicator.setViewNum(1);
        // With two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        mContainer.setOffscreenPageLimit(1);
        mContainer.setAdapter(new OrderListFragmentPagerAdapter(
                getSupportFragmentManager(), fragments));
        mContainer.setCurrentItem(0);
        mContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initTop() {
        LayoutTopN top = new LayoutTopN(this);
        top.setTitle(R.string.returnlist);
        top.setImagerightButton(R.mipmap.icon_create_shop);
        top.setImageleftButton(R.mipmap.icon_back);
        top.setOnRightListener(new LayoutTopN.OnRightListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(ReturnBillListActivity.this, ReturnGoodsListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_NEW);
            }
        });
        top.setOnLeftListener(new LayoutTopN.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @OnClick(R.id.ln_handle)
    public void handleClick(View v) {
        if (mContainer != null)
            mContainer.setCurrentItem(WAIT_HANDLE);
    }

    @OnClick(R.id.ln_finish)
    public void finishClick(View v) {
        if (mContainer != null)
            mContainer.setCurrentItem(FINISH);
    }

    /**
     * Orange marks the current tab and black the other; any other position leaves the colors
     * unchanged.
     */
    private void showFragment(int position) {
        if (position == WAIT_HANDLE) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            tvFinish.setTextColor(getResources().getColor(R.color.black));
        } else if (FINISH == position) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.black));
            tvFinish.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Passes the page and the fraction scrolled to the indicator so it slides with the
            // swipe; positions 3 and above are ignored.
            if (position < 3)
                mIndicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Recolors the tabs when a page settles as selected.
            showFragment(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new return created from the top bar brings the user to the pending tab and reloads it.
        if (requestCode == REQUEST_CODE_NEW && resultCode == RESULT_OK) {
            if (mContainer != null) {
                mContainer.setCurrentItem(WAIT_HANDLE);
                waitReturnFragment.refresh();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (mContainer != null) {
                mContainer.setCurrentItem(WAIT_HANDLE);
                waitReturnFragment.refresh();
            }
        }else if(requestCode == 3){
            // For request code 3, RESULT_OK shows the finished tab and reloads both lists; any
            // other result returns to the pending tab and reloads only that one.
            if(resultCode == RESULT_OK){
                if(mContainer!=null){
                    mContainer.setCurrentItem(FINISH);
                    finishReturnFragment.refresh();
                    waitReturnFragment.refresh();
                }
            }else{
                if(mContainer!=null){
                    mContainer.setCurrentItem(WAIT_HANDLE);
                    waitReturnFragment.refresh();
                }
            }
        }

        // Calling super last lets FragmentActivity still route results meant for its fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
