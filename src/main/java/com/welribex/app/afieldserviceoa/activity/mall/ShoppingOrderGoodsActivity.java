/*
 * Shows an order's goods grouped by vendor in an ExpandableListView. The list of SPVendorInfo
 * comes from the "list" extra. Every group is expanded once loaded, so all items show without any
 * taps. testData fills the same adapter from the asset "shoplist.txt", using the array under its
 * "carts" key.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.ShoppingOrderGoodsAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.SPVendorInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.PackageUtils;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_shoppingordergoods)
public class ShoppingOrderGoodsActivity extends BaseActivity {

    @ViewInject(R.id.exListView)
    private ExpandableListView exListView;
    private ShoppingOrderGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        LayoutTop top = new LayoutTop(this);
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        top.setTitle("商品清单");
        adapter = new ShoppingOrderGoodsAdapter(this);
        exListView.setAdapter(adapter);
        // Unchecked cast of the extra, which goes straight to the adapter.
        List<SPVendorInfo> list = (List<SPVendorInfo>) getIntent().getSerializableExtra("list");
        adapter.addList(list);
        // Expansion must follow addList, because getGroupCount counts the vendors just added.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
    }

    /**
     * Reads the asset file, takes the "carts" field as JSON text and parses it into vendors.
     */
    private void testData() {
        String json = PackageUtils.getAssetsText("shoplist.txt", this);

        try {
            JSONObject obj = new JSONObject(json);
            json = obj.getString("carts");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<SPVendorInfo> vendors = null;
        vendors = JSONUtils.fromJsonArray(json,
                new TypeToken<List<SPVendorInfo>>() {
                });

        adapter.addList(vendors);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
    }

}
