/*
 * Runs area requests on the IntentService worker thread, which handles one intent at a time and
 * picks the work from the intent's action. For the area action it sends a synchronous getarea
 * request with the user's stored area id. It parses the areas array from the reply and replaces
 * the locally stored area list with it. The helpers are built on the first intent and kept while
 * the service instance lives. The province, city and county loaders send the same kind of request
 * with other oper values and parse the areas array the same way.
 */
package com.welribex.app.afieldserviceoa.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.AppConstant;
import com.welribex.app.afieldserviceoa.utils.AreaUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpIntentService extends IntentService {

	private DbUtils dbUtils;
	private SharedPreferencesUtil spUtil;
	private HttpQpwa httpQpwa;

	public HttpIntentService() {
		super("HttpIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Lazy creation is race-free here because onHandleIntent always runs on the single worker
		// thread.
		if (dbUtils == null) {
			dbUtils = DbUtils.create(this);
		}
		if (spUtil == null) {
			spUtil = SharedPreferencesUtil.getInstance(this);
		}
		if (httpQpwa == null) {
			httpQpwa = new HttpQpwa();
		}
		// Comparing with the constant on the left means a null action matches no branch instead of
		// throwing.
		final String action = intent.getAction();
		if (IntentActions.ACTION_PRELOADING.equals(action)) {

		} else if (IntentActions.ACTION_AREA.equals(action)) {
			getAreaData();
		} else if (IntentActions.ACTION_SIGN.equals(action)) {

		}
	}

	/**
	 * 同步获取对应城市的区域信息
	 */
	private void getAreaData() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper", "getarea");
		requestInfo.addString("type", "common");
		Map<String, String> params = new HashMap<String, String>();
		// The area id comes from the saved user settings and travels under the areaid key inside
		// the para map.
		String areaId = spUtil.getUserAreaId();
		params.put(AppConstant.AREA_ID_KEY, areaId);
		requestInfo.addString("para", params);
		// Blocks the worker thread until the server answers; a reply that is not a JSON object
		// throws inside the try, is printed, and leaves the stored areas as they were.
		String response = httpQpwa.sendSync(requestInfo);
		try {
			JSONObject res_JsonObject = new JSONObject(response);
			// A reply without an areas key is skipped, so nothing stored changes.
			if (res_JsonObject.has("areas")) {
				JSONArray array = res_JsonObject.getJSONArray("areas");
				// The anonymous TypeToken subclass keeps the generic type List<AreaInfo> at
				// runtime, so each array element is read as an AreaInfo.
				TypeToken<List<AreaInfo>> typeToken = new TypeToken<List<AreaInfo>>() {
				};
				List<AreaInfo> areas = (List<AreaInfo>) JSONUtils
						.fromJsonArray(array.toString(), typeToken);
				// The stored areas are cleared only after a usable reply has been parsed, so a
				// failed request leaves the old list in place.
				AreaUtils.instance(this).clearAreas();
				AreaUtils.instance(this).saveAreas(areas);
				Log.d("Area save finished!!!!!!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步获取省数据（getprovince）
	 */
	private void getProvinceData() {
		// Same request shape with oper getprovince and an empty para map, so no area id is sent.
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper", "getprovince");
		requestInfo.addString("type", "common");

		Map<String, String> params = new HashMap<String, String>();
		requestInfo.addString("para", params);
		String response = httpQpwa.sendSync(requestInfo);
		try {
			JSONObject res_JsonObject = new JSONObject(response);
			if (res_JsonObject.has("areas")) {
				JSONArray array = res_JsonObject.getJSONArray("areas");
				TypeToken<List<AreaInfo>> typeToken = new TypeToken<List<AreaInfo>>() {
				};
				List<AreaInfo> areas = (List<AreaInfo>) JSONUtils
						.fromJsonArray(array.toString(), typeToken);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步获取城市数据（getcity）
	 */
	private void getCityData() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper", "getcity");
		requestInfo.addString("type", "common");
		Map<String, String> params = new HashMap<String, String>();
		// Uses a fixed area id instead of the user's stored one.
		String areaId = "1";
		params.put(AppConstant.AREA_ID_KEY, areaId);
		requestInfo.addString("para", params);
		String response = httpQpwa.sendSync(requestInfo);
		try {
			JSONObject res_JsonObject = new JSONObject(response);
			if (res_JsonObject.has("areas")) {
				JSONArray array = res_JsonObject.getJSONArray("areas");
				TypeToken<List<AreaInfo>> typeToken = new TypeToken<List<AreaInfo>>() {
				};
				List<AreaInfo> areas = (List<AreaInfo>) JSONUtils
						.fromJsonArray(array.toString(), typeToken);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步获取县数据（getcounty）
	 */
	private void getcountyData() {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.addString("oper", "getcounty");
		requestInfo.addString("type", "common");

		Map<String, String> params = new HashMap<String, String>();
		// Also a fixed id, here for the county request.
		String areaId = "4";
		params.put(AppConstant.AREA_ID_KEY, areaId);
		requestInfo.addString("para", params);
		String response = httpQpwa.sendSync(requestInfo);
		try {
			JSONObject res_JsonObject = new JSONObject(response);
			if (res_JsonObject.has("areas")) {
				JSONArray array = res_JsonObject.getJSONArray("areas");
				TypeToken<List<AreaInfo>> typeToken = new TypeToken<List<AreaInfo>>() {
				};
				List<AreaInfo> areas = (List<AreaInfo>) JSONUtils
						.fromJsonArray(array.toString(), typeToken);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
