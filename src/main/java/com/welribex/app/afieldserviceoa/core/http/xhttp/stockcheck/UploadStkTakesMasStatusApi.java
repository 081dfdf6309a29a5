/*
 * Updates the stock-check master status for the current user: sendStkTakeMasStatusApi posts an
 * upStkTakesMasStatus request with device details, login and display names, and a para map holding
 * only the user name. The raw response is passed to the caller's OnHttpResult.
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

public class UploadStkTakesMasStatusApi extends BaseApi {

    public UploadStkTakesMasStatusApi(Context context) {
        super(context);
    }

    public void sendStkTakeMasStatusApi(OnHttpResult onHttpResult) {
        final SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "upStkTakesMasStatus");
        requestInfo.addString("type", "stkTakes");
        requestInfo.addString("deviceBrand", DeviceUtils.getManufacturer());
        requestInfo.addString("deviceModel", DeviceUtils.getModel());
        requestInfo.addString("deviceOs", "Android");
        requestInfo.addString("deviceOsVersion", DeviceUtils.getSDKVersionName());
        // The top-level userName uses getLoginName, a different stored value from the para map's
        // getUserName.
        requestInfo.addString("userName", util.getLoginName());
        requestInfo.addString("name", util.getNikeName());
        Map<String,String> map=new HashMap<>();
        // The request identifies only the user and carries no record id or status value.
        map.put("userName",util.getUserName());
        requestInfo.addString("para",map);
        mHttpQpwa.sendPost(requestInfo,null,false,onHttpResult);
    }
}
