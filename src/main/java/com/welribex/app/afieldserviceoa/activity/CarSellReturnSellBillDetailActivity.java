/*
 * Shows the goods lines of one return-sell bill, passed in the intent under "bill", by loading
 * them into a RecyclerView with the getReturnOrderMas request. When the bill's statusFlg equals
 * DELIVERED, a bottom bar is shown whose totals come from the same reply. Tapping lv_return_back
 * in that bar posts backToTruck for the bill, and a 200 reply sets RESULT_OK and closes the
 * screen. Load failures switch to the no-data view, and both requests show a network toast for
 * error code 40004 and a server toast for any other code.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellReturnSellBillDetailAdapter;
import com.welribex.app.afieldserviceoa.bean.CarSellReturnSellBillInfo;
import com.welribex.app.afieldserviceoa.bean.CarSellReturnSellDtlInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;

@ContentView(R.layout.view_carsell_return_sellbill_detail)
public class CarSellReturnSellBillDetailActivity extends BaseActivity {
    @ViewInject(R.id.rcleView)
    private RecyclerView rcleView;
    private CarSellReturnSellBillDetailAdapter mAdapter;
    private CarSellReturnSellBillInfo mBillInfo;
    @ViewInject(R.id.no_data)
    private LinearLayout lvNoData;
    @ViewInject(R.id.lv_bottom)
    private LinearLayout lvBottom;
    @ViewInject(R.id.tv_return_num)
    private TextView tvNum;
    @ViewInject(R.id.tv_return_stdnum)
    private TextView tvStdNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Callers must put a CarSellReturnSellBillInfo under "bill", because initView and both
        // requests read its fields.
        mBillInfo = (CarSellReturnSellBillInfo) getIntent().getSerializableExtra("bill");
        initView();
        // Runs after initView so mAdapter already exists when the reply arrives.
        getReturnOrderMas(mBillInfo);
    }

    public void initView() {
        initTop();
        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcleView.setLayoutManager(manager);
        mAdapter = new CarSellReturnSellBillDetailAdapter();
        rcleView.setAdapter(mAdapter);
        // Calling equals on the constant means a null statusFlg gives false and hides the bar.
        if (CarSellReturnSellListActivity.DELIVERED.equals(mBillInfo.statusFlg)) {
            lvBottom.setVisibility(View.VISIBLE);
        } else {
            lvBottom.setVisibility(View.GONE);
        }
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
     * Exactly one of the list and the empty placeholder is visible after each call.
     */
    public void setNoDataView(boolean hasData){
        if (hasData) {
            rcleView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        } else {
            rcleView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.lv_return_back)
    public void onReturnClick(View view){
        backToTruck();
    }

    private void getReturnOrderMas(CarSellReturnSellBillInfo billInfo) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getReturnOrderMas");
        info.addString("type", "return");
        HashMap<String, String> map = new HashMap<>();
        // The request body carries only the bill's masNo under the key "masno".
        map.put("masno", billInfo.masNo);
        info.addString("para", map);
        new HttpQpwa<CarSellReturnSellDtlInfo>(this).sendPost(info, CarSellReturnSellDtlInfo.class, true, new OnHttpResult<CarSellReturnSellDtlInfo>() {

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                setNoDataView(false);
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onSuccess(int code, String message, CarSellReturnSellDtlInfo t) {
                // A 200 reply with a body shows the list even if it holds no lines; for example,
                // an empty t.list leaves an empty RecyclerView instead of the placeholder.
                if (code == 200 && t != null) {
                    setNoDataView(true);
                    if (null != t.list && t.list.size() > 0) {
                        // addList appends the lines, and the load runs once per screen from
                        // onCreate.
                        mAdapter.addList(t.list);
                    }
                    // Totals are filled only for delivered bills, matching the bar visibility set
                    // in initView; appending "" turns each value into a String, so setText treats
                    // it as text and not as a resource id.
                    if (CarSellReturnSellListActivity.DELIVERED.equals(billInfo.statusFlg)) {
                        tvNum.setText(t.totalStkQty + "");
                        tvStdNum.setText(t.totalDetachQty + "");
                    }
                } else {
                    setNoDataView(false);
                }
            }
        });
    }

    public void backToTruck() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "backToTruck");
        info.addString("type", "truck");
        HashMap<String, String> map = new HashMap<>();
        // Sends the single bill under "masnos" together with its pkNo and the logged-in user's
        // name and id from spUtil.
        map.put("masnos", mBillInfo.masNo);
        map.put("pkno", mBillInfo.pkNo);
        map.put("spUserName", spUtil.getUserName());
        map.put("spUserNo", spUtil.getUserId());
        info.addString("para", map);
        // No class is given, so only the code and message of the reply are used.
        new HttpQpwa<String>(this).sendPost(info,null, true, new OnHttpResult<String>() {

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onSuccess(int code, String message, String t) {
                // The caller sees RESULT_OK only on code 200; the server message is shown as a
                // toast whatever the code.
                if (code == 200) {
                    setResult(RESULT_OK);
                    finish();
                }
                T.showShort(message);
            }
        });
    }
}
