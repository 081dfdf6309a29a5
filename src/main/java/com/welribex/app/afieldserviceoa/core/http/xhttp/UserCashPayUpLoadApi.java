/*
 * Reports a cash payment for one or more orders: sendCashPayInfo posts an upPayNoteToMoney
 * request. Its para map joins the stored user id and user name with the caller's order numbers and
 * total. The response goes straight to the caller's OnHttpResult.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class UserCashPayUpLoadApi extends BaseApi {

    public UserCashPayUpLoadApi(Context context) {
        super(context);
    }

    public void sendCashPayInfo(String orderNoList,String totalMoney,OnHttpResult onHttpResult) {
        final SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "upPayNoteToMoney");
        requestInfo.addString("type", "order");
        Map<String,String> map=new HashMap<>();
        map.put("userno",util.getUserId());
        // orderNoList is sent exactly as given, as one string, so any joining of several order
        // numbers must already be done by the caller.
        map.put("pknos",orderNoList);
        map.put("username",util.getUserName());
        map.put("amount",totalMoney);
        requestInfo.addString("para",map);
        mHttpQpwa.sendPost(requestInfo,null,true,onHttpResult);
    }
}
