/*
 * Asks the order service to put the items of the given orders back into a shopping cart via
 * reBuyByOrderMas, and reports the outcome itself instead of through a caller listener.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;
import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class OrderRebuyApi extends BaseApi {

    public OrderRebuyApi(Context context) {
        super(context);
    }

    public void orderRebackToShopcart(String pkNos, String userNo, String spUserNo) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "reBuyByOrderMas");
        requestInfo.addString("type", "order");
        Map<String, String> map = new HashMap<>();
        map.put("userno", userNo);
        map.put("pknos", pkNos);
        map.put("spUserNo", spUserNo);
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, false, new OnHttpResult() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                // Only code 200 counts as success and shows the rebuysuccess string; any other
                // code passes a non-empty msg to T.showShort.
                if (200 == code) {
                    T.showShort(mContext.getString(R.string.rebuysuccess));
                } else if (!TextUtils.isEmpty(msg)) {
                    T.showShort(msg);
                }
            }

            // onFailed does nothing, so a failed request gets no feedback from this class.
            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

}
