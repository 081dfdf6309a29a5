/*
 * Plans a driving route from coordinates passed in the launching Intent and draws it on a Baidu
 * map, with Previous/Next buttons to step through the route's driving instructions. onCreate reads
 * the start point, end point and waypoint list into fields, hides the step buttons and sends one
 * asynchronous driving search. The RoutePlanSearch listener delivers the answer to
 * onGetDrivingRouteResult, which stores the first route line, draws it and reveals the buttons.
 * nodeClick walks that stored route by nodeIndex, and a map click closes the bubble it opens.
 * Lifecycle callbacks are forwarded to the MapView, and onDestroy also releases the search.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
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
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.DrivingRouteOverlay;
import com.welribex.app.afieldserviceoa.utils.OverlayManager;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能：2点或多点间路线规划
 *
 */
public class RoutePlanActivity extends BaseActivity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

    /*************** static variable ***************/
    public static final String START_LATLNG = "startLat";// 开始经纬度标识符
    public static final String END_LATLNG = "endLat";// 结束经纬度标识符
    /**
     * Read back with getSerializableExtra and cast to List<LatLng>, so the caller must put a
     * Serializable list of LatLng under this key.
     */
    public static final String LATLNGS = "latlngs";// 中间不固定经纬度标识符

     /*************** instance variable ***************/
    private Button mBtnPre = null; // 上一个节点
    private Button mBtnNext = null; // 下一个节点
    /**
     * -1 means no step is selected yet; the first Next press moves it to 0, and it is reset to -1
     * each time a new driving result arrives.
     */
    private int nodeIndex = -1; // 节点索引,供浏览节点时使用
    private RouteLine route = null;// 保存驾车方案结果数据
    private OverlayManager routeOverlay = null;// 路线规划图层
    /**
     * Never set to true in this class, so while it stays false MyDrivingRouteOverlay's start and
     * terminal marker getters return null.
     */
    private boolean useDefaultIcon = false;// 是否使用默认图标创建

     /*************** instance object ***************/
    private MapView mMapView = null; // 地图View
    private BaiduMap mBaidumap = null; // 百度map对象
    private RoutePlanSearch mSearch = null;// 路线规划搜索接口
    private TextView popupText = null; // 泡泡view
    private LatLng stLat = null; // 开始经纬度
    private LatLng enLat = null; //  结束经纬度
    private List<LatLng> latLngs = null; // 中间不固定经纬度

    /**
     * Order matters here: the layout must exist before initData looks up the MapView, and
     * searchPlanProcess reads stLat, enLat and latLngs, which initData fills from the Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化地图
        SDKInitializer.initialize(getApplicationContext());
        // 设置contentView
        setContentView(R.layout.view_route_plan);
        initData();
        initView();
        searchPlanProcess(stLat, enLat, latLngs);
    }


    /**
     * Registers this activity for map clicks and route-plan results before any search is sent, so
     * the search started in onCreate reports back to onGetDrivingRouteResult.
     */
    public void initData() {
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        mBaidumap.setOnMapClickListener(this);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        // 获取intent数据
        Intent intent = getIntent();
        // Any of the three extras may be absent and then stays null; searchPlanProcess chooses
        // which kind of search to send from which of them are null.
        stLat = intent.getParcelableExtra(START_LATLNG);
        enLat = intent.getParcelableExtra(END_LATLNG);
        latLngs = (List<LatLng>) intent.getSerializableExtra(LATLNGS);
    }

    public void initView() {
        LayoutTop top = new LayoutTop(RoutePlanActivity.this);
        top.setTitle("线路规划");
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        mBtnPre = (Button) findViewById(R.id.pre);
        mBtnNext = (Button) findViewById(R.id.next);
        // Kept hidden until a driving result succeeds, because nodeClick has no route to browse
        // before then.
        mBtnPre.setVisibility(View.INVISIBLE);
        mBtnNext.setVisibility(View.INVISIBLE);
    }


    /**
     * 发起路线规划搜索，同时批量添加途经点
     */
    public void searchPlanProcess(LatLng stLat, LatLng enLat, List<LatLng> latLngs) {
        // 重置浏览节点的路线数据
        PlanNode stNode = null;
        PlanNode enNode = null;
        if (stLat != null) {
            stNode = PlanNode.withLocation(stLat); // 起点
        }
        if (enLat != null) {
            enNode = PlanNode.withLocation(enLat); // 终点
        }
        // Clearing the stored route and every map overlay makes nodeClick ignore presses until the
        // new result arrives, and keeps a repeated call from stacking old lines and markers.
        route = null;
        mBaidumap.clear();
        List<PlanNode> planNodes = new ArrayList<PlanNode>();
        if (latLngs != null) {
            for (LatLng latL : latLngs) {
                PlanNode planNode = PlanNode.withLocation(latL);//途经点
                planNodes.add(planNode);
            }
        }
        // 设置起点和终点，不设置经过点
        if (enNode != null && latLngs == null) {
            // Plain start-to-end search, chosen when no waypoint list was passed.
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        } else if (enNode != null && latLngs.size() > 0) {
            // Start, then the waypoints in list order, then the end point.
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).passBy(planNodes).to(enNode));
            // 起点单独设置，经过点多个设置，终点和起点相同
        } else if (enNode == null && latLngs != null && latLngs.size() > 0) {
            // Without an end point the route is a loop that starts and ends at the start node,
            // e.g. start S with waypoints A and B gives S, A, B, S.
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).passBy(planNodes).to(stNode));
            // Labels count from 1 in list order, so the first waypoint shows 1 and the second
            // shows 2, matching the order handed to passBy.
            int i = 1;
            for (LatLng lat : latLngs) {
                TextView iv = new TextView(this);//实例化TextView对象
                iv.setBackgroundResource(R.drawable.icon_gcoding);//设置背景图片
                iv.setTextSize(20);
                iv.setGravity(Gravity.CENTER_HORIZONTAL);
                iv.setPadding(0, 3, 0, 0);
                iv.setTextColor(Color.WHITE);
                iv.setText("" + i);
                i++;
                OverlayOptions option;
                // The TextView is never attached to a layout; fromView renders it into the bitmap
                // used as the marker icon.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(iv);
                //构建MarkerOption，用于在地图上添加Marker
                option = new MarkerOptions().position(lat).icon(bitmap).flat(true);
                //在地图上添加Marker，并显示
                mBaidumap.addOverlay(option);
            }
        }

    }


    /**
     * Only driving searches are sent, so the walking, transit and biking callbacks have nothing to
     * do.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // no code
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        // no code
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code shows a toast and stops, leaving route null as
        // searchPlanProcess set it, so nodeClick stays inert.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnPre.setVisibility(View.VISIBLE);
            // A new route restarts browsing before the first step, so the next Next press shows
            // step 0.
            nodeIndex = -1;
            // Only the first returned route line is kept and drawn; any other alternatives are
            // ignored.
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            // The overlay also serves as the marker-click listener, so marker taps are handled by
            // the route overlay.
            mBaidumap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }


    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        // no code
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Tapping anywhere on the map closes the step bubble opened by nodeClick.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // 不允许点击POI
        return true;
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }


    /**
     * Releases the RoutePlanSearch created in initData, then the MapView's resources.
     */
    @Override
    protected void onDestroy() {
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 浏览路线节点调用
     *
     * @param v
     */
    public void nodeClick(View v) {
        // Handles the views with ids pre and next, told apart by id; nothing happens until a route
        // with steps has been stored.
        if (route == null || route.getAllStep() == null) {
            return;
        }
        if (nodeIndex == -1 && v.getId() == R.id.pre) {
            return;
        }
        // Next stops at the last step and Previous at step 0, e.g. with 3 steps Next moves -1 to
        // 0, 1, 2 and further presses return, then Previous goes 2 to 1 to 0 and stops.
        if (v.getId() == R.id.next) {
            if (nodeIndex < route.getAllStep().size() - 1) {
                nodeIndex++;
            } else {
                return;
            }
        } else if (v.getId() == R.id.pre) {
            if (nodeIndex > 0) {
                nodeIndex--;
            } else {
                return;
            }
        }
        // 获取节点位置
        LatLng nodeLocation = null;
        String nodeTitle = null;
        // Steps come back as Object and are type-checked; a step that is not a DrivingStep, or
        // lacks a location or instruction, moves neither the camera nor the bubble.
        Object step = route.getAllStep().get(nodeIndex);
        if (step instanceof DrivingRouteLine.DrivingStep) {
            nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
            nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
        }
        if (nodeLocation == null || nodeTitle == null) {
            return;
        }
        // 移动节点至中心
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
        // 显示泡泡
        popupText = new TextView(RoutePlanActivity.this);
        // A fresh bubble view is built on each press and shown anchored at the step's entrance,
        // replacing the previous info window.
        popupText.setBackgroundResource(R.mipmap.popup);
        popupText.setTextColor(Color.BLACK);
        popupText.setText(nodeTitle);
        mBaidumap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 0));
    }

    // 定制RouteOverly
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        /**
         * Customises only the start and terminal marker icons of the driving overlay: with
         * useDefaultIcon true they come from icon_st and icon_en, otherwise both getters return
         * null.
         */
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_en);
            }
            return null;
        }
    }


}
