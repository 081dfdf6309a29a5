/*
 * Loads one page of vendors for the stock-check flow. requestSupplierApi posts a getVendorList
 * request with device and login fields, the caller's PaginationInfo, and a para map filled
 * entirely from SharedPreferencesUtil: user name, vendor user name and vendor name. The response
 * goes to the caller's OnHttpResultComplete.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.core.http.xhttp.BaseApi;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.b2bclient.network.util.DeviceUtils;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class StockCheckReqireSupplierApi extends BaseApi {

    public StockCheckReqireSupplierApi(Context context) {
        super(context);
    }

    public void requestSupplierApi(OnHttpResultComplete onHttpResult, PaginationInfo paginationInfo) {
        final SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getVendorList");
        requestInfo.addString("type", "stkTakes");
        requestInfo.addString("deviceBrand", DeviceUtils.getManufacturer());
        requestInfo.addString("deviceModel", DeviceUtils.getModel());
        requestInfo.addString("deviceOs", "Android");
        requestInfo.addString("deviceOsVersion", DeviceUtils.getSDKVersionName());
        requestInfo.addString("userName", util.getLoginName());
        requestInfo.addString("name", util.getNikeName());
        requestInfo.addObject("pagination", paginationInfo);
        // Unlike StockCheckListApi, the vendor values here come from stored preferences rather
        // than a parameter, so the request reflects whatever vendor values are stored at call
        // time.
        Map<String,String> map=new HashMap<>();
        map.put("userName",util.getUserName());
        map.put("vendorUserName",util.getVendorUserName());
        map.put("vendorName",util.getVendorName());
        requestInfo.addString("para",map);
        mHttpQpwa.sendPost(requestInfo,null,true,onHttpResult);
    }
}
