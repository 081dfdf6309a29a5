/*
 * Runs the courier's order screen: a ViewPager of four fragments (shop list, in-progress orders,
 * awaiting payment, finished orders) under a row of tab labels. Refreshes are passed over
 * EventBus: a page fragment is posted when the page is selected and once after creation,
 * refreshData accepts it through the Flag gate, and load refreshes that fragment and highlights
 * its tab. onResume calls load directly, bypassing the gate. A barcode popup launches scanning
 * with request code 1 or 2, and onActivityResult sends the scanned code to the order-details
 * screen or to a delivery-details request. Fragments report totals back through the two callback
 * interfaces, which rewrite the tab labels.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.carsell.ScanForOrderDitalActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.OrderListFragmentPagerAdapter;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsInfo;
import com.welribex.app.afieldserviceoa.fragment.CourierOrderListFragment;
import com.welribex.app.afieldserviceoa.fragment.CourierShopListFragment;
import com.welribex.app.afieldserviceoa.fragment.CourierWaitingOrderListFragment;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.CourierScaningPopup;
import com.welribex.app.afieldserviceoa.view.Indicator;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pager positions 0 to 3 match the SHOP_LIST, DING_ORDER, WAIT_PAY and FINISH_ORDER constants and
 * the order of the fragments list built in initViews.
 */
