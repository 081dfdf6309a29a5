/*
 * Submits a truck-sale order via submitTruckFour. getJsonArray turns the cart beans into a JSON
 * array, then sendOrderData adds shop, vendor and user fields and the amounts and posts the
 * request. The boolean result tells the caller whether a request was actually sent.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;
import android.text.TextUtils;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.bean.dbbean.CarSellOrderGoodsBean;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderConfirmApi extends BaseApi {

    public OrderConfirmApi(Context context) {
        super(context);
    }

    /**
     * 提交订单
     *
     * @param orderNum        商品总金额
     * @param originalAllNum  原商品金额
     */
    public boolean sendOrderData(List<CarSellOrderGoodsBean> productList, String shopNo, String shopName, String orderNum,
                                 String originalAllNum, String areaId, OnHttpResult onHttpResult) {
        SharedPreferencesUtil mSharUtils = SharedPreferencesUtil.getInstance(LegWorkApp.getApp());
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "submitTruckFour");
        requestInfo.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        try {
            JSONArray jsonArray = getJsonArray(productList);
            // If the list is empty or every line has zero quantity, nothing is sent and false is
            // returned, so the listener is never called.
            if (jsonArray.length() == 0) {
                return false;
            }
            map.put("carts", jsonArray.toString());
        } catch (Exception e) {
            // A goodsNum that is not an integer makes getJsonArray throw, but the order is still
            // sent, with carts as an empty string.
            map.put("carts", "");
        }
        map.put("username", mSharUtils.getUserName());
        map.put("vname", mSharUtils.getVendorName());
        map.put("vusername", mSharUtils.getVendorUserName());
        map.put("shopno", shopNo);
        map.put("shopname", shopName);
        map.put("spname", mSharUtils.getNikeName());
        map.put("userno", mSharUtils.getUserId());
        map.put("vendorcode", mSharUtils.getVendorCode());
        map.put("truckType", getTruckType());


        // Both amounts must parse as numbers, or NumberFormatException escapes before anything is
        // sent. oamount is included only when the two differ; for example, 90 against 100 sends
        // oamount 100 and amount 90.
        if (Double.parseDouble(orderNum) != Double.parseDouble(originalAllNum)) {
            map.put("oamount", originalAllNum);
        }
        map.put("amount", orderNum);
        int size = productList.size();

        // qty counts every bean in productList, including zero-quantity ones left out of carts;
        // for example, three beans with one at 0 give two cart entries and qty 3.
        map.put("qty", String.valueOf(size));
        map.put("paynote", "1");
        map.put("areaId", areaId);
        requestInfo.addString("para", map);
        mHttpQpwa.sendPost(requestInfo, null, true, onHttpResult);
        return true;
    }


    /**
     * Builds one JSON object for each bean whose goodsNum is empty or non-zero; for example,
     * goodsNum values 2, 0 and empty yield two objects.
     */
    private JSONArray getJsonArray(List<CarSellOrderGoodsBean> productList) throws Exception {
        int size = productList.size();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            CarSellOrderGoodsBean productBean = productList.get(i);
            JSONObject jsonObject = new JSONObject();
            // 0件商品不在订单中提交
            if (TextUtils.isEmpty(productBean.goodsNum)
                    || Integer.parseInt(productBean.goodsNum) != 0) {
                jsonObject.put("netprice", productBean.netPrice);
                jsonObject.put("id", "0");
                jsonObject.put("netprice", productBean.netPrice);
                jsonObject.put("uomqty", productBean.goodsNum);
                jsonObject.put("stkc", productBean.stkc);
                jsonObject.put("baseStkc", productBean.baseStkc);
                jsonObject.put("stkName", productBean.goodsName);
                jsonObject.put("type", productBean.salesType);
                jsonObject.put("cpMode", productBean.cpMode);
                // saleTypeNo is added only for beans with a non-empty pkNo.
                if (!TextUtils.isEmpty(productBean.pkNo)) {
                    jsonObject.put("saleTypeNo", productBean.pkNo);
                }
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }
}
