/*
 * Base for the request classes below: each one builds an HttpQpwa bound to the caller's Activity,
 * and each can read a truck type code that subclasses send as truckType.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

public abstract class BaseApi {
    protected HttpQpwa mHttpQpwa;
    Context mContext;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public BaseApi(Context context) {
        mHttpQpwa = new HttpQpwa<>((Activity) context);
        mContext = context;
    }

    /**
     * Maps the stored truck type to a request code: Y gives S, while an empty, null or any other
     * value gives M.
     */
    public String getTruckType() {
        String truckType = SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).getTruckType();
        if (TextUtils.isEmpty(truckType)) {
            return "M";
        } else {
            if (truckType.equals("Y")) {
                return "S";
            } else {
                return "M";
            }
        }
    }
}
