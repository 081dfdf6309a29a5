/*
 * Posts the app's UM token together with the stored user id as an upUserUUID request and ignores
 * the response.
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

public class BindYouMengUuid extends BaseApi {

    public BindYouMengUuid(Context context) {
        super(context);
    }

    public void bindUuid() {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        // Nothing is sent unless both the token and the user id are non-empty.
        if (TextUtils.isEmpty(LegWorkApp.getApp().getUmToken()) || TextUtils.isEmpty(instance.getUserId())) {
            return;
        }
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "upUserUUID");
        requestInfo.addString("type", "user");
        Map<String, String> map = new HashMap<>();
        map.put("userno", instance.getUserId());
        map.put("uuid", LegWorkApp.getApp().getUmToken());
        requestInfo.addString("para", map);
        // Both callbacks are empty, so this class does nothing on success or on failure.
        mHttpQpwa.sendPost(requestInfo, null, false, new OnHttpResult() {
            @Override
            public void onSuccess(int code, String msg, Object data) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

}
