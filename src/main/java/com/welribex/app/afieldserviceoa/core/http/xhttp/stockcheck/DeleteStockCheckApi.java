/*
 * Asks the server to delete stock-check master records for the stored user name by posting a
 * delStkTakesMas request of type stkTakes, leaving all response handling to the caller's
 * OnHttpResult.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.core.http.xhttp.BaseApi;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class DeleteStockCheckApi extends BaseApi {

    public DeleteStockCheckApi(Context context) {
        super(context);
    }

    public void requestDeleteStockCheck(OnHttpResult onHttpResult) {
        final SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "delStkTakesMas");
        requestInfo.addString("type", "stkTakes");
        Map<String,String> map=new HashMap<>();
        // Only the user name is sent, so the request carries no record id and is identified by the
        // user alone.
        map.put("userName",util.getUserName());
        requestInfo.addString("para",map);
        mHttpQpwa.sendPost(requestInfo,null,true,onHttpResult);
    }
}
