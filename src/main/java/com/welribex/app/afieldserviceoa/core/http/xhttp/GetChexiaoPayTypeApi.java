/*
 * Asks the order service which payment types apply to a truck sale of the given amount, scoped by
 * the stored user.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;
import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class GetChexiaoPayTypeApi extends BaseApi {


    public GetChexiaoPayTypeApi(Context context) {
        super(context);
    }

    public void requestPayTypeApi(String amount, OnHttpResult onHttpResult) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getCheXiaoPayType");
        requestInfo.addString("type", "order");
        Map<String, String> map = new HashMap<>();
        map.put("userNo", instance.getUserId());
        map.put("userName", instance.getUserName());
        map.put("amount", amount);
        // payChannelAreaId is added only when the app holds a non-empty delivery order channel
        // area id; otherwise the key is absent from para.
        if (!TextUtils.isEmpty(LegWorkApp.getApp().getDeliOrderChannelAreaId())) {
            map.put("payChannelAreaId", LegWorkApp.getApp().getDeliOrderChannelAreaId());
        }
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResult);
    }

}
