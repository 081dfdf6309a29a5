/*
 * Requests one page of stock for a base category via getStkByCatId, filtered by the stored user,
 * area and vendor and by the given customer, and delivers the result to an OnHttpResultComplete
 * listener.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class CarSellProductBaseCategoryApi extends BaseApi {

    public CarSellProductBaseCategoryApi(Context context) {
        super(context);
    }

    public void requestCarSellGoodBaseCategory(String baseCatId, String custUserNo, PaginationInfo pageInfo, OnHttpResultComplete onHttpResultComplete) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getStkByCatId");
        requestInfo.addString("type", "truck");
        // The pagination object is attached on its own, separate from the string parameters in
        // para.
        requestInfo.addObject("pagination", pageInfo);
        Map<String, String> map = new HashMap<>();
        map.put("userNo", instance.getUserId());
        map.put("areaId", instance.getAreaId());
        map.put("userName", instance.getUserName());
        map.put("custUserNo", custUserNo);
        map.put("vusername", instance.getVendorUserName());
        map.put("catId", baseCatId);
        map.put("truckType", getTruckType());
        // storageStatus is always sent as the fixed value B, the same value used by the other
        // truck stock queries here.
        map.put("storageStatus", "B");
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResultComplete);
    }

}
