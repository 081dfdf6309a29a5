/*
 * Hosts the return screen, a ViewPager with the pending-returns list fragment on page 0 and the
 * completed-returns fragment on page 1, switched by swiping or by tapping the two header tabs. On
 * creation it stores the shop details from the intent in spUtil and asynchronously requests the
 * vendor's truck warehouses. It then selects one warehouse, or the user picks one from a bottom
 * menu; the chosen code is kept in intentWHC and posted over EventBus as two refresh events. Every
 * page change goes through showFragment, which recolours the tabs, swaps the header labels and
 * refreshes the visible fragment, except on its first call. Results from launched screens switch
 * the page and refresh the lists.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.mall.OrderListFragmentPagerAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.WarehouseInfo;
import com.welribex.app.afieldserviceoa.fragment.ReturnBillListFragment;
import com.welribex.app.afieldserviceoa.fragment.ReturnBillListRecordFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.Indicator;
import com.welribex.app.afieldserviceoa.view.PopBottomMenu;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退货页面
 * {@link ReturnBillListRecordFragment}已完成退货列表页
 * {@link ReturnBillListFragment}待处理退货单列表页
 */
@ContentView(R.layout.view_returnbill_redo)
public class ReturnBillListRedoActivity extends BaseFragmentActivity {

    /**
     * 待处理 0
     */
    public static final int WAIT_HANDLE = 0;
    /**
     * fragment 类型：已完成  1 ({@link ReturnBillListRecordFragment})，
     */
    public static final int FINISH = 1;
    @ViewInject(R.id.indicator)
    private Indicator mIndicator;

    @ViewInject(R.id.tv_wait_handle)
    private TextView tvWaitHandle;
    @ViewInject(R.id.tv_finish)
    private TextView tvFinish;
    @ViewInject(R.id.viewPager)
    private ViewPager mContainer;
    @ViewInject(R.id.layout_right)
    private RelativeLayout layoutRight;
    @ViewInject(R.id.tv_return_list)
    private TextView tvReturnList;
    @ViewInject(R.id.tv_return_history_list)
    private TextView tvReturnHisList;

    /**
     * Warehouse code of the selected truck warehouse. It is null until getStoreList succeeds or
     * the user picks from the menu, and addClick passes it on as the "intentWHC" extra.
     */
    private String intentWHC;


    /**
     * One flag shared by both pages. The first showFragment call, normally from the first
     * onResume, clears it without refreshing; every later call refreshes the shown fragment.
     */
    private boolean isFirstLoad = true;
    /**
     * Set only by a 200 response in getStoreList and null before that. tvClick hands it to the
     * bottom menu as its item list.
     */
    private List<WarehouseInfo> warehouseInfos;
    /**
     * Rebuilt on every tap of the warehouse label by initPopWindow.
     */
    private PopBottomMenu mPopBottomMenu;
    @ViewInject(R.id.line_title_returnlist)
    private View line;

    private ReturnBillListFragment waitReturnFragment;
    private ReturnBillListRecordFragment finishReturnFragment;
    /**
     * Page order in this list is the ViewPager index: 0 pending (WAIT_HANDLE), 1 finished
     * (FINISH). showFragment, the tab clicks and onActivityResult all rely on it.
     */
    private List<Fragment> fragments;

