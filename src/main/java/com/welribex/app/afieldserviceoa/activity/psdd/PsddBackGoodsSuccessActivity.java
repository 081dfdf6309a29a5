/*
 * Shows the result after goods are sent back: the amount to collect, a message, and a pay-way
 * label that can be changed. Intent extras give the amount, the message and the order numbers, and
 * afterInject fills the labels and hooks the label's click. A click fetches the pay ways for the
 * current user and shows them in a popup anchored at the bottom view. Picking one posts the new
 * way for the stored order numbers and updates the label. mHttpQpwa is created in afterInject
 * before the click listener is set, and both requests use it.
 */
package com.welribex.app.afieldserviceoa.activity.psdd;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.CashOrQiantiaoWindow;
import com.welribex.app.afieldserviceoa.bean.requestBean.CashCheckPayWayBean;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PsddBackGoodsSuccessActivity extends QpwaBaseActivity {
    @Bind(R.id.psdd_returngoods_needrecivmoney_tv)
    TextView                mTvNeedReciver;
    @Bind(R.id.psdd_returngoods_remote_tv)
    TextView                mTvRemote;
    @Bind(R.id.psdd_returngoods_jiesuan)
    TextView                mTvPayWay;

    @Bind(R.id.view_pupu_bottom_aliginview)
    View mPopuAliginView;
    /**
     * These are the intent extra keys a caller sets: the amount as a string, the message, and the
     * order numbers, which are passed on as pkNos.
     */
    public static final String BACKGOODS_MONEYNUM = "backgoods_moneynum";
    public static final String BACKGOODS_MESSAGE    = "backgoods_message";
    public static final String BACKGOODS_PKNOS            = "backgoods_pknos";

    HttpQpwa mHttpQpwa;
    CashOrQiantiaoWindow mPopuwindow;
    /**
     * The order numbers from the intent, sent unchanged with every pay-way change.
     */
    String mPkNos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_psdd_retungoods_success);
        ButterKnife.bind(this);
        // This must follow ButterKnife.bind, since afterInject writes to the bound labels.
        afterInject();
    }

    @Override
    protected void afterInject(){
        super.afterInject();
        mHttpQpwa = new HttpQpwa(this);
        String money = getIntent().getStringExtra(BACKGOODS_MONEYNUM);
        String message = getIntent().getStringExtra(BACKGOODS_MESSAGE);
        mPkNos = getIntent().getStringExtra(BACKGOODS_PKNOS);
        // Sets the label's paint flags to underline only, so the pay-way text draws underlined.
        mTvPayWay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if(!TextUtils.isEmpty(message)){
            mTvRemote.setText(message);
        }
        if(!TextUtils.isEmpty(money)){
            // The amount is parsed and formatted to two decimals, so "12.5" becomes "12.50" inside
            // the receivable_remote text. A string that is not a number throws
            // NumberFormatException here.
            double receivemoney = Double.parseDouble(money);
            String str = String.format("%1$.2f", receivemoney);
            mTvNeedReciver.setText(String.format(getString(R.string.receivable_remote), str));
        }else{
            mTvNeedReciver.setText(String.format(getString(R.string.receivable_remote), "0.00"));
        }
        mTvPayWay.setOnClickListener((View v)-> {
            getCachPayList();
        });

    }

    private void showCashPayList(List<CashCheckPayWayBean> mlist){
        // Each call builds a new window from the fetched list and shows it against
        // mPopuAliginView. Picking an entry posts that way through setPayCashWay.
        mPopuwindow = new CashOrQiantiaoWindow(PsddBackGoodsSuccessActivity.this);
        mPopuwindow.setUpList(mlist);
        mPopuwindow.showPopWindow(mPopuAliginView);
        mPopuwindow.setOnItemSelectListener((String cashway)->{
           setPayCashWay(cashway);
        });
    }

    //获取支付方式列表
    private void getCachPayList(){
        // Asks the server for the pay ways of the logged-in user, whose id comes from shared
        // preferences.
        SharedPreferencesUtil snpu = SharedPreferencesUtil.getInstance(this);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getCheXiaoCheckWay");
        requestInfo.addString("type", "order");
        HashMap<String,String> maplist = new HashMap<>();
        maplist.put("userNo",snpu.getUserId());
        requestInfo.addString("para", maplist);
        mHttpQpwa.sendPost(requestInfo, null,true,new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String str) {
                if(code == 200){
                    try {
                        JSONObject object = new JSONObject(str.toString());
                        // The list is read from the reply's checkWayList field. A reply without
                        // that field lands in the JSONException catch and shows nothing, and so
                        // does an empty list.
                        List<CashCheckPayWayBean> list = JSONUtils.fromJsonArray(object.getString("checkWayList"), new TypeToken<List<CashCheckPayWayBean>>(){});
                        if(list != null && list.size()>0){
                            showCashPayList(list);
                        }
                    } catch (JSONException e) {
                    }
                }else if(!TextUtils.isEmpty(message)){
                    T.showShort(message);
                }
            }

            // On a transport failure nothing happens, and the label keeps its current text.
            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    //修改支付方式
    private void setPayCashWay(final String cashWay) {
        // Sends the selected way for every order in mPkNos. The label changes and success is told
        // only when the server answers code 200; other codes toast the server message.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "upPayNote1");
        requestInfo.addString("type", "order");
        HashMap<String,String> maplist = new HashMap<>();
        maplist.put("pkNos",mPkNos);
        maplist.put("checkWay",cashWay);
        requestInfo.addString("para", maplist);
        mHttpQpwa.sendPost(requestInfo, null,true,new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String str) {
                if (code == 200) {
                    mTvPayWay.setText(cashWay);
                    T.showShort("修改成功");
                } else if (!TextUtils.isEmpty(message)) {
                    T.showShort(message);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if(!TextUtils.isEmpty(message)) {
                    T.showShort(message);
                }
            }
        });
    }
}
