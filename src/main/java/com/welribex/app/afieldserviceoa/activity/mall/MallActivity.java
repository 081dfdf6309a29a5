/*
 * Hosts the mall as a four-tab screen for one shop chosen by the caller: home, category, shopping
 * cart and order list. onCreate first checks the shop id from the intent. With a valid id it
 * stores the shop id, area id, shop name and shop user name in spUtil, then builds the tabs.
 * onDestroy clears the id, area and name again. Other code can switch tabs through the
 * shopping-cart callback orderFinished, or by relaunching with TAB_INDEX, which arrives in
 * onNewIntent.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseFragmentActivity;
import com.welribex.app.afieldserviceoa.fragment.mall.GoodsCategoryFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.MallIndexFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.OrderListFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.ShoppingCartFragment;
import com.welribex.qpwalib.view.LayoutTop;

/**
 * 商城主界面
 */
@ContentView(R.layout.view_mall_mall)
public class MallActivity extends BaseFragmentActivity implements ShoppingCartFragment.OnShoppingCartListener {
    //商城标题
    private LayoutTop layoutTop;
    /**
     * Created only in initTabHost; it stays null when onCreate ends early because of a missing
     * shop id.
     */
    private FragmentTabHost tabHost;
    /**
     * tab索引
     */
    public static final String TAB_INDEX = "tabIndex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);

        // A missing "shopid" extra yields -1 and takes the error branch below, while a missing
        // "areaid" defaults to 1 and is stored as "1".
        int shopId = getIntent().getIntExtra("shopid", -1);
        int areaId = getIntent().getIntExtra("areaid", 1);
        String shopName = getIntent().getStringExtra("shopname");
        String shopUserName = getIntent().getStringExtra("shopusername");
        if (shopId < 0) {
            Toast.makeText(this, R.string.shopid_null, Toast.LENGTH_LONG).show();
            // The return skips initTabHost, so tabHost stays null; finish still leads to
            // onDestroy, which clears the same keys again.
            spUtil.setShopId(null);
            finish();
            return;
        } else {
            //存入终端id
            spUtil.setShopId(String.valueOf(shopId));
            spUtil.setAreaId(String.valueOf(areaId));
            spUtil.setShopName(shopName);
            spUtil.setShopUserName(shopUserName);
        }

        initTabHost();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        spUtil.setShopId(null);
        spUtil.setAreaId(null);
        spUtil.setShopName(null);

    }

    private void initTabHost() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab call. Each tab's fragment is created by the support
        // fragment manager and shown inside R.id.realtabcontent.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        String home = getResources().getString(R.string.host_home);
        TabHost.TabSpec tabSpecHome = tabHost.newTabSpec(home)
                .setIndicator(getTabItem(R.drawable.selector_imghost_home, R.string.host_home));
        tabHost.addTab(tabSpecHome, MallIndexFragment.class, null);

        String catalog = getResources().getString(R.string.host_catalog);
        TabHost.TabSpec tabSpecCatalog = tabHost.newTabSpec(catalog)
                .setIndicator(getTabItem(R.drawable.selector_imghost_catalog, R.string.host_catalog));
        tabHost.addTab(tabSpecCatalog, GoodsCategoryFragment.class, null);

        String shopping = getResources().getString(R.string.host_shopping);
        TabHost.TabSpec tabSpecShopping = tabHost.newTabSpec(shopping)
                .setIndicator(getTabItem(R.drawable.selector_imghost_shoppingcart, R.string.host_shopping));
        tabHost.addTab(tabSpecShopping, ShoppingCartFragment.class, null);

        String order = getResources().getString(R.string.host_order);
        TabHost.TabSpec tabSpecOrder = tabHost.newTabSpec(order)
                .setIndicator(getTabItem(R.drawable.selector_imghost_order, R.string.host_order));
        tabHost.addTab(tabSpecOrder, OrderListFragment.class, null);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

            }
        });
        // Tab indices follow the addTab order above, so index 0 selects MallIndexFragment.
        tabHost.setCurrentTab(0);
    }

    /**
     * Builds the indicator view for one tab from item_mall_host, setting its label text and icon
     * image.
     */
    private View getTabItem(int drawableId, int titleId) {
        View view = getLayoutInflater().inflate(R.layout.item_mall_host, null);
        TextView hostItemName = (TextView) view.findViewById(R.id.text_host);
        hostItemName.setText(titleId);
        ImageView hostItemIcon = (ImageView) view.findViewById(R.id.image_hosticon);
        hostItemIcon.setImageResource(drawableId);
        return view;
    }

    @Override
    public void orderFinished() {
        // Index 1 is the second tab added in initTabHost, GoodsCategoryFragment. So when the cart
        // reports a finished order, the user lands on the category tab rather than staying on the
        // cart.
        tabHost.setCurrentTab(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = intent.getIntExtra(TAB_INDEX, 0);
        // tabHost is null when onCreate stopped on an invalid shop id, and the guard skips the
        // switch in that case. A relaunch without the TAB_INDEX extra selects tab 0.
        if (tabHost != null) {
            tabHost.setCurrentTab(index);
        }
    }
}
