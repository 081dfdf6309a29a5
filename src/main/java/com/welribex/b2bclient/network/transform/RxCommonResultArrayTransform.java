/*
 * Turns each response JSONObject into a CommonResultArray. Gson fills the shared fields from the
 * object's text, then the data member is read with org.json and attached as a JSONArray. A null
 * input is passed on as a null item.
 */
package com.welribex.b2bclient.network.transform;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.model.CommonResultArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 功能描述：
 * 获取具体请求的数据（data 数组）
 */

public class RxCommonResultArrayTransform implements Observable.Transformer<JSONObject, CommonResultArray> {

    @Override
    public Observable<CommonResultArray> call(Observable<JSONObject> tObservable) {

        return tObservable.map(object -> {
                if(object != null){
                    CommonResultArray commonResult = new Gson().fromJson(object.toString(), CommonResultArray.class);
                    try {
                        // getJSONArray throws when data is missing or is not an array; the catch
                        // then stores an empty array, so a non-null array is always attached.
                        commonResult.setJsonArray(object.getJSONArray("data"));
                    }catch (JSONException e){
                        commonResult.setJsonArray(new JSONArray());
                    }
                    return commonResult;
                }
                return null;
        });

    }

}
