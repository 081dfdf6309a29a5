/*
 * Shows the goods carried by a ConfirmOrderInfo passed in the intent extra "key". Its vendor list
 * and vendor map are wrapped in a new CartResult and handed to a CommodityListAdapter, and every
 * group is expanded. The back button finishes the activity.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.cart.CartResult;
import com.welribex.app.afieldserviceoa.bean.mall.ConfirmOrderInfo;

/**
 * 商品列表
 */
public class CommodityListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.list)
    ExpandableListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);

        // Must follow setContentView, because ButterKnife looks the views up in the layout that
        // has just been set.
        ButterKnife.bind(this);

        ConfirmOrderInfo confirmOrderInfo = (ConfirmOrderInfo) getIntent().getSerializableExtra("key");
        // Without the extra, the list gets no adapter and only the back button works.
        if (confirmOrderInfo != null) {
            CommodityListAdapter commodityListAdapter = new CommodityListAdapter();
            mList.setAdapter(commodityListAdapter);
            CartResult cartResult = new CartResult();
            cartResult.setCartVendors(confirmOrderInfo.vendorList);
            cartResult.setCartVendorMap(confirmOrderInfo.cartVendorMap);
            commodityListAdapter.setData(cartResult);
            // Groups are expanded after setData, so getGroupCount reflects the loaded vendors.
            for (int i = 0; i < commodityListAdapter.getGroupCount(); i++) {
                mList.expandGroup(i);
            }
        }

        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
