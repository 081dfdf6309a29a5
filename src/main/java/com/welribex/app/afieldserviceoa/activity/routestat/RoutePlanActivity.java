/*
 * Plans a driving route on a Baidu map from intent extras and lets the user step through its
 * turns. onCreate starts the map SDK, reads the start point, end point and point list, and then
 * searches. A start and an end without a list give a plain trip. A list without an end gives a
 * round trip from the start through every listed point, with numbered markers. The result arrives
 * in onGetDrivingRouteResult, which draws the first route and shows the previous/next buttons.
 * nodeClick then walks the route's steps with nodeIndex, centring the map on each step and showing
 * its instruction in a popup.
 */
package com.welribex.app.afieldserviceoa.activity.routestat;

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
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.utils.DrivingRouteOverlay;
import com.welribex.app.afieldserviceoa.utils.OverlayManager;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanActivity extends BaseActivity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
	/**
	 * These are the intent extra keys: both points are read as Parcelable LatLng, and the list as
	 * a Serializable List<LatLng>.
	 */
	public static final String START_LATLNG = "startLat";
	public static final String END_LATLNG   = "endLat";
	public static final String LATLNGS      = "latlngs";

	// 浏览路线节点相关
	private Button mBtnPre         = null; // 上一个节点
	private Button mBtnNext        = null; // 下一个节点
	/**
	 * -1 means no step is shown yet. Each new route resets it, so the first next press shows step
	 * 0.
	 */
	private int    nodeIndex       = -1; // 节点索引,供浏览节点时使用
	private RouteLine route      = null;
	private OverlayManager routeOverlay = null;
	/**
	 * This stays false in this code, so the overlay subclass supplies no start or end icon of its
	 * own.
	 */
	private boolean useDefaultIcon = false;

	// 地图相关
	private MapView mMapView     = null; // 地图View
	private BaiduMap mBaidumap   = null;
	// 搜索相关
	private RoutePlanSearch mSearch    = null; // 搜索模块
	private TextView popupText = null; // 泡泡View
	private LatLng stLat;
	private LatLng enLat;
	private List<LatLng> latLngs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized with the application context before setContentView inflates
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.view_route_plan);

		// initData needs the inflated layout to find the MapView, and searchPlanProcess needs the
		// points that initData reads.
		initData();
		initView();
		searchPlanProcess(stLat, enLat, latLngs);
	}

	public void initData() {
		mMapView = (MapView) findViewById(R.id.map);
		mBaidumap = mMapView.getMap();
		mBaidumap.setOnMapClickListener(this);
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		Intent intent = getIntent();
		stLat = intent.getParcelableExtra(START_LATLNG);
		enLat = intent.getParcelableExtra(END_LATLNG);
		latLngs = (List<LatLng>) intent.getSerializableExtra(LATLNGS);
	}

	public void initView() {
		LayoutTop layoutTop = new LayoutTop(this);
		layoutTop.setTitle("线路规划");
		layoutTop.setImageleftButton(R.mipmap.icon_back_black);
		layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
		mBtnPre = (Button) findViewById(R.id.pre);
		mBtnNext = (Button) findViewById(R.id.next);
		mBtnPre.setVisibility(View.INVISIBLE);
		// The step buttons stay hidden until a route arrives.
		mBtnNext.setVisibility(View.INVISIBLE);
	}

	public void searchPlanProcess(LatLng stLat, LatLng enLat, List<LatLng> latLngs) {

		PlanNode stNode = null;
		if (stLat != null) {
			stNode = PlanNode.withLocation(stLat);
		}
		PlanNode enNode = null;
		if (enLat != null) {
			enNode = PlanNode.withLocation(enLat);
		}
		// Drops the old route and all overlays before a new search.
		route = null;
		mBaidumap.clear();
		List<PlanNode> planNodes = new ArrayList<>();
		if (latLngs != null) {
			for (LatLng aLatLng : latLngs) {
				PlanNode node = PlanNode.withLocation(aLatLng);
				planNodes.add(node);
			}
		}
		// 开始规划路径
		if (enNode != null && latLngs == null) {
			// Start to end, used only when no point list came in.
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
		} else if (enNode == null && latLngs != null && latLngs.size() > 0) {
			// With no end point, the search starts at stNode, passes every listed point in order
			// and returns to stNode. Any other mix starts no search: an end point together with a
			// list, or no end with a missing or empty list.
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).passBy(planNodes).to(stNode));
			int num = 1;
			for (LatLng aLatLng : latLngs) {
				TextView tv = new TextView(this);
				tv.setBackgroundResource(R.drawable.icon_gcoding);
				tv.setTextSize(20);//设置文字大小
				tv.setGravity(Gravity.CENTER_HORIZONTAL);//设置文字水平居中
				tv.setPadding(0, 3, 0, 0);//设置文字与上下左右被填充的宽度
				tv.setTextColor(Color.WHITE);//设置文字颜色
				// num++ + "" labels the markers in list order, so three points get 1, 2 and 3.
				tv.setText(num+++"");
				// The styled TextView becomes the marker bitmap, so each marker shows its number
				// on the icon background.
				BitmapDescriptor ddd = BitmapDescriptorFactory.fromView(tv);
				OverlayOptions oo = new MarkerOptions().position(aLatLng).icon(ddd).flat(true);
				mBaidumap.addOverlay(oo);
			}
		}

	}

	/**
	 * 驾车路线规划搜索结果回调
	 * @param result
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error shows the not-found toast, and only NO_ERROR goes on to draw.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		// A null result must return here, because the check below reads result.error.
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			mBtnNext.setVisibility(View.VISIBLE);
			mBtnPre.setVisibility(View.VISIBLE);
			nodeIndex = -1;
			// Only the first route line is kept and drawn, and it is also what nodeClick browses.
			route = result.getRouteLines().get(0);
			MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			// The overlay receives marker clicks on the map.
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onMapClick(LatLng point) {
		// A tap on the map hides the step popup.
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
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

	@Override
	protected void onDestroy() {
		// Destroys the search first, then the MapView, and then the activity itself.
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * 节点浏览示例
	 * @param v
	 */
	public void nodeClick(View v) {
		// Browses the steps of route. With 3 steps, next moves nodeIndex -1→0→1→2 and then stops,
		// while pre moves 2→1→0 and stops at 0.
		if (route == null || route.getAllStep() == null) {
			return;
		}
		// Before any step is shown there is nothing to go back to.
		if (nodeIndex == -1 && v.getId() == R.id.pre) {
			return;
		}
		// 设置节点索引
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
		// 获取节结果信息
		LatLng nodeLocation = null;
		String nodeTitle = null;
		Object step = route.getAllStep().get(nodeIndex);
		// Only a driving step gives a location and an instruction. Any other step object leaves
		// both null, and the click ends below.
		if (step instanceof DrivingRouteLine.DrivingStep) {
			nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
			nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
		}
		if (nodeLocation == null || nodeTitle == null) {
			return;
		}
		// 移动节点至中心
		mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
		// show popup
		popupText = new TextView(this);
		popupText.setBackgroundResource(R.mipmap.popup);
		popupText.setTextColor(Color.BLACK);
		popupText.setText(nodeTitle);
		mBaidumap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 0));

	}




	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {}




	// 定制RouteOverly
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// When the flag is off, null is returned and the start icon is left to
			// DrivingRouteOverlay.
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
