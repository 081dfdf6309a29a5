/*
 * Shows a Baidu map and draws a work-track polyline on it. onCreate initializes the map SDK before
 * inflating the layout, binds the map and title bar, then draws a fixed five-point path through
 * searchPlanProcess. Pause, resume and destroy are forwarded to the MapView so that the map
 * follows the activity lifecycle.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作轨迹界面
 *         <br/>
 */

public class MapTrackActivity extends BaseActivity implements BaiduMap.OnMapClickListener{

    // 地图相关
    private MapView mMapView = null; // 地图View
    /**
     * Obtained from the MapView in initData; this activity is registered as its click listener
     * there.
     */
    private BaiduMap mBaidumap = null;// 用于操作地图对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because the layout contains a MapView that needs the SDK
        // ready when it is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.view_map_track);
        // Must run after setContentView, since it looks up R.id.map in the inflated layout.
        initData();
        initView();

        // Five fixed points, each built as latitude then longitude, joined in list order.
        List<LatLng> list = new ArrayList<>();
        LatLng latLng1 = new LatLng(39.965, 116.404);
        list.add(latLng1);
        LatLng latLng2 = new LatLng(39.925, 116.454);
        list.add(latLng2);
        LatLng latLng3 = new LatLng(39.955, 116.494);
        list.add(latLng3);
        LatLng latLng4 = new LatLng(39.905, 116.554);
        list.add(latLng4);
        LatLng latLng5 = new LatLng(39.965, 116.604);
        list.add(latLng5);
        searchPlanProcess(list);
    }

    public void initData(){
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
    }

    /**
     * The title bar's left button finishes the activity.
     */
    public void initView(){
        //自定义top
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle("工作轨迹");
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * 在地图上绘制轨迹折线
     *
     */
    public void searchPlanProcess(List<LatLng> latLngs) {
        //清除地图上的轨迹
        mBaidumap.clear();

        // The colour list holds a single entry, so the track is drawn in red.
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.RED);

        OverlayOptions mPolyline = new PolylineOptions().width(10)
                .colorsValues(colors) //线的颜色
                .points(latLngs);

        // The map was cleared first, so only this one track is shown after each call.
        mBaidumap.addOverlay(mPolyline);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping blank map hides any open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning true consumes taps on map points of interest.
        return true;
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();
    }

}