    /**
     * Request code for ReturnGoodsListActivity. That activity forwards RESULT_OK after a product
     * is saved.
     */
    private static final int REQUEST_CODE_NEW = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        String shopUserName = getIntent().getStringExtra("shopusername");
        String shopMobile = getIntent().getStringExtra("shopMobile");
        String shopName = getIntent().getStringExtra("shopname");
        // These values go into spUtil so later screens can read them; ReturnGoodsListActivity
        // sends getShopUserName() as the custcode of its product query.
        spUtil.setShopUserName(shopUserName);
        spUtil.setShopMobile(shopMobile);
        spUtil.setShopName(shopName);
        // The shop name fills the warehouse label until a warehouse is selected. If the warehouse
        // list is empty or the request fails, it stays there.
        tvReturnList.setText(shopName);
        // Only sends the request. The label, intentWHC and the EventBus posts change later, in the
        // response callback.
        getStoreList();
        initView();
        MobclickAgent.onEvent(this, "qutuihuo");
    }


    private void initPopWindow() {

        // The item callback acts only for id 6, the same id tvClick passes to showPopWindow, so
        // only warehouse picks are applied.
        mPopBottomMenu = new PopBottomMenu(this);
        mPopBottomMenu.setOnPopItemClickListener(new PopBottomMenu.OnPopItemClickListener() {
            @Override
            public void cancleClickListener() {
                mPopBottomMenu.dissmiss();
            }

            @Override
            public void onItemClick(Object t, int id) {
                if (id == 6) {
                    WarehouseInfo info = (WarehouseInfo) t;
                    tvReturnList.setText(info.name);
                    intentWHC = info.whC;
                    // Both refresh events carry the same warehouse code, matching the pair posted
                    // when getStoreList selects a warehouse.
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENt_BUS_REFRESH_STORELIST, info.whC));
                    EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENt_BUS_REFRESH2_STORELIST, info.whC));
                }

            }

        });
    }


    /**
     * 请求车销库
     */
    private void getStoreList() {
        // Asks for warehouses of type "truck" for the vendor user name held in spUtil. The third
        // argument to sendPost is true, as in the goods list query.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getVendorwhc");
        info.addString("type", "truck");
        HashMap<String, String> map = new HashMap<>();
        map.put("vusername", spUtil.getVendorUserName());
        info.addString("para", map);
        HttpQpwa<String> httpQpwa = new HttpQpwa<>(this);
        httpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorcode, String msssage, String s) {
                // Anything other than code 200 with a body leaves warehouseInfos, the label and
                // intentWHC untouched. A parsed empty list selects nothing.
                if (errorcode == 200 && s != null) {
                    warehouseInfos = JSONUtils.fromJsonArray(s, new TypeToken<List<WarehouseInfo>>() {
                    });
                    if (warehouseInfos != null && warehouseInfos.size() > 0) {
                        WarehouseInfo defInfo = null;
                        // Example: a single warehouse A is selected even if its defFlg is not "Y".
                        // With [A(N), B(N)] the loop flags nothing, so A is applied after the
                        // loop.
                        if (warehouseInfos.size() == 1) {
                            WarehouseInfo warehouseInfo = warehouseInfos.get(0);
                            tvReturnList.setText(warehouseInfo.name);
                            intentWHC = warehouseInfo.whC;
                            EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENt_BUS_REFRESH_STORELIST,warehouseInfo.whC));
                            EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENt_BUS_REFRESH2_STORELIST,warehouseInfo.whC));
                        }else{
                            for (WarehouseInfo warehouseInfo : warehouseInfos) {
                                // Every entry flagged "Y" is applied in list order. If several are
                                // flagged, the last one stays selected, and events are posted for
                                // each. If none is flagged, the first one is applied after the
                                // loop.
                                if("Y".equals(warehouseInfo.defFlg)){//默认车销库
                                    tvReturnList.setText(warehouseInfo.name);
                                    intentWHC = warehouseInfo.whC;
                                    EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENt_BUS_REFRESH_STORELIST, warehouseInfo.whC));
                                    EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENt_BUS_REFRESH2_STORELIST, warehouseInfo.whC));
                                    defInfo = warehouseInfo;
                                }
                            }
                            if(defInfo == null){
                               //默认没有车销库 -- 取第一个车销库
                                defInfo = warehouseInfos.get(0);
                                tvReturnList.setText(defInfo.name);
                                intentWHC = defInfo.whC;
                                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENt_BUS_REFRESH_STORELIST, defInfo.whC));
                                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENt_BUS_REFRESH2_STORELIST, defInfo.whC));
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // Error 40004 gets the network-error toast; any other code gets the server-error
                // toast. Nothing is selected in either case.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

        });

    }

    public void initView() {
        initTop();

        fragments = new ArrayList<>();
        // Both fragments get the same area detail and shop address from the intent.
        String areaDetail = getIntent().getStringExtra("AREA_DETAIL");
        String shopAddress = getIntent().getStringExtra("shopAddress");
        waitReturnFragment = ReturnBillListFragment.newInstance(WAIT_HANDLE, areaDetail, shopAddress);
        finishReturnFragment = ReturnBillListRecordFragment.newInstance(FINISH, areaDetail, shopAddress);
        fragments.add(waitReturnFragment);
        fragments.add(finishReturnFragment);

        mIndicator.setViewNum(1);
        //设置初始值
        mContainer.setOffscreenPageLimit(fragments.size()-1);
        mContainer.setAdapter(new OrderListFragmentPagerAdapter(getSupportFragmentManager(),fragments));
        mContainer.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so the initial selection does not reach
        // showFragment. The first call comes from onResume instead.
        mContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Shows page 0 and refreshes it directly. If the pager was on page 1, setCurrentItem also
     * fires onPageSelected, and showFragment refreshes the page again.
     */
    @OnClick(R.id.tv_wait_handle)
    public void handleClick(View v) {
        if (mContainer != null) {
            mContainer.setCurrentItem(0);
            tvReturnList.setVisibility(View.VISIBLE);
            tvReturnHisList.setVisibility(View.GONE);
            waitReturnFragment.refresh();
        }
    }


    /**
     * Mirror of handleClick for page 1. It also logs an analytics event before switching.
     */
    @OnClick(R.id.tv_finish)
    public void finishClick(View v) {
        MobclickAgent.onEvent(this, "tuihuochuliyiwancheng");
        if (mContainer != null) {

            mContainer.setCurrentItem(1);
            tvReturnList.setVisibility(View.GONE);
            tvReturnHisList.setVisibility(View.VISIBLE);
            finishReturnFragment.refresh();

        }

    }


    @OnClick(R.id.txt_add)
    public void addClick(View v) {
        MobclickAgent.onEvent(this, "tuihuochulitianjiashangpin");
        // intentWHC may still be null here if the warehouse request has not returned. The result
        // arrives in onActivityResult under REQUEST_CODE_NEW.
        Intent intent = new Intent(this, ReturnGoodsListActivity.class);
        intent.putExtra("intentWHC", intentWHC);
        startActivityForResult(intent, REQUEST_CODE_NEW);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this only sets the tab colours and labels, because isFirstLoad is
        // still true. On later resumes, such as returning from another screen, the current page is
        // refreshed. Android delivers onActivityResult before onResume, so a returning result can
        // refresh a list twice.
        showFragment(mContainer.getCurrentItem());

    }

    @OnClick(R.id.imgBtn_back)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_return_list)
    public void tvClick(View v) {
        // A new menu is built on each tap and shown with the list as it stands then, which is null
        // if getStoreList has not yet succeeded.
        initPopWindow();
        mPopBottomMenu.showPopWindow(line, warehouseInfos, 6);
    }

   class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int arg0)
        {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2)
        {
            // Passes the page position and offset fraction to the indicator. With only two pages
            // the position is always below 3.
            if(position < 3)
            {
                mIndicator.scroll(position,arg1);
            }
        }

        @Override
        public void onPageSelected(int position)
        {
            showFragment(position);
        }
    }

    /**
     * Example: first onResume with position 0 colours the pending tab and only clears isFirstLoad;
     * a later swipe to 1 colours the finished tab and refreshes finishReturnFragment. Positions
     * other than 0 and 1 change nothing.
     */
    private void showFragment(int position) {
        if (0 == position) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            tvFinish.setTextColor(getResources().getColor(R.color.black));
            tvReturnList.setVisibility(View.VISIBLE);
            tvReturnHisList.setVisibility(View.GONE);
            if(isFirstLoad){//第一次加载不刷新
               isFirstLoad = false;
            }else {//不是第一次，切换显示刷新
                waitReturnFragment.refresh();
            }

        } else if (1 == position) {
            tvWaitHandle.setTextColor(getResources().getColor(R.color.black));
            tvFinish.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            tvReturnList.setVisibility(View.GONE);
            tvReturnHisList.setVisibility(View.VISIBLE);
            if(isFirstLoad){//第一次加载不刷新
                isFirstLoad = false;
            }else {
                finishReturnFragment.refresh();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A new return created through ReturnGoodsListActivity brings the user back to the pending
        // list, which is refreshed.
        if (REQUEST_CODE_NEW == requestCode && resultCode == Activity.RESULT_OK) {//新建退货成功，切换到待处理退货列表
            if (mContainer != null) {
                mContainer.setCurrentItem(0);
                waitReturnFragment.refresh();
            }
        } else if (2 == requestCode && resultCode == Activity.RESULT_OK) {
            if (mContainer != null) {
                mContainer.setCurrentItem(0);
                waitReturnFragment.refresh();
            }
        } else if (3 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (mContainer != null) {
                    mContainer.setCurrentItem(1);
                    finishReturnFragment.refresh();
                    waitReturnFragment.refresh();
                }
            } else {
                if (mContainer != null) {
                    mContainer.setCurrentItem(0);
                    waitReturnFragment.refresh();
                }
            }

        } else if (4 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (mContainer != null) {
                    mContainer.setCurrentItem(0);
                    waitReturnFragment.refresh();
                }
            }

        }

        // Called last so FragmentActivity can still dispatch results meant for its fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTop() {
    }
}
