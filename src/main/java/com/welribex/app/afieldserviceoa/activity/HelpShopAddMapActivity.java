/*
 * Lets the user pick a shop location on a Baidu map and returns it to the caller as a
 * HelpInfoMapInfo in the "mapinfo" extra with RESULT_OK. The object either arrives in the intent,
 * which fills the fields and centres the map, or is built from a device location fix followed by a
 * reverse geocode. Each time a map move finishes on a new centre, the centre is reverse geocoded,
 * and the result fills lat, lon and the address field. The area comes separately as a
 * ProvinceResult over EventBus after ProvinceDialogActivity is opened. initMap must run before
 * initPos, setLocation or any geocode call, because they use mBaidumap and mSearch.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.HelpInfoMapInfo;
import com.welribex.app.afieldserviceoa.bean.ProvinceResult;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.TitleTop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择店铺位置
 */
public class HelpShopAddMapActivity extends Activity implements BaiduMap.OnMapClickListener{
	public static final String MAP_RESULT="map_result";
	// 定位相关
	private MapView mMapView = null;
	/**
	 * Map controller taken from mMapView in initMap; it is null until then.
	 */
	private BaiduMap mBaidumap = null;
	/**
	 * Reverse geocoder created in initMap; its listener writes results into info and edtAddress.
	 */
	private GeoCoder mSearch = null;
	@ViewInject(R.id.edtAddress)
	private EditText edtAddress;
	@ViewInject(R.id.tvArea)
	private TextView tvArea;
	@ViewInject(R.id.btnMapSures)
	private Button btnMapSures;
	//帮助上传的位置实体
	HelpInfoMapInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the SDK is ready when the layout holding the MapView is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.view_helpshopaddmap);
		ViewUtils.inject(this);
		setLayoutTop();
		initMap();
		// An existing location sent by the caller; when it is null, a fresh one is built from the
		// current position instead.
		info = (HelpInfoMapInfo) getIntent().getSerializableExtra("mapinfo");

		if (info != null) {				// 已经有地址了
			edtAddress.setText(info.address);
			tvArea.setText(info.areaName);
			GetLocationInfo locationInfo = new GetLocationInfo();

			// lat and lon are stored as strings, so they must hold numbers here, e.g. "31.23"
			// parses to 31.23; null or other text makes parseDouble throw.
			locationInfo.lat = Double.parseDouble(info.lat);
			locationInfo.lon = Double.parseDouble(info.lon);
			initPos(locationInfo);
		} else {
			info = new HelpInfoMapInfo();
			new GetLoaction(getApplication(), new GetLoaction.GetMyLocationListener() {
				@Override
				public void getMyLocation(GetLocationInfo info) {
					// Replaces info with a new object holding only lat and lon, so areaId and
					// areaName stay empty until an area is chosen.
					HelpShopAddMapActivity.this.info = new HelpInfoMapInfo();
					HelpShopAddMapActivity.this.info.lat = info.lat+"";
					HelpShopAddMapActivity.this.info.lon = info.lon+"";
					//先设定pos到当前位置
					setLocation(info);
				}
			});
		}

		// Registered after info is set, because getProvinceInfo writes into info; it is
		// unregistered in onDestroy.
		EventBus.getDefault().register(this);
	}

	/**
	 * Receives the area picked in ProvinceDialogActivity and joins province, city and area into
	 * one label, e.g. "A"+"B"+"C" gives "ABC". The areaId stored here is what onBtClick requires
	 * before it returns a result.
	 */
	@Subscribe
	public void getProvinceInfo(ProvinceResult result) {
		String CityName = result.getProviceName() + result.getCityName()
				+ result.getAreaName();
		int ciytId = result.getAreaId();
		info.areaId = ciytId + "";// 设置areaid
		info.areaName = CityName;// 设置名称
			tvArea.setText(CityName);// 设置文本

	}

	/**
	 * 设置位置
	 * @param result
	 */
	private void setLocation(com.welribex.app.afieldserviceoa.utils.GetLocationInfo result)
	{
		//定位到当前位置
		initPos(result);
		//获取位置信息
		LatLng ll = new LatLng(result.lat, result.lon);
		// The answer arrives asynchronously in onGetReverseGeoCodeResult, which overwrites lat,
		// lon and address.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption()
		.location(ll));
		// Recording this point stops onMapStatusChangeFinish from geocoding it again when the map
		// settles on the same centre.
		oldLatlng = ll;
	}


	/**
	 * Used by the locate button; unlike the geocoder listener, it includes the district in the
	 * address.
	 */
	private void setHelpMapInfo(com.welribex.app.afieldserviceoa.utils.GetLocationInfo result)
	{
		//设置info数据
        info.address = result.district+result.getStreet()+result.getStreetNumber();
        info.lat = result.lat+"";
        info.lon = result.lon+"";
		//设置地址
		edtAddress.setText(info.address);
	}

	/**
	 * 设置头部
	 */
	public void setLayoutTop() {
		TitleTop title = new TitleTop(this);
		title.setTitle("选择店铺位置");
		title.setImageleftButton(R.mipmap.icon_back_black);
		title.setOnLeftListener(new TitleTop.OnLeftListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	/**
	 * 点击省市区
	 * @param v
	 */
	@OnClick(R.id.tvArea)
	public void onClickArea(View v) {
		startActivity(new Intent(HelpShopAddMapActivity.this,ProvinceDialogActivity.class));
	}

	@OnClick(R.id.btnMapSures)
	public void onBtClick(View v) {
		// Whatever is in the text box replaces the geocoded address, so manual edits win.
		info.address = edtAddress.getText().toString();
		// The area is checked first, so with both missing, only the area prompt shows.
		if (TextUtils.isEmpty(info.areaId)) {
			T.showShort("请选择省市区");
			return;
		}
		if (TextUtils.isEmpty(info.address)) {
			T.showShort("请输入详细地址");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("mapinfo", info);
		setResult(Activity.RESULT_OK,intent);
		finish();
	}
	
	@OnClick({R.id.btnloaction})
	public void onClickLoacl(View v) {
		//定位到本地
		new GetLoaction(getApplication(), new GetLoaction.GetMyLocationListener() {
			@Override
			public void getMyLocation(GetLocationInfo info) {
				setHelpMapInfo(info);
				//移动到本地
				initPos(info);
			}
		});
	}

	/**
	 * Only the centre is moved and the zoom is kept; the move fires the status-change listener and
	 * can trigger a reverse geocode.
	 */
	private void initPos(GetLocationInfo info) {
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(info.lat , info.lon));
		mBaidumap.setMapStatus(mapStatusUpdate );
	}

	private  void initMap()
	{
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.new_store_map);
		mMapView.showZoomControls(false);
		mBaidumap = mMapView.getMap();

		MapStatus.Builder builder = new MapStatus.Builder();
		// Starts at zoom level 18, a street-level view.
		builder.zoom(18.0f);
		mBaidumap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		//点击
		mBaidumap.setOnMapClickListener(this);

		//搜索解析显示在 地图上
		// 初始化搜索模块，注册搜索事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// On a null or failed result, info and the text field keep their previous values.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					T.showShort("抱歉，未能找到结果");
					return;
				}

				ReverseGeoCodeResult.AddressComponent resultAddress = result.getAddressDetail();
				LatLng latLng = result.getLocation();
				//结果设置到页面
				info.lat = latLng.latitude+"";
				info.lon = latLng.longitude+"";
				// Only street and number are used here, without the district that setHelpMapInfo
				// adds.
				edtAddress.setText(resultAddress.street + resultAddress.streetNumber);
				info.address = resultAddress.street + resultAddress.streetNumber;
			}
		});

		mBaidumap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
			}

			@Override
          public void onMapStatusChangeFinish(MapStatus mapStatus) {
			LatLng latLng = mapStatus.target;
			//与上次解析的位置相同则不再解析
			if(oldLatlng!=null && latLng.longitude==oldLatlng.longitude && latLng.latitude==oldLatlng.latitude)
			{
				return;
			}
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
			oldLatlng= latLng;
		}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
			}
		});
	}

	@Override
	public void onMapClick(LatLng latLng) {
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return true;
	}

	@Override
	public void onPause() {
		// The map view's lifecycle calls are forwarded from the activity's pause, resume and
		// destroy calls.
		if (mMapView != null)
			mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mMapView != null)
			mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (mMapView != null)
			mMapView.onDestroy();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Last centre sent for reverse geocoding; null until the first lookup.
	 */
	private LatLng oldLatlng=null;

}
