/*
 * Lets the user pick one warehouse from a list passed in by the caller and returns it as the
 * activity result. onCreate injects the views, then builds the title bar, the list and the data in
 * that order, because initData needs the adapter that initView creates. initData reads the
 * "warehouseList" extra and either fills WarehouseAdapter or shows the no-data layout. Tapping a
 * row puts that row's item under WAREHOUSE_KYE, sets RESULT_OK and closes the screen.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.WarehouseAdapter;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.List;

@ContentView(R.layout.view_warehouse)
public class WareHouseActivity extends BaseActivity {
    /**
     * Extra key under which the chosen item is returned; the calling screen reads its result with
     * this key.
     */
    public static final String WAREHOUSE_KYE = "warehouse";
    @ViewInject(R.id.warehouseList)
    private RecyclerView vRecycleView;
    @ViewInject(R.id.no_data)
    private LinearLayout vNoData;
    private WarehouseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTop();
        initView();
        initData();
    }
    private void initTop() {
        LayoutTop mLayoutTop = new LayoutTop(this);
        mLayoutTop.setTitle("仓库选择");
        mLayoutTop.setImageleftButton(R.mipmap.icon_back);
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vRecycleView.setLayoutManager(layoutManager);
        vRecycleView.setHasFixedSize(true);
        mAdapter = new WarehouseAdapter(this);
        vRecycleView.setAdapter(mAdapter);
        vRecycleView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The item at the tapped position becomes the result. Leaving through the back
                // button finishes without calling setResult here.
                intent.putExtra(WAREHOUSE_KYE, mAdapter.getItemInfo(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
    private void showNoData(){
        vNoData.setVisibility(View.VISIBLE);
        vRecycleView.setVisibility(View.GONE);
    }
    private void hideNoData(){
        vNoData.setVisibility(View.GONE);
        vRecycleView.setVisibility(View.VISIBLE);
    }
    private void initData(){
        List warehouseList = (List)getIntent().getSerializableExtra("warehouseList");
        // A missing extra and an empty list both lead to the no-data view, so the list shows only
        // when there is at least one entry.
        if(null!=warehouseList&&warehouseList.size()>0){
            hideNoData();
            mAdapter.setList(warehouseList);
        }else{
            showNoData();
        }
    }
}
