/*
 * Converts a response JSONObject into a CommonDataResponse, choosing a GsonUtil parser from the
 * shape of its "data" member; a null input gives null.
 */
package com.welribex.b2bclient.network.func;

import com.welribex.b2bclient.network.bean.CommonDataResponse;
import com.welribex.b2bclient.network.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class Json2BeanFunc<O> implements Func1<JSONObject, CommonDataResponse<O>> {
    Class<O> mClass;

    public Json2BeanFunc(Class<O> oClass) {
        mClass = oClass;
    }

    @Override
    public CommonDataResponse<O> call(JSONObject jsonObject) {
        if (jsonObject != null) {
            Object data = null;
            try {
                data = jsonObject.get("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only a JSON object under "data" uses json2Object. An array, a primitive, or a
            // missing key, where the caught JSONException leaves data null, all go to json2Array.
            if (data instanceof JSONObject) {
                return GsonUtil.json2Object(jsonObject, mClass);
            }

            return GsonUtil.json2Array(jsonObject, mClass);
        }
        return null;
    }
}
