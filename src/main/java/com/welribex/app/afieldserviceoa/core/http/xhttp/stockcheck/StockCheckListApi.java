/*
 * Loads one page of warehouse entries for a vendor in the stock-check flow. requestStockApi posts
 * a getWhcList request with device and login fields, the caller's PaginationInfo, and a para map
 * of user name and vendor user name. Results go to an OnHttpResultComplete rather than the plain
 * OnHttpResult used by the non-paged calls.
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

public class StockCheckListApi extends BaseApi {

    public StockCheckListApi(Context context) {
        super(context);
    }

    public void requestStockApi(String vendorUserName,OnHttpResultComplete onHttpResult, PaginationInfo paginationInfo) {
        final SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getWhcList");
        requestInfo.addString("type", "stkTakes");
        requestInfo.addString("deviceBrand", DeviceUtils.getManufacturer());
        requestInfo.addString("deviceModel", DeviceUtils.getModel());
        requestInfo.addString("deviceOs", "Android");
        requestInfo.addString("deviceOsVersion", DeviceUtils.getSDKVersionName());
        requestInfo.addString("userName", util.getLoginName());
        requestInfo.addString("name", util.getNikeName());
        // Pagination goes in through addObject while every other field uses addString; the caller
        // chooses the page by the PaginationInfo it passes in.
        requestInfo.addObject("pagination", paginationInfo);
        Map<String,String> map=new HashMap<>();
        map.put("userName",util.getUserName());
        // vendorUserName comes from the parameter here, not from stored preferences as in
        // StockCheckReqireSupplierApi.
        map.put("vendorUserName",vendorUserName);
        requestInfo.addString("para",map);
        mHttpQpwa.sendPost(requestInfo,null,true,onHttpResult);
    }
}
