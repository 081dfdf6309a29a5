/*
 * Presenter for the reconciliation screen. getData requests the vendor's records from RESTApiImpl,
 * parses result.jsonArray with Gson when the code is 200, and otherwise reports a server error. A
 * thrown error goes to showFailureMessage. deliveryOrder posts a detail request for one order and,
 * on success, opens CourierOrderConfirmActivity with the order data as extras.
 */
package com.welribex.app.afieldserviceoa.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.activity.CourierOrderConfirmActivity;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.account.ChargeAccount;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.HashMap;
import java.util.List;

public class ChargeAccountPresenter implements ChargeAccountContract.ChargeAccountPresenter {

    private ChargeAccountContract.ChargeAccountView mChargeAccountView;
    private Activity mView;

    ChargeAccountPresenter(ChargeAccountContract.ChargeAccountView view) {
        this.mChargeAccountView = view;
    }

    /**
     * The subscribe, unSubscribe and detachActivity hooks do nothing here.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void bindActivity(Activity activity) {
        this.mView = activity;
    }

    @Override
    public void detachActivity() {

    }

    /**
     * Always returns false, even after bindActivity.
     */
    @Override
    public boolean isActivityAttached() {
        return false;
    }

    @Override
    public void getData(String vendorCode, String placeOrderUserAccount) {
        RESTApiImpl.getChargeAccountList(vendorCode, placeOrderUserAccount, PBUtil.getPD(mView))
                .subscribe(result -> {
                    // Only code 200 counts as success. Any other code, for example 500, shows the
                    // generic server-error text, not the server's message.
                    if (result.code == 200) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the List<ChargeAccount> element type, which a plain
                        // class literal loses to erasure.
                        List<ChargeAccount> list = gson.fromJson(result.jsonArray.toString(), new TypeToken<List<ChargeAccount>>() {
                        }.getType());
                        mChargeAccountView.showData(list);
                    } else {
                        mChargeAccountView.showErrorMessage();
                    }
                }, (e) -> {
                    mChargeAccountView.showFailureMessage(e.getMessage());
                });
    }

    public void deliveryOrder(Activity activity,final String pkNo, final String userNo, final String masCode,SharedPreferencesUtil spUtil) {
        RequestInfo requestInfo = new RequestInfo();
        // The request carries oper and type plus a para map holding the order key and the stored
        // user id. userNo is not sent and is only forwarded to the next screen.
        requestInfo.addString("oper", "getdetailslistNew");
        requestInfo.addString("type", "order");
        final HashMap<String, String> map = new HashMap<>();
        map.put("pkno", pkNo);
        map.put("cno", spUtil.getUserId());
        requestInfo.addString("para", map);
        new HttpQpwa<String>(activity).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int i, String s, String data) {
                CourierGoodsInfo courierGoodsInfo = JSONUtils.fromJson(data, CourierGoodsInfo.class);
                Intent intent = new Intent(activity, CourierOrderConfirmActivity.class);
                intent.putExtra("pkNo", pkNo);
                // When parsing yields null, the confirmation screen still opens, but without the
                // goods list and logistics contact extras.
                if (courierGoodsInfo != null) {
                    intent.putExtra("list", courierGoodsInfo);
                    intent.putExtra("logisctictel", courierGoodsInfo.spuserTel);
                    intent.putExtra("logiscticname", courierGoodsInfo.spName);
                }
                intent.putExtra("userNo", userNo);
                intent.putExtra("mascode", masCode);
                intent.putExtra("isNeedModify", false);
                activity.startActivity(intent);
            }
            @Override
            public void onFailed(int errCode, String errMsg) {
                // Error code 40004 shows the network-error message, and every other code shows the
                // server-error message.
                if (40004 == errCode){
                    T.showErrorNet();
                }else{
                    T.showErrorServer();
                }
            }
        });
    }
}