@ContentView(R.layout.view_courieroderlist)
public class CourierOrderListActivity extends BaseFragmentActivity implements CourierOrderListFragment.OnCallBackFragment, CourierShopListFragment.OnShopCallBackFragment {
    @ViewInject(R.id.order_shop)
    private TextView shopList;
    @ViewInject(R.id.order_doing)
    private TextView orderDoing;
    @ViewInject(R.id.order_all)
    private TextView orderAll;
    @ViewInject(R.id.order_closed)
    private TextView orderClosed;
    @ViewInject(R.id.indicator)
    private Indicator mIndicator;
    @ViewInject(R.id.container)
    private ViewPager mContainer;
    @ViewInject(R.id.layout_title_top)
    private RelativeLayout titleTop;
    /**
     * Scan menu toggled from the title bar's right button; each of its two actions starts
     * QRcodeActivity with its own request code.
     */
    private CourierScaningPopup popup;
    private CourierShopListFragment shoplist;
    private CourierOrderListFragment doingOrderlist;
    private CourierOrderListFragment finishOrderlist;
    private CourierWaitingOrderListFragment allOrderlist;
    private List<Fragment> fragments;
    private OrderListFragmentPagerAdapter mAdapter;
    public static final int SHOP_LIST = 0;   //店铺列表
    public static final int DING_ORDER = 1; // 处理订单
    public static final int WAIT_PAY = 2;//待付款
    public static final int FINISH_ORDER = 3;//已完成
    /**
     * Last tab index shown, set by showFragment and reused to re-highlight the tab after a scan
     * request succeeds.
     */
    private int defPos = -1;
    /**
     * Intent extra key for the pager position to open; a missing extra gives -1, which initViews
     * maps to SHOP_LIST.
     */
    public static final String AcFlg = "acFlg";//跳转类型
    /**
     * Gate for refreshData: true lets the next posted fragment load, and load clears it so later
     * posts are ignored until a new page is selected.
     */
    private boolean Flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected before initTop and initViews run, since both use the injected fields.
        ViewUtils.inject(this);
        initTop();
        initViews();
        // Registered before the post below so the first refresh event reaches refreshData.
        EventBus.getDefault().register(this);
        // the first page's refresh event, once the pager has built its fragments
        mContainer.post(() -> EventBus.getDefault().post(mAdapter.getItem(mContainer.getCurrentItem())));
        popup = new CourierScaningPopup(this);
        popup.setOnCourierScaningListener(new CourierScaningPopup.OnCourierScaningListener() {
            @Override
            public void onAccessOrder() {
                // Request code 1 marks a scan for accepting an order; onActivityResult sends it to
                // the order-details screen.
                Intent intent = new Intent(CourierOrderListActivity.this, QRcodeActivity.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onFinishedOrder() {
                // Request code 2 marks a scan for finishing an order; onActivityResult sends it to
                // deliveryOrder.
                Intent intent = new Intent(CourierOrderListActivity.this, QRcodeActivity.class);
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here because registration happened in onCreate, keeping the pair balanced
        // over the activity's life.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives fragments posted to EventBus; with Flag already false, repeated posts for the same
     * page selection do nothing.
     */
    @Subscribe
    public void refreshData(Fragment fragment) {
        if (Flag) {
            load(fragment);
            Flag = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Chooses the refresh by fragment type, reloads its data with this activity passed in, then
     * highlights the matching tab.
     */
    public void load(Fragment fragment) {
        if (fragment instanceof CourierShopListFragment) {
            ((CourierShopListFragment) fragment).refreshPage(this);
            showFragment(SHOP_LIST);
        } else if (fragment instanceof CourierOrderListFragment) {
            Fragment fl = fragment;
            // An order fragment without arguments is neither refreshed nor highlighted.
            if (fl.getArguments() != null) {
                // The stored position picks both the list type and the tab; for example, position
                // 3 refreshes the finished list and colours the finished label.
                int position = fl.getArguments().getInt("position");
                CourierOrderListFragment.setType(position);
                ((CourierOrderListFragment) fl).refreshPage(position, this);
                showFragment(position);
            }
        } else if (fragment instanceof CourierWaitingOrderListFragment) {
            ((CourierWaitingOrderListFragment) fragment).getData(this);
            showFragment(WAIT_PAY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Reloads the visible page each time the activity returns to the foreground, for
            // instance after the confirm screen closes.
            load(mAdapter.getCurrentFragment());
        }
        // Clears the app-wide delivery channel area id on every resume.
        LegWorkApp.getApp().setDeliOrderChannelAreaId(null);
    }

    private void initTop() {
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(R.string.courier_title);
        layoutTop.setImagerightButton(R.mipmap.barcode_normal);
        layoutTop.setImageleftButton(R.mipmap.icon_back);
        layoutTop.setOnRightListener(new LayoutTop.OnRightListener() {
            @Override
            public void onClick() {
                // The same button opens the popup below the title bar or closes it if it is
                // already showing.
                if (!popup.isShow()) {
                    popup.showPopWindow(titleTop);
                } else {
                    popup.dissmiss();
                }
            }
        });
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                // The back button only finishes this activity.
                CourierOrderListActivity.this.finish();
            }
        });
    }

    private void initViews() {
        mIndicator.setViewNum(3);
        fragments = new ArrayList<>();
        shoplist = CourierShopListFragment.newInstance(0);
        doingOrderlist = CourierOrderListFragment.newInstance(1);
        allOrderlist = new CourierWaitingOrderListFragment();
        // The awaiting-payment fragment reports its count here instead of through onPageInfo, so
        // the label text is built in this callback.
        allOrderlist.setShowSize(new CourierWaitingOrderListFragment.ShowSize() {
            @Override
            public void showTopSize(int size) {
                orderAll.setText("待付款(" + size + ")");
            }
        });
        finishOrderlist = CourierOrderListFragment.newInstance(3);
        fragments.add(shoplist);
        fragments.add(doingOrderlist);
        fragments.add(allOrderlist);
        fragments.add(finishOrderlist);
        // A limit of 4 keeps all four pages alive, so switching tabs does not recreate fragments.
        mContainer.setOffscreenPageLimit(4);
        mAdapter = new OrderListFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mContainer.setAdapter(mAdapter);
        // For example, an AcFlg extra of 2 opens the awaiting-payment page; no extra opens the
        // shop list.
        defPos = getIntent().getIntExtra(AcFlg, -1);
        if (defPos == -1) {
            defPos = SHOP_LIST;
        }
        // The current item is set before the listener is attached, so this first selection does
        // not post a refresh; the post in onCreate covers it.
        mContainer.setCurrentItem(defPos);
        mContainer.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    @OnClick(R.id.order_shop)
    public void shopList(View view) {
        if (mContainer != null) {
            // Switching pages fires onPageSelected, which posts the refresh and recolours the
            // tabs.
            mContainer.setCurrentItem(0);
        }
    }

    @OnClick(R.id.order_doing)
    public void orderDoing(View view) {
        if (mContainer != null) {
            mContainer.setCurrentItem(1);
        }
    }

    @OnClick(R.id.order_all)
    public void orderAll(View view) {
        if (mContainer != null) {
            mContainer.setCurrentItem(2);
        }
    }

    @OnClick(R.id.order_finish)
    public void orderFinish(View view) {
        if (mContainer != null) {
            mContainer.setCurrentItem(3);
        }
    }

    /**
     * Colours the label at index id orange and the other three black; an id outside 0 to 3 is
     * still stored in defPos but changes no colours.
     */
    private void showFragment(int id) {
        defPos = id;
        if (1 == id) {
            orderDoing.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            orderAll.setTextColor(getResources().getColor(R.color.black));
            orderClosed.setTextColor(getResources().getColor(R.color.black));
            shopList.setTextColor(getResources().getColor(R.color.black));
        } else if (2 == id) {
            orderDoing.setTextColor(getResources().getColor(R.color.black));
            orderAll.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            orderClosed.setTextColor(getResources().getColor(R.color.black));
            shopList.setTextColor(getResources().getColor(R.color.black));
        } else if (3 == id) {
            orderDoing.setTextColor(getResources().getColor(R.color.black));
            orderAll.setTextColor(getResources().getColor(R.color.black));
            orderClosed.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
            shopList.setTextColor(getResources().getColor(R.color.black));
        } else if (id == 0) {
            orderDoing.setTextColor(getResources().getColor(R.color.black));
            orderAll.setTextColor(getResources().getColor(R.color.black));
            orderClosed.setTextColor(getResources().getColor(R.color.black));
            shopList.setTextColor(getResources().getColor(R.color.color_head_frame_orange));
        }
    }

    @Override
    public void onPageInfo(PaginationInfo pi, int type) {
        switch (type) {
            case 1:
                orderDoing.setText("处理中(" + pi.totalCount + ")");
                break;
            case 2:
                orderAll.setText("待付款(" + pi.totalCount + ")");
                break;
            case 3:
                orderClosed.setText("已完成(" + pi.totalCount + ")");
                break;
        }
    }

    @Override
    public void onShopPageInfo(int totalCount) {
        shopList.setText("店铺" + "(" + totalCount + ")");
    }

    /**
     * Request code for the order-details screen opened after an accept scan.
     */
    private final int CODE_SCANORDER = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // IntentIntegrator.REQUEST_CODE is passed instead of requestCode because the
                    // parser returns null for any other request code, and this activity used 1 or
                    // 2.
                    IntentResult result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, data);
                    if (result != null) {
                        // A scan with empty content shows a toast and starts no request.
                        if (TextUtils.isEmpty(result.getContents())) {
                            T.showShort("没有扫描到条码/二维码");
                        } else {
                            if (requestCode == 1) {
                                Intent intent = new Intent(this, ScanForOrderDitalActivity.class);
                                intent.putExtra("seqId", result.getContents());
                                startActivityForResult(intent, CODE_SCANORDER);
                            }
                            if (requestCode == 2) {
                                deliveryOrder(result.getContents());
                            }
                        }
                    }
                }
            }
        } else if (resultCode == 404 && requestCode == CODE_SCANORDER) {
            String key = data.getStringExtra("key");
            if (!TextUtils.isEmpty(key)) {
                receiveOrder(key);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the setcourieruse operation with the order key and the courier id from spUtil to
     * assign the order to this courier.
     */
    private void receiveOrder(String pkno) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "setcourieruse");
        requestInfo.addString("type", "order");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkno", pkno);
        map.put("cno", spUtil.getUserId());
        requestInfo.addString("para", map);
        new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String info, String data) {
                // Only code 200 counts as success; the server's info text is shown either way.
                if (200 == code) {
                    T.showShort(info);
                    showFragment(defPos);
                    // The order number parsed from the response is uploaded with the device
                    // position under tag R, then an analytics event is logged.
                    String orderNo = StringUtils.parsePkNo(data);
                    CommonRequest.getPosAndUpload(getApplication(), "R", orderNo);
                    MobclickAgent.onEvent(CourierOrderListActivity.this, "saomiaojiedan");
                } else {
                    T.showShort(info);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Error code 40004 is shown as a network error; any other failure is shown as a
                // server error.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Fetches the scanned order's goods details and hands them to the confirm screen.
     */
    private void deliveryOrder(String orderNo) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getdetailslistNew");
        requestInfo.addString("type", "order");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkno", orderNo);
        map.put("cno", spUtil.getUserId());
        requestInfo.addString("para", map);
        new HttpQpwa<CourierGoodsInfo>(this).sendPost(requestInfo, CourierGoodsInfo.class, true, new OnHttpResult<CourierGoodsInfo>() {
            @Override
            public void onSuccess(int code, String info, CourierGoodsInfo data) {
                // A 200 response with no body is treated as a failure and shows only the info
                // text.
                if (200 == code && data != null) {
                    Intent intent = new Intent(CourierOrderListActivity.this, CourierOrderConfirmActivity.class);
                    // The whole details object goes as the list extra, with its USER_NO passed
                    // separately as userNo.
                    intent.putExtra("list", data);
                    intent.putExtra("userNo", data.USER_NO);
                    startActivity(intent);
                    // Re-highlights the current tab after starting the confirm screen; the reload
                    // itself happens in onResume on return.
                    showFragment(CourierOrderListActivity.this.defPos);
                } else {
                    T.showShort(info);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Keeps the indicator, the tab colours and the data refresh in step with the pager.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Indicator movement is limited to positions below 4, the number of pages.
            if (position < 4) {
                mIndicator.scroll(position, positionOffset);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Flag is set before the post so refreshData accepts this page's refresh.
            Flag = true;
            EventBus.getDefault().post(mAdapter.getItem(position));
            showFragment(position);
        }
    }
}
