/*
 * Downloads the goods list for one vendor and warehouse code in the stock-check flow. downLoadGood
 * posts a loadStkList request that carries device details from DeviceUtils and the stored login
 * and display names at the top level. The para map holds the user, vendor, warehouse and user
 * number. The caller's OnHttpResult gets the raw response.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.core.http.xhttp.BaseApi;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.b2bclient.network.util.DeviceUtils;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class DownLoadGoodsApi extends BaseApi {

    public DownLoadGoodsApi(Context context) {
        super(context);
    }

    public void downLoadGood(String vendorUserName,String whc,OnHttpResult onHttpResult) {
        final SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "loadStkList");
        requestInfo.addString("type", "stkTakes");
        requestInfo.addString("deviceBrand", DeviceUtils.getManufacturer());
        requestInfo.addString("deviceModel", DeviceUtils.getModel());
        requestInfo.addString("deviceOs", "Android");
        requestInfo.addString("deviceOsVersion", DeviceUtils.getSDKVersionName());
        // The top-level userName is the login name, while the para map's userName uses
        // getUserName, so the two fields can hold different values.
        requestInfo.addString("userName", util.getLoginName());
        requestInfo.addString("name", util.getNikeName());
        Map<String,String> map=new HashMap<>();
        map.put("userName",util.getUserName());
        map.put("vendorUserName",vendorUserName);
        // The key is spelled whC with a capital C, unlike the whc parameter it carries.
        map.put("whC",whc);
        map.put("userNo",util.getUserId());
        requestInfo.addString("para",map);
        mHttpQpwa.sendPost(requestInfo,null,false,onHttpResult);
    }
}
