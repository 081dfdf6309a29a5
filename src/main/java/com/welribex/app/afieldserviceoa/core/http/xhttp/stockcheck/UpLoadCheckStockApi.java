/*
 * Uploads counted stock lines. uplaodCheckStockApi posts a submitStkTakes request whose para map
 * holds the user name and an items string built by getUploadStringData. That method turns each
 * StockCheckDital into a JSON object with upper-case field keys and joins them into one JSON array
 * text. The caller's OnHttpResult receives the response.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp.stockcheck;

import android.content.Context;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckDital;
import com.welribex.app.afieldserviceoa.core.http.xhttp.BaseApi;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadCheckStockApi extends BaseApi {

    public UpLoadCheckStockApi(Context context) {
        super(context);
    }

    public void uplaodCheckStockApi(List<StockCheckDital> stockCheckList, OnHttpResult onHttpResult) {
        final SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "submitStkTakes");
        requestInfo.addString("type", "stkTakes");
        Map<String,String> map=new HashMap<>();
        map.put("userName",util.getUserName());
        // items is JSON text stored as a string inside the para map, not a nested object, and can
        // be empty as described below.
        map.put("items",getUploadStringData(stockCheckList));
        requestInfo.addString("para",map);
        mHttpQpwa.sendPost(requestInfo,null,true,onHttpResult);
    }

    private String getUploadStringData(List<StockCheckDital> stockCheckList) {
        // A null or empty list yields an empty string, so the request still goes out with items
        // set to that empty string.
        if(stockCheckList==null||stockCheckList.size()==0){
            return "";
        }
        JSONArray array=new JSONArray();
        for(int i=0;i<stockCheckList.size();i++){
            StockCheckDital stockCheckDital=stockCheckList.get(i);
            //转json
            try {
                JSONObject object=new JSONObject();
                object.put("PACK_PLU_C",stockCheckDital.packPluc);
                object.put("THUMBNAIL",stockCheckDital.picUrl);
                object.put("UOM",stockCheckDital.uom);
                object.put("UOM_QTY",stockCheckDital.uomQty);
                object.put("STD_UOM",stockCheckDital.stdUom);
                object.put("STK_C",stockCheckDital.stkc);
                object.put("PLU_C",stockCheckDital.pluc);
                object.put("STD_UOM_QTY",stockCheckDital.stdUomQty);
                object.put("STK_NAME",stockCheckDital.stkName);
                object.put("STK_QTY",stockCheckDital.stkQty);
                object.put("PK_NO",stockCheckDital.pkNo);
                // createTime is read as milliseconds since the epoch and formatted in the device's
                // default time zone, e.g. 0 ms in a UTC zone gives 1970/01/01 00:00:00.
                object.put("CREATE_DATE",new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(stockCheckDital.createTime)));
                object.put("STD_QTY",stockCheckDital.stdQty);
                StringBuffer modelBuff=new StringBuffer();
                // STK_MODEL is "1*" followed by stdQty and stdUom with no separator, e.g. stdQty
                // 12 and stdUom PCS give 1*12PCS.
                modelBuff.append("1*").append(stockCheckDital.stdQty).append(stockCheckDital.stdUom);
                object.put("STK_MODEL",modelBuff.toString());
                array.put(object);
            } catch (JSONException e) {
                // One failing item discards the whole array and returns an empty string, so the
                // upload then carries no items at all.
                return "";
            }
        }
        return array.toString();
    }
}
