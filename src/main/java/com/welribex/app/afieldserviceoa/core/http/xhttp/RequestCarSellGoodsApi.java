/*
 * Groups three truck-related requests: a shelf listing filtered by keyword, warehouse and
 * customer; a lookup of a transport sequence by id; and a status change for that sequence. The
 * preferences helper is fetched once in the constructor and reused by each call.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;

import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class RequestCarSellGoodsApi extends BaseApi {
    /**
     * Obtained from the constructor's context rather than from LegWorkApp.getApp(), unlike the
     * other request classes here.
     */
    SharedPreferencesUtil mSharUtils;

    public RequestCarSellGoodsApi(Context context) {
        super(context);
        mSharUtils = SharedPreferencesUtil.getInstance(context);
    }

    /**
     * 获取货架
     */
    public void getCarSellGoods(String key, String whc, String custUserNo, OnHttpResult onHttpResult) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getTruckListFour");
        requestInfo.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("username", mSharUtils.getUserName());
        map.put("vusername", mSharUtils.getVendorUserName());
        map.put("custUserNo", custUserNo);
        map.put("whc", whc);
        map.put("key", key);
        map.put("truckType", getTruckType());
        map.put("storageStatus", "B");
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResult);
    }

    //查询订单
    public void scanForOrder(String seqId, String userCode, OnHttpResult onHttpResult) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getSeqDetail");
        requestInfo.addString("type", "transportMas");
        Map<String, String> map = new HashMap<>();
        map.put("userCode", userCode);
        map.put("seqId", seqId);
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResult);
    }

    // 修改订单状态
    public void updateSeqStatus(String SeqId, String status, OnHttpResult onHttpResult) {
        // Only O and T have a next status: O becomes T and T becomes E, while any other status
        // leaves statusFlg null. A null status throws NullPointerException here.
        String newStatus = null;
        if (status.equals("O")) {
            newStatus = "T";
        } else if (status.equals("T")) {
            newStatus = "E";
        }
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "editSeqStatus");
        requestInfo.addString("type", "transportMas");
        Map<String, String> map = new HashMap<>();
        map.put("statusFlg", newStatus);
        map.put("seqId", SeqId);
        map.put("userName", mSharUtils.getUserName());
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResult);
    }

}
