/*
 * Fetches the list of sale styles for truck sales, identified by the stored user and vendor, and
 * passes the response to the caller.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class GetSalesTypeApi extends BaseApi {


    public GetSalesTypeApi(Context context) {
        super(context);
    }

    public void getCarSellType(OnHttpResult onHttpResult) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "saleStyleList");
        requestInfo.addString("type", "truck");

        Map<String, String> map = new HashMap<>();
        map.put("userno", instance.getUserId());
        map.put("username", instance.getUserName());
        // vendorCode here is filled from getVendorUserName, not from getVendorCode.
        map.put("vendorCode", instance.getVendorUserName());
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResult);
    }

}
