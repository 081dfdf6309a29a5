/*
 * Sends a cancelTruckOrderMas request that combines the stored user and vendor identity with the
 * caller's order numbers, balance and order ids, then hands the response to the caller's listener.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class CancleCarSellApi extends BaseApi {


    public CancleCarSellApi(Context context) {
        super(context);
    }

    /**
     * 取消订单
     */
    public void cancleCarSellOrder(String orderNos, String balance, String orderCpIds, String custUserNo, OnHttpResult onHttpResult) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "cancelTruckOrderMas");
        requestInfo.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("userno", instance.getUserId());
        map.put("username", instance.getUserName());
        map.put("vendorUsername", instance.getVendorUserName());
        map.put("balance", balance);
        map.put("orderCpIds", orderCpIds);
        // The custUserNo argument is sent under the key custUserName.
        map.put("custUserName", custUserNo);
        map.put("orderNos", orderNos);
        // truckType comes from BaseApi.getTruckType, so it is always S or M.
        map.put("truckType", getTruckType());
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResult);
    }
}
