/*
 * Fetches the usual-purchase stock list for truck sales through getStkUsualForCheXiaoing and
 * passes the response to the caller's listener.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class CarSellUsualOrderGoodsApi extends BaseApi {


    public CarSellUsualOrderGoodsApi(Context context) {
        super(context);
    }

    /**
     * 车销常购单
     */
    public void requestUsualOrderGoods(String userNo, String areaId, OnHttpResult onHttpResult) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getStkUsualForCheXiaoing");
        requestInfo.addString("type", "truck");

        Map<String, String> map = new HashMap<>();
        // userNo and areaId come from the arguments rather than from stored preferences; only
        // spuserName is read from them.
        map.put("userNo", userNo);
        map.put("areaId", areaId);
        map.put("spuserName", instance.getUserName());
        map.put("truckType", getTruckType());
        map.put("storageStatus", "B");
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResult);
    }

}
