/*
 * Draws the driving route between the pickup and delivery coordinates passed in by the waybill
 * detail screen on a Baidu map, and lets the user hand navigation to an installed Amap or Baidu
 * Maps app. onCreate initialises the Baidu SDK, injects the views and calls initMap. initMap reads
 * the four coordinate extras into stLatLng and enLatLng and starts an asynchronous driving search,
 * whose listener draws the route. The start-navigation dialog later reads the same two points. The
 * MapView is told of resume, pause and destroy so that it follows the activity lifecycle.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.DrivingRouteOverlay;
import com.welribex.qpwalib.utils.Log;

import java.io.File;
import java.net.URISyntaxException;

@ContentView(R.layout.view_waybillmapnav)
public class WayBillMapNavActivity extends BaseActivity {

    @ViewInject(R.id.mapViewWay)
    private MapView mapViewWay;
    // 搜索相关
    private RoutePlanSearch mSearch = null;    // 搜索模块



    private BaiduMap mBaidumap = null;

    /**
     * Both points keep the coordinates the extras carry and are used as they are for the route
     * search and the Baidu Maps handoff; only the Amap handoff converts them.
     */
    private LatLng stLatLng;
    private LatLng enLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before ViewUtils.inject inflates the layout that contains the
        // MapView, which the Baidu SDK requires.
        SDKInitializer.initialize(getApplicationContext());
        ViewUtils.inject(this);
        initMap();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapViewWay.onResume();
    }

    @Override
    protected void onPause() {
        mapViewWay.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the route search created in initMap, and the map view.
        if(mSearch!=null) {
            mSearch.destroy();
        }
        mapViewWay.onDestroy();
        super.onDestroy();
    }




    @OnClick(R.id.icon_back)
    public void onclickBack(View view){
        finish();
    }

    @OnClick(R.id.tv_startnavi)
    public void onClickStartNav(View view){
        showChooseDialog();
    }


    private void initMap(){
        mBaidumap = mapViewWay.getMap();

        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                Log.d("drivingRouteResult.error="+drivingRouteResult.error+ "   SearchResult.ERRORNO.NO_ERROR="+SearchResult.ERRORNO.NO_ERROR);
                // Any other error code leaves the map without a route; only the log line above
                // records it.
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // 获取路径规划数据
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                    mBaidumap.setOnMarkerClickListener(overlay);
                    // Only the first route line is drawn, even when the search returns several.
                    overlay.setData((DrivingRouteLine) drivingRouteResult.getRouteLines().get(0));// 设置一条驾车路线方案
                    overlay.addToMap();// 将所有的overlay添加到地图上
                    overlay.zoomToSpan();// 缩放地图，使所有Overlay都在合适的视野内注： 该方法只对Marker类型的overlay有效
                }
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });

        mBaidumap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });


        // A missing extra defaults to 0.0, so the search would run from or to latitude 0,
        // longitude 0.
        double st_lng = getIntent().getDoubleExtra("SENDER_LONGITUDE",0.0);
        double st_lat = getIntent().getDoubleExtra("SENDER_LATITUDE",0.0);
        double en_lat = getIntent().getDoubleExtra("RECEIVER_LATITUDE",0.0);
        double en_lng = getIntent().getDoubleExtra("RECEIVER_LONGITUDE",0.0);


        // LatLng takes latitude first, so the values are passed in a different order from the
        // longitude-first reads above.
        stLatLng = new LatLng(st_lat,st_lng);
        enLatLng = new LatLng(en_lat,en_lng);

        PlanNode stNode = PlanNode.withLocation(stLatLng);
        PlanNode enNode = PlanNode.withLocation(enLatLng);


        // The result arrives later in onGetDrivingRouteResult, the listener registered above.
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode)
                .to(enNode));
    }

    /**
     * 自定义路线绘制
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Both marker getters return the base overlay's markers unchanged.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            return super.getStartMarker();
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return super.getTerminalMarker();
        }
    }





    private void showChooseDialog(){
        final Dialog pd = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_waybillmapchoose, null);
        TextView gaodeBtn = (TextView)view.findViewById(R.id.tvGaode);
        TextView baiduBtn = (TextView)view.findViewById(R.id.tvBaidu);
        TextView cancleBtn = (TextView)view.findViewById(R.id.tvCancel);

        gaodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the app is installed is judged by isInstallByread; if it is absent a
                // toast is shown, and in either case the dialog is closed afterwards.
                if(isInstallByread("com.autonavi.minimap")){
                    // The route's points are Baidu coordinates; Amap takes its own, so both are
                    // converted first (left as they are if the converter refuses them).
                    DPoint st = new DPoint(stLatLng.latitude, stLatLng.longitude);
                    DPoint en = new DPoint(enLatLng.latitude, enLatLng.longitude);
                    CoordinateConverter converter = new CoordinateConverter(WayBillMapNavActivity.this);
                    // 百度坐标转换为高德坐标
                    converter.from(CoordinateConverter.CoordType.BAIDU);
                    try {
                        st = converter.coord(st).convert();
                        en = converter.coord(en).convert();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The start and end names are fixed labels for pickup and delivery; setPackage
                    // below limits the intent to the Amap package.
                    String uri = "androidamap://route?sourceApplication=softname&slat="+st.getLatitude()+"&slon="+st.getLongitude()+"&sname=取货点&dlat="+en.getLatitude()+"&dlon="+en.getLongitude()+"&dname=送货点&dev=0&m=2&t=2";
                    Log.d("gaodeditu uri="+uri);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                }else{
                    Toast.makeText(WayBillMapNavActivity.this, "您还没有安装高德地图,请安装高德地图后开始导航。", Toast.LENGTH_SHORT).show();
                }
                pd.cancel();
            }
        });

        baiduBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                try {
                    if(isInstallByread("com.baidu.BaiduMap")){
                        // Intent.parseUri turns this intent: URI, with its #Intent suffix, into an
                        // intent for the bdapp scheme and the Baidu Maps package; the points go in
                        // without conversion.
                        String uri = "intent://map/direction?origin=latlng:"+stLatLng.latitude+","+stLatLng.longitude+"|name:取货点&destination=latlng:"+enLatLng.latitude+","+enLatLng.longitude+"|name:送货点&mode=driving&referer=示例公司|示例应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                        Log.d("baiduditu uri="+uri);
                        intent = Intent.parseUri(uri,0);

                        startActivity(intent);
                    }else{
                        Toast.makeText(WayBillMapNavActivity.this, "您还没有安装百度地图,请安装百度地图后开始导航。", Toast.LENGTH_SHORT).show();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(WayBillMapNavActivity.this, "您还没有安装百度地图,请安装百度地图后开始导航。", Toast.LENGTH_SHORT).show();
                }

                pd.cancel();
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.cancel();
            }
        });

        pd.setContentView(view);
        // Attributes are changed after show(): x is 0, y is offset by the full display height, the
        // width fills the parent and the height wraps the content.
        pd.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = pd.getWindow().getAttributes();
        lp.x = 0;
        int ddef = display.getHeight();
        lp.y = ddef;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        pd.onWindowAttributesChanged(lp);
    }

    /**
     * 检查手机上是否安装了指定的软件
     */
    private boolean isInstallByread(String packageName) {
        // Returns true only when a data directory named after the package exists under /data/data.
        return new File("/data/data/" + packageName).exists();
    }

}
