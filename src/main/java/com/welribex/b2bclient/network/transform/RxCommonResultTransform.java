/*
 * Turns each response JSONObject into a CommonResult. Gson fills it from the object's text, then
 * data is attached as an org.json JSONObject when present. A null input is passed on as a null
 * item.
 */
package com.welribex.b2bclient.network.transform;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.model.CommonResult;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 功能描述：
 * 获取具体请求的数据（data 对象）
 */

public class RxCommonResultTransform implements Observable.Transformer<JSONObject, CommonResult> {

    @Override
    public Observable<CommonResult> call(Observable<JSONObject> tObservable) {

        return tObservable.map(jsonObject -> {
                if(jsonObject != null){
                    CommonResult commonResult = new Gson().fromJson(jsonObject.toString(), CommonResult.class);
                    try {
                        // The has check skips a missing key without throwing, while a data value
                        // that is present but not an object reaches the catch below.
                        if(jsonObject.has("data"))
                                commonResult.setData(jsonObject.getJSONObject("data"));
                    }catch (JSONException e){
                        // data 不是对象时忽略
                    }
                    return commonResult;
                }
                return null;
        });

    }

}
