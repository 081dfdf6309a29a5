/*
 * Queries isUserErpFour for the stored user and vendor, parses the JSON reply, and stores its
 * isTruckThird value as the truck type. It then reports that value, an optional message and an
 * old-data flag through CallBack. The value is saved through the same SharedPreferencesUtil
 * instance that BaseApi.getTruckType reads from, so requests built before this reply arrives still
 * send the previously stored truck type.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;
import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetSystemParamApi extends BaseApi {


    public GetSystemParamApi(Context context) {
        super(context);
    }

    public void getSystemParam(final CallBack mResult) {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "isUserErpFour");
        requestInfo.addString("type", "truck");

        Map<String, String> map = new HashMap<>();
        map.put("userno", instance.getUserId());
        map.put("username", instance.getUserName());
        map.put("vendorUsername", instance.getVendorUserName());
        requestInfo.addString("para", map);

        mHttpQpwa.sendPost(requestInfo, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                try {
                    // data must be a String holding a JSON object; a non-String or malformed reply
                    // throws, the exception is caught below, and CallBack is never invoked.
                    JSONObject jsonReponse = new JSONObject((String) data);
                    // getString throws if isTruckThird is missing, so that key is required, while
                    // msgTruck and isOldData are optional and default to empty.
                    String isTruckThird = jsonReponse.getString("isTruckThird");
                    String message = "";
                    String isOldData = "";
                    if (jsonReponse.has("msgTruck"))
                        message = jsonReponse.getString("msgTruck");
                    if (jsonReponse.has("isOldData"))
                        isOldData = jsonReponse.getString("isOldData");
                    // An empty isTruckThird leaves the stored truck type unchanged.
                    if (!TextUtils.isEmpty(isTruckThird)) {
                        SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).saveTruckType(isTruckThird);//保存车销类型
                    }
                    // isOld is true only when isOldData is exactly Y; a missing, empty or any
                    // other value gives false.
                    if (!TextUtils.isEmpty(isOldData) && isOldData.equals("Y")) {
                        if (mResult != null)
                            mResult.actionSuccess(isTruckThird, message, true);
                    } else {
                        if (mResult != null)
                            mResult.actionSuccess(isTruckThird, message, false);
                    }
                } catch (Exception e) {
                    // Any parse failure ends here, so the caller receives no callback at all.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure CallBack is not called; only a non-empty msg is passed to
                // T.showShort.
                if (!TextUtils.isEmpty(msg))
                    T.showShort(msg);
            }
        });

    }

    /**
     * Receives the parsed reply: isTurckThird as the server sent it, message from msgTruck or
     * empty, and isOld derived from isOldData.
     */
    public interface CallBack {
        public void actionSuccess(String isTurckThird, String message, boolean isOld);
    }
}
