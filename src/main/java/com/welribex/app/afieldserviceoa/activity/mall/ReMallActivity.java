/*
 * Hosts the mall's four-page pager (home, category, cart, order list) for one shop given through
 * Intent extras. onCreate copies the shop id, area id, name and user name into spUtil, then
 * fetches the cart badge count and builds the pages. onDestroy clears the id, area and name. The
 * bottom tab icons mark the selected tab by being disabled: setDefaultImage enables all four, then
 * the chosen one is disabled. The activity stays registered on EventBus from create to destroy. It
 * posts refresh events to the pages when tabs change and reacts to events that toggle the bottom
 * bar, refresh the badge, reload cart quantities or jump back to home.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.activity.cart.CartFragment;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.fragment.mall.OrderListFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.ShoppingCartFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.category.CategoryFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.mallhome.MallHomeFragment;
import com.welribex.app.afieldserviceoa.utils.KeyboardUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.CustomViewPager;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ReMallActivity extends SupportBaseActivity implements ShoppingCartFragment.OnShoppingCartListener {

    /**
     * Extra read by onNewIntent to choose a page; 0 to 3 also highlight the matching tab icon, and
     * any other value leaves every icon enabled.
     */
    public static final String TAB_INDEX = "tabIndex";

    @Bind(R.id.viewpager_mall_main)
    CustomViewPager viewpagerMallMain;
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;
    @Bind(R.id.ac_index_index_iv)
    ImageView acIndexIndexIv;
    @Bind(R.id.ac_index_type_iv)
    ImageView acIndexTypeIv;
    @Bind(R.id.ac_index_shop_car_iv)
    ImageView acIndexShopCarIv;
    @Bind(R.id.ac_index_mine_iv)
    ImageView acIndexMineIv;

    @Bind(R.id.ll_mallhome_bottom)
    LinearLayout ll_mallhome_bottom;

    /**
     * 商城主界面滑动页面的Fragment列表
     */
    private ArrayList<Fragment> mFragmentList;
    private ReMallFragmentPagerAdapter mallFragmentPagerAdapter;
    /**
     * Holds the "shopusername" extra as given, possibly null.
     */
    public String mCustCode;
    @Bind(R.id.ac_index_shop_car_ly)
    RelativeLayout mShopCar;
    /**
     * Flipped on each HIDEMALLMENU event; after the flip, true shows the bottom bar and false
     * hides it.
     */
    private boolean bool = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        ButterKnife.bind(this);
        // Registration happens before the shopid check, so the early finish path still reaches
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this);

        // A missing shopid reads as -1 and counts as invalid; a missing areaid falls back to 1.
        int shopid = getIntent().getIntExtra("shopid", -1);
        int areaid = getIntent().getIntExtra("areaid", 1);
        String shopname = getIntent().getStringExtra("shopname");
        String shopuser = getIntent().getStringExtra("shopusername");
        mCustCode=shopuser;
        // Without a valid shop, a toast is shown, the stored shop id is cleared and the screen
        // closes; the return keeps initView from running on a finishing activity.
        if (shopid < 0) {
            Toast.makeText(this, R.string.shopid_null, Toast.LENGTH_LONG).show();
            spUtil.setShopId(null);
            finish();
            return;
        }
        // Ids are stored as strings, e.g. shopid 42 becomes "42". They must be saved before
        // getCartNum, which reads them back from spUtil.
        spUtil.setShopId(shopid + "");
        spUtil.setAreaId(areaid + "");
        spUtil.setShopName(shopname);
        spUtil.setShopUserName(shopuser);
        getCartNum();
        initView();
        MobclickAgent.onEvent(this,"quxiadan");
    }

    //初始化
    private void initView() {
        // The list order fixes the page indexes: 0 home, 1 category, 2 cart, 3 order list.
        // onNewIntent and onViewClicked rely on these numbers.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new MallHomeFragment());
        mFragmentList.add(new CategoryFragment());
        mFragmentList.add(new CartFragment());
        mFragmentList.add(new OrderListFragment());

        mallFragmentPagerAdapter = new ReMallFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewpagerMallMain.setAdapter(mallFragmentPagerAdapter);
        // With four pages this keeps every page's fragment alive, so switching tabs does not
        // recreate them.
        viewpagerMallMain.setOffscreenPageLimit(4);

        // Starts with the home tab highlighted, matching page 0.
        setDefaultImage();
        acIndexIndexIv.setEnabled(false);
    }

    /**
     * Enabled means not selected; callers disable exactly one icon afterwards.
     */
    private void setDefaultImage() {
        acIndexIndexIv.setEnabled(true);
        acIndexTypeIv.setEnabled(true);
        acIndexShopCarIv.setEnabled(true);
        acIndexMineIv.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        spUtil.setShopId(null);
        spUtil.setAreaId(null);
        spUtil.setShopName(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.KeyBoardCancle(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra means page 0, the home tab.
        int tabIndex = intent.getIntExtra(TAB_INDEX, 0);
        viewpagerMallMain.setCurrentItem(tabIndex);
        setDefaultImage();
        switch (tabIndex) {
            case 0:
                acIndexIndexIv.setEnabled(false);
                break;
            case 1:
                acIndexTypeIv.setEnabled(false);
                break;
            case 2:
                acIndexShopCarIv.setEnabled(false);
                break;
            case 3:
                acIndexMineIv.setEnabled(false);
                break;
        }
    }

    @Override
    public void orderFinished() {

    }

    private void getCartNum() {
        // Sends area, shop and user ids from spUtil. On code 200 it reads "count" from the data:
        // "0" hides the badge, and any other value shows it, capped as text, e.g. "7" shows "7"
        // and "150" shows "99+". Any other code hides the badge; a network error shows the
        // standard network toast.
        RESTApiImpl.getCartNum(spUtil.getAreaId(), spUtil.getShopId(), spUtil.getUserId(), null).subscribe(
                result -> {
                    if (result.getCode() == 200) {
                        try {
                            JSONObject object = result.getData();
                            String num = object.getString("count");
                            int iNum = Integer.parseInt(num);
                            if (num.equals("0")) {
                                tvMessageCount.setVisibility(View.GONE);
                            } else {
                                tvMessageCount.setVisibility(View.VISIBLE);
                            }
                            if (iNum > 99) {
                                tvMessageCount.setText("99+");
                            } else {
                                tvMessageCount.setText(num);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        tvMessageCount.setVisibility(View.GONE);
                    }

                },
                throwable -> {
                    T.showErrorNet();
                }
        );
    }

    @OnClick({R.id.ac_index_index_ly, R.id.ac_index_type_ly, R.id.ac_index_shop_car_ly, R.id.ac_index_mine_ly})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Each tab case resets the icons, switches the page, disables that tab's icon and
            // refreshes the badge. Home and category also reload cart quantities, category posts
            // CHANGECATEGROYLIST, and cart posts REFRESHCARTLIST so those pages refresh their
            // data.
            case R.id.ac_index_index_ly:
                setDefaultImage();
                getUserCartGoodsQty();
                viewpagerMallMain.setCurrentItem(0);
                acIndexIndexIv.setEnabled(false);
                getCartNum();
                break;
            case R.id.ac_index_type_ly:
                setDefaultImage();
                viewpagerMallMain.setCurrentItem(1);
                getUserCartGoodsQty();
                EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGECATEGROYLIST, ""));
                acIndexTypeIv.setEnabled(false);
                getCartNum();
                break;
            case R.id.ac_index_shop_car_ly:
                setDefaultImage();
                viewpagerMallMain.setCurrentItem(2);
                EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTLIST, ""));
                acIndexShopCarIv.setEnabled(false);
                getCartNum();
                break;
            case R.id.ac_index_mine_ly:
                setDefaultImage();
                viewpagerMallMain.setCurrentItem(3);
                acIndexMineIv.setEnabled(false);
                getCartNum();
                break;
        }
    }

    /**
     * A reply with code 200 or 4 is sent on as an EVENT_BUS_CATEGROYLIST EventBusBean carrying the
     * JSON array as text; other codes and errors are ignored without feedback.
     */
    private void getUserCartGoodsQty() {
        RESTApiImpl.getUserCartGoodsQty(spUtil.getShopId(),spUtil.getUserId(),spUtil.getAreaId(),null).subscribe(
                commonResultArray ->{
                    if (commonResultArray.code == 200 || commonResultArray.code == 4) {
                           EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_CATEGROYLIST,commonResultArray.jsonArray.toString()));
                    }},throwable -> {});
    }
    /**
     * Runs on the posting thread under EventBus's default mode; each type is compared by equals,
     * and unmatched types are ignored.
     */
    @Subscribe
    public void onChangeFragmentEvent(EventBusInfo eventBusInfo) {
        // This toggles rather than sets, so two HIDEMALLMENU posts return the bar to its prior
        // state.
        if (eventBusInfo.getType().equals(EventBusType.HIDEMALLMENU)){
            bool = !bool;
            if (bool) {
                ll_mallhome_bottom.setVisibility(View.VISIBLE);
            }else {
                ll_mallhome_bottom.setVisibility(View.GONE);
            }
        }else if (eventBusInfo.getType().equals(EventBusType.REFRESHCARTNUMS)){
            getCartNum();
        }else if (eventBusInfo.getType().equals(EventBusType.CHANGEGOODSLIST)){
            getUserCartGoodsQty();
        }else if (eventBusInfo.getType().equals(EventBusType.MAINGOSHOP)){
            setDefaultImage();
            getUserCartGoodsQty();
            viewpagerMallMain.setCurrentItem(0);
            acIndexIndexIv.setEnabled(false);
            getCartNum();
        }
    }
}
