/*
 * Lists the goods of one car-sales bill passed in as the "bill" extra, loads them from the server
 * with getTruck_IO_Item, and shows the total outbound quantity. The "dataFlgKey" extra and the
 * bill's statusFlg together pick one bottom-button action. The same table is checked twice: once
 * when the items arrive, to show the bar and label the button, and again on click, to confirm the
 * bill, copy a pick-up bill or copy a return bill. Each action posts to the server, and on success
 * it closes the screen with a result code that tells the caller whether a copy or a confirmation
 * happened.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellBillDetailAdapter;
import com.welribex.app.afieldserviceoa.bean.CarSellBillInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：车销-商品明细
 */
@ContentView(R.layout.view_carsell_bill_detail)
public class CarSellBillDetailActivity extends BaseActivity {
    /**
     * Result code sent after either copy action succeeds; a confirmation returns RESULT_OK
     * instead, so the caller can tell the two apart.
     */
    public static final int COPY_RESULE_OK = 10;
    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;
    @ViewInject(R.id.tv_outNum)
    private TextView tvOutNum;
    @ViewInject(R.id.btn_copyBill)
    private Button btnOk;
    @ViewInject(R.id.lv_bottom)
    private LinearLayout lvBottom;
    @ViewInject(R.id.no_data)
    private LinearLayout lvNoData;
    private CarSellBillDetailAdapter mAdapter;
    /**
     * Read once in onCreate; its pkNo keys every request and its statusFlg picks the button
     * action.
     */
    private CarSellBillInfo mBillInfo;
    /**
     * Passed to the adapter and used by the button logic; only "I" and "O" lead to an action.
     */
    private String dataFlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        mBillInfo = (CarSellBillInfo)intent.getSerializableExtra("bill");
        dataFlg = intent.getStringExtra("dataFlgKey");
        // initView has to create the adapter before getTruckIOItem runs, because its callback adds
        // the items to that adapter.
        initView();
        getTruckIOItem();
    }

    public void initView() {
        initTop();

        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rcleView.setLayoutManager(mLayoutManager);
        mAdapter = new CarSellBillDetailAdapter(dataFlg);
        rcleView.setAdapter(mAdapter);
    }

    public void initTop() {
        LayoutTop top = new LayoutTop(this);
        top.setTitle("商品明细");
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

    }

    /**
     * 改变数据显示，有数据时显示，无数据显示占位图
     *
     * @param isShow true显示数据，false不显示数据，显示占位图
     */
    public void setNoDataView(boolean isShow) {
        if (isShow) {
            rcleView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            rcleView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算出库总量
     *
     * @param infos
     */
    public void setBottomView(List<ProductInfo> infos) {
        int numRes = 0;
        for (ProductInfo info : infos) {
            // An empty or null qty2 counts as 0; for example, the values "3", "" and "5" show
            // 出库总量：8.
            numRes += Integer.parseInt(TextUtils.isEmpty(info.qty2) ? "0" : info.qty2);
        }
        tvOutNum.setText("出库总量：" + numRes);
    }

    /**
     * 确定、复制按钮点击事件
     * @param view
     */
    @OnClick(R.id.btn_copyBill)
    public void onCopyClick(View view) {
        if (dataFlg != null && dataFlg.equals("I")) {
            if (mBillInfo != null && "D".equals(mBillInfo.statusFlg)) {
                affirmBill();
            } else if (mBillInfo != null && (("N".equals(mBillInfo.statusFlg)) || ("C".equals(mBillInfo.statusFlg)))) {
                copyBill();
            }
        } else if (dataFlg != null && dataFlg.equals("O") && mBillInfo != null && "C".equals(mBillInfo.statusFlg)) {
                copyTruckIoMasBack();
        }
    }

    /**
     * 获取商品明细
     */
    private void getTruckIOItem() {
        RequestInfo quest = new RequestInfo();
        quest.addString("oper", "getTruck_IO_Item");
        quest.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        // The bill key is sent as maspkno here and in both copy requests, while affirmBill sends
        // it as pkno.
        map.put("username", spUtil.getUserName());
        map.put("maspkno", mBillInfo.pkNo);
        quest.addString("para", map);
        new HttpQpwa<String>(this).sendPost(quest, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                // A 200 without data shows the placeholder. A 200 whose list parses as null or
                // empty leaves the views unchanged.
                if (statusCode == 200 && data != null) {
                    List<ProductInfo> infos = JSONUtils.<List<ProductInfo>>fromJsonArray(data,
                            new TypeToken<List<ProductInfo>>() {
                            });
                    if (infos != null && infos.size() > 0) {
                        if (dataFlg != null && dataFlg.equals("I")) {
                            if (mBillInfo != null && "D".equals(mBillInfo.statusFlg)) {
                                // The bar is made visible only for the status pairs that
                                // onCopyClick handles, so a button shown here has an action behind
                                // it.
                                lvBottom.setVisibility(View.VISIBLE);
                                btnOk.setText("确定");
                            } else if (mBillInfo != null && (("N".equals(mBillInfo.statusFlg)) || ("C".equals(mBillInfo.statusFlg)))) {
                                lvBottom.setVisibility(View.VISIBLE);
                                btnOk.setText("复制");
                            }
                        } else if (dataFlg != null && dataFlg.equals("O")) {
                            if (mBillInfo != null && "C".equals(mBillInfo.statusFlg)) {
                                lvBottom.setVisibility(View.VISIBLE);
                                btnOk.setText("复制");
                            }
                        }
                        setNoDataView(true);
                        // addList appends, and this runs once per screen because getTruckIOItem is
                        // called only from onCreate; setBottomView then sums the same list.
                        mAdapter.addList(infos);
                        setBottomView(infos);
                    }
                } else {
                    setNoDataView(false);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                setNoDataView(false);
                // Error code 40004 is shown as a network error and every other code as a server
                // error; the three action requests below use the same split.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

        });
    }

    /**
     * 复制车销提货单
     */
    public void copyBill(){
        RequestInfo quest = new RequestInfo();
        quest.addString("oper", "cpTruck_I");
        quest.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("maspkno", mBillInfo.pkNo);
        quest.addString("para", map);
        new HttpQpwa<String>(this).sendPost(quest, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                // statusCode is not checked here: any success callback sets COPY_RESULE_OK, closes
                // the screen and toasts the server message.
                setResult(COPY_RESULE_OK);
                finish();
                T.showShort(msg);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 确认车销提货单
     */
    public void affirmBill(){
        RequestInfo quest = new RequestInfo();
        quest.addString("oper", "upTruck_I_MasThird");
        quest.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("username", spUtil.getUserName());
        map.put("pkno", mBillInfo.pkNo);
        quest.addString("para", map);
        new HttpQpwa<String>(this).sendPost(quest, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                // Unlike the copy requests, this closes the screen with RESULT_OK only on status
                // 200; any other status just toasts msg and the screen stays open.
                if (statusCode == 200) {
                    setResult(RESULT_OK);
                    finish();
                }
                T.showShort(msg);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 车销待退货中-复制单据
     */
    public void copyTruckIoMasBack() {
        RequestInfo quest = new RequestInfo();
        // Used for return bills (dataFlg "O") in status C. It calls a different server operation
        // from cpTruck_I, but the result is handled the same way.
        quest.addString("oper","copyTruckIoMasBack");
        quest.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("maspkno", mBillInfo.pkNo);
        quest.addString("para", map);
        new HttpQpwa<String>(this).sendPost(quest, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                setResult(COPY_RESULE_OK);
                finish();
                T.showShort(msg);
            }
            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
