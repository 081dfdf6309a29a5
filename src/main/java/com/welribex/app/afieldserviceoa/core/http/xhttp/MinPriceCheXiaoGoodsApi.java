/*
 * Requests the minimum truck-sale price for one stock code and shop via getTruckMinPrice, adding
 * the stored user and vendor identity.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class MinPriceCheXiaoGoodsApi extends BaseApi {


    public MinPriceCheXiaoGoodsApi(Context context) {
        super(context);
    }

    /**
     * 获取最低销售价
     */
    public void getMinPriceCallBack(String stkc,
                                    String shopUserName,
                                    OnHttpResult onHttpResult) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getTruckMinPrice");
        requestInfo.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("userno", instance.getUserId());
        map.put("stkc", stkc);
        map.put("username", instance.getUserName());
        map.put("shopUsername", shopUserName);
        // vendorUserNo is filled from getVendorCode, while username carries the stored user name.
        map.put("vendorUserNo", instance.getVendorCode());
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResult);
    }

}
