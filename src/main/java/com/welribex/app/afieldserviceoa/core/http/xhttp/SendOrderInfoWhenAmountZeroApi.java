/*
 * Marks an order's pay status on the server with the amount forced to "0": sendOrderInfo posts an
 * upPayStatus request with the order number under pknos and leaves the whole response to the
 * caller's OnHttpResult.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;

import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;

public class SendOrderInfoWhenAmountZeroApi extends BaseApi {

    public SendOrderInfoWhenAmountZeroApi(Context context) {
        super(context);
    }

    public void sendOrderInfo(String orderNo,OnHttpResult onHttpResult) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "upPayStatus");
        requestInfo.addString("type", "truck");
        HashMap<String,String> map=new HashMap<>();
        map.put("pknos",orderNo);
        map.put("amount","0");
        requestInfo.addString("para",map);
        mHttpQpwa.sendPost(requestInfo,null,true,onHttpResult);
    }
}
