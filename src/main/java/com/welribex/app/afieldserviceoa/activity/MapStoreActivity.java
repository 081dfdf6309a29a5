/*
 * Lets the user pick a place on a Baidu map and either hands it back to the calling screen or
 * posts it to the server, depending on whether a "shopId" extra was supplied. Without it, the
 * starting shop comes from the "map_request" extra and the button returns it. With it, the start
 * point comes from the "location" extra or from a GetLoaction callback, and the button submits it.
 * A single shared ShopInfo collects the picked point: each time a map move finishes, its
 * coordinates are written in, and the reverse-geocode callback then writes the address. initMap
 * must run before any reverse lookup, because it creates mSearch.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welribex.app.afieldserviceoa.bean.ShopInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;

public class MapStoreActivity extends Activity implements
		BaiduMap.OnMapClickListener
{

	/**
	 * Intent extra key under which picker mode returns the chosen shop.
	 */
	public static final String MAP_RESULT = "map_result";
	@ViewInject(R.id.select_map_address)
	private TextView vAddress;
	@ViewInject(R.id.select_map_bt)
	private Button vBt;
	private MapView mMapView = null;
	private BaiduMap mBaidumap = null;
	private GeoCoder mSearch = null;

	/**
	 * Shared result object, replaced by setLocation and otherwise mutated in place by the map,
	 * geocoder and locate-button callbacks.
	 */
	private ShopInfo shop ;
	/**
	 * Last map center for which a reverse lookup was requested, used to skip repeat lookups for an
	 * identical center.
	 */
	private LatLng oldLatlng = null;
	/**
	 * Selects the mode (null or empty means picker mode) and is also sent as "userno" when
	 * submitting.
	 */
	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The map SDK is initialized before the layout holding the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.view_map_for_newstore);
		// Fills the @ViewInject fields and binds the @OnClick methods, so it must come after
		// setContentView.
		ViewUtils.inject(this);
		setLayoutTop();
		shopId = getIntent().getStringExtra("shopId");
		if(TextUtils.isEmpty(shopId)){

		shop = (ShopInfo) getIntent().getSerializableExtra(
				"map_request");
		if(shop!=null&&shop.address!=null){
			vAddress.setText(shop.address);
		}
		// Runs after shop is read so initMap can center on its coordinates.
		initMap();
		}else{
			vBt.setText("提交");
			GetLocationInfo locationInfo = (GetLocationInfo) getIntent().getSerializableExtra("location");
			if(locationInfo!=null){
				Log.d("detail getloaction="+locationInfo.toString());
				setLocation(locationInfo);
			}else{
				// Here the map is not set up until this callback fires, so mMapView and mBaidumap
				// stay null until then.
				new GetLoaction(getApplication(), new GetLoaction.GetMyLocationListener() {
					@Override
					public void getMyLocation(GetLocationInfo info) {
							setLocation(info);
					}
				});
			}
		}
	}

	/**
	 * Rebuilds shop from a located point, sets up the map, then asks for the address of that same
	 * point; recording oldLatlng lets a later map-move finish at exactly this center skip a second
	 * lookup.
	 */
	private void setLocation(GetLocationInfo info){
		shop = new ShopInfo();
		shop.latitude = info.lat;
		shop.longitude = info.lon;
		shop.address = info.address;
		initMap();
		LatLng ptCenter = new LatLng(info.lat, info.lon);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		oldLatlng = ptCenter;
	}

	public void setLayoutTop()
	{
		LayoutTop top = new LayoutTop(this);
		top.setTitle("地址选择");
		top.setImageleftButton(R.mipmap.icon_back_black);
		top.setOnLeftListener(new LayoutTop.OnLeftListener() {
			@Override
			public void onClick() {
				finish();
			}
		});
	}

	/**
	 * In picker mode this returns shop as it stands, which is null if no shop was passed and the
	 * map never finished a move.
	 */
	@OnClick(R.id.select_map_bt)
	public void onBtClick(View view) {
		if(TextUtils.isEmpty(shopId)){
		Intent it = new Intent();
		it.putExtra(MAP_RESULT, shop);
		this.setResult(RESULT_OK, it);
		finish();
		}else{
			saveUserPostion(shopId,shop);
		}
	}

	/**
	 * Recenters on the current position and shows its address at once; if the move finishes at a
	 * new center, the status listener then requests a lookup whose result overwrites that address.
	 */
	@OnClick(R.id.shopreg_locatin)
	public void onClickLoacl(View view){
		new GetLoaction(getApplication(), new GetLoaction.GetMyLocationListener() {
			@Override
			public void getMyLocation(GetLocationInfo info) {
					// Returns early while the map is still uninitialized.
					if (mBaidumap == null)
						return;
					if (shop == null)
						shop = new ShopInfo();
					shop.latitude = info.lat;
					shop.longitude = info.lon;
					shop.address = info.address;
					shop.address4 = info.address;
					MapStatusUpdate mMapStatestatusUpdateUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(info.lat, info.lon));
					mBaidumap.setMapStatus(mMapStatestatusUpdateUpdate);
					vAddress.setText(info.address);

			}
		});
	}

	private void initMap()
	{
		mMapView = (MapView) findViewById(R.id.new_store_map);
		mBaidumap = mMapView.getMap();
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.zoom(18.0f);
		mBaidumap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(builder.build()));
		mBaidumap.setOnMapClickListener(this);
		mSearch = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener()
		{
			public void onGetGeoCodeResult(GeoCodeResult result)
			{

			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
			{
				// On a null result or any error a toast is shown and shop keeps whatever
				// coordinates and address it already had.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR)
				{
					Toast.makeText(MapStoreActivity.this, "抱歉，未能找到结果",
							Toast.LENGTH_LONG).show();
					return;
				}
				LatLng location = result.getLocation();
				// shop is non-null here, since every path that requests a lookup assigns shop
				// first.
				shop.latitude = location.latitude;
				shop.longitude = location.longitude;
				shop.address = result.getAddress();
				shop.address4 = result.getAddress();
				vAddress.setText(shop.address);
			}
		};
		mSearch.setOnGetGeoCodeResultListener(listener);

		mBaidumap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener()
		{
			@Override
			public void onMapStatusChangeStart(MapStatus status)
			{

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status)
			{
				// target is the map center after the gesture or animation ends.
				LatLng cenpt = status.target;
				// skip the reverse lookup when the map center has not moved
				if (oldLatlng != null
						&& cenpt.longitude == oldLatlng.longitude
						&& cenpt.latitude == oldLatlng.latitude)
				{
					return;
				}
				// Picker mode started without a shop reaches here with shop still null.
				if (shop == null)
					shop = new ShopInfo();
				shop.latitude = cenpt.latitude;
				shop.longitude = cenpt.longitude;
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(cenpt));
				oldLatlng = cenpt;
			}

			@Override
			public void onMapStatusChange(MapStatus status)
			{

			}
		});
		// Both coordinates must be nonzero; a shop with latitude 0.0 leaves the map at its default
		// center.
		if(shop!=null&&(shop.latitude!=0.0&&shop.longitude!=0.0)){
			Log.d("address="+shop.address+"  lat="+shop.latitude+"   lon="+shop.longitude);
			MapStatusUpdate mMapStatestatusUpdateUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(shop.latitude,shop.longitude));
			mBaidumap.setMapStatus(mMapStatestatusUpdateUpdate);
		}
	}

	@Override
	public void onMapClick(LatLng lng)
	{
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi)
	{
		// Returns true for every POI tap and does nothing else.
		return true;
	}

	@Override
	public void onPause()
	{
		// The null checks cover submit mode while the map still awaits a location callback.
		if (mMapView != null)
			mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		if (mMapView != null)
			mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		if (mMapView != null)
			mMapView.onDestroy();
		super.onDestroy();
	}



	/**
	 * Sends the point as a "para" map under oper "upUserPosition"; on code 200 it returns shop
	 * under "shopinfo", a different key from MAP_RESULT, and finishes, while other codes show a
	 * toast and keep the screen open.
	 */
	public void saveUserPostion(String userNo, final ShopInfo shop){
		// With no shop nothing is sent, so the button press has no effect.
		if (shop == null)
			return;
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("userno", userNo);
		hashMap.put("address", shop.address);
		// Coordinates go as decimal text, e.g. 31.23 becomes "31.23".
		hashMap.put("longitude", String.valueOf(shop.longitude));
		hashMap.put("latitude", String.valueOf(shop.latitude));
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper", "upUserPosition");
		requestInfo.addString("type", "shopreg");
		requestInfo.addString("para", hashMap);
		new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
			@Override
			public void onSuccess(int code, String message, String data) {
				if (200 == code) {
					Toast.makeText(MapStoreActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("shopinfo", shop);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(MapStoreActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailed(int errorCode, String message) {
				// Error code 40004 is reported one way and every other failure code the other way.
				if (40004 == errorCode) {
					T.showErrorNet();
				} else {
					T.showErrorServer();
				}
			}
		});
	}
}
