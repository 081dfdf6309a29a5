/*
 * Fetches the category list for the "truck" request type and hands it to a caller callback.
 * requestCarSellCategory builds a RequestInfo with an oper name, a type, and a para map of user
 * and vendor values read from SharedPreferencesUtil plus the truck type from BaseApi. It then
 * posts the request through mHttpQpwa. The response handler parses the catList field with Gson and
 * reports through OnRequestCategoryInterface, which is the only way results reach the caller.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.bean.requestBean.CategoryCarsell;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCarsellCategoryApi extends BaseApi {

    public RequestCarsellCategoryApi(Context context) {
        super(context);
    }

    public void requestCarSellCategory(final OnRequestCategoryInterface mRequestCategoryInterface) {
        RequestInfo requestInfo = new RequestInfo();
        final SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        requestInfo.addString("oper", "getStkCatsForCheXiaoingCatList");
        requestInfo.addString("type","truck");
        Map<String,String> map=new HashMap<>();
        map.put("username",util.getUserName());
        map.put("truckType",getTruckType());
        // key and whc are sent as empty strings and storageStatus is fixed at B, so only the user,
        // vendor and truck type vary between calls.
        map.put("key","");
        map.put("vusername",util.getVendorUserName());
        map.put("storageStatus","B");
        map.put("whc","");
        requestInfo.addString("para",map);
        mHttpQpwa.sendPost(requestInfo, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int i, String s, String result) {
                if(200==i){
                    // list stays null when catList is missing; org.json getString turns a JSON
                    // array value into its text form, which Gson then reads as a list.
                    String list = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        list=jsonObject.getString("catList");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A body without catList ends here without any callback, so the caller is
                    // never told the request finished.
                    if(list==null){
                        return;
                    }
                    Gson gson=new Gson();
                    List<CategoryCarsell> categoryCarsells;
                    try {
                        categoryCarsells=gson.fromJson(list,new TypeToken<List<CategoryCarsell>>(){}.getType());
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Gson returns null for a literal null body, and that case also ends without a
                    // callback.
                    if(categoryCarsells==null){
                        return;
                    }
                    if(mRequestCategoryInterface!=null) {
                        mRequestCategoryInterface.onRequestSucess(categoryCarsells);
                    }
                }else if(10004==i){
                    // code 10004 is ignored
                }else{
                    // For any other code the callback gets null only when a message came back;
                    // with an empty message nothing is shown and the callback never fires.
                    if(!TextUtils.isEmpty(s)){
                        T.showShort(s);
                        if(mRequestCategoryInterface!=null) mRequestCategoryInterface.onRequestSucess(null);
                    }
                }
            }

            // Failures are dropped here, so a caller waiting on the callback hears nothing.
            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    /**
     * Receives the parsed list on success, or null after a code other than 200 or 10004 that
     * carried a message.
     */
    public interface OnRequestCategoryInterface{
        void onRequestSucess(List<CategoryCarsell> mCategoryList);
    }
}
