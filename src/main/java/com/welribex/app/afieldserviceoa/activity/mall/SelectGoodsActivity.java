/*
 * Lists the products passed in under "list". Tapping one opens PriceCollectionActivity with that
 * product, the shop id, the product code and the shop info, under REQUEST_CODE. initData reads the
 * intent extras that the click listener later forwards. When the price screen returns RESULT_OK,
 * this screen passes RESULT_OK on and finishes.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.activity.PriceCollectionActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.SelectGoodsAdapter;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.qpwalib.view.LayoutTop;

import java.io.Serializable;
import java.util.List;

@ContentView(R.layout.view_select_goods)
public class SelectGoodsActivity extends BaseActivity {

    /**
     * Extra key under which the chosen ProductInfo is sent on.
     */
    public static final String PRODUCT_INFO_KEY = "ProductInfo";
    private static final int REQUEST_CODE = 123;

    @ViewInject(R.id.recycler_view)
    private RecyclerView recyclerView;

    private SelectGoodsAdapter adapter;
    private List<ProductInfo> list;
    private String productCode;
    private String shopCode;

    private HelpShopInfo shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // initView must come first, because initData calls setList on the adapter that initView
        // creates.
        initView();
        initData();
    }

    private void setTop() {
        LayoutTop top = new LayoutTop(this);
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        top.setTitle("商品选择");
    }

    private void initView() {
        setTop();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectGoodsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SelectGoodsActivity.this, PriceCollectionActivity.class);
                // position indexes list, the same list handed to the adapter in initData.
                intent.putExtra(PRODUCT_INFO_KEY, (Serializable) list.get(position));
                intent.putExtra("shopid", shopCode);
                intent.putExtra("code", productCode);
                intent.putExtra("shopInfo", shopInfo);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }


    private void initData() {
        Intent intent = getIntent();
        // Unchecked cast of the extra. If "list" is absent, list is null.
        list = (List<ProductInfo>) intent.getSerializableExtra("list");
        adapter.setList(list);
        shopInfo = (HelpShopInfo) intent.getSerializableExtra("shopInfo");
        // A default HelpShopInfo keeps the shopId read below from failing, and gives the click
        // handler a non-null shop info to forward.
        if (shopInfo == null) {
            shopInfo = new HelpShopInfo();
        }
        productCode = intent.getStringExtra("code");
        // A shopId of 0 counts as unset, so the "shopid" string extra is used instead. A shopId of
        // 42 becomes "42".
        if (shopInfo.shopId == 0) {
            shopCode = getIntent().getStringExtra("shopid");
        } else {
            shopCode = shopInfo.shopId + "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
