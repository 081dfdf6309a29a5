/*
 * Shows one shop's delivery orders in a floating-group expandable list, totals the amount to
 * collect, and runs sign-off and payment for them. initData reads the shop from the "info" extra
 * and loads its orders. Each successful load refills the adapter and rebuilds orderList,
 * mDisplayPayOrderPrice and mAmountAllOrders, which every later step reads. Confirming calls
 * verifySumitOrderChannelInfo, then submitOrder, then getBalCouponData when the server reports
 * isBill "N"; that ends in the IOU window, the WeChat payment screen or the returned-goods success
 * screen. Rejecting an order or coming back from PriceVarianceActivity reloads the list.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.psdd.PsddBackGoodsSuccessActivity;
import com.welribex.app.afieldserviceoa.adapter.ShopOrderExpandAdapter;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.CourierShopOrderInfo;
import com.welribex.app.afieldserviceoa.bean.LogistShopInfo;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;
import com.welribex.app.afieldserviceoa.bean.requestBean.CourierOrderSubmit;
import com.welribex.app.afieldserviceoa.core.widget.dialog.CommonRemoteDialog;
import com.welribex.app.afieldserviceoa.dialog.fragment.CommonDialogFragment;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.IOUWindow;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.util.L;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺收货列表页面
 */

@ContentView(R.layout.view_shop_order)
public class CourierShopOrderActivity extends BaseActivity {
    /**
     * Request code for PriceVarianceActivity; onActivityResult reloads the list for it whatever
     * the result code is.
     */
    public static final int REQUEST_CODE = 11;
    @ViewInject(R.id.layout_bottom)
    private RelativeLayout layout_bottom;
    /**
     * Created on the first showIou call and then reused; its dismiss listener sets RESULT_OK and
     * finishes this activity.
     */
    private IOUWindow iouWindow;
    @ViewInject(R.id.order_list)
    private FloatingGroupExpandableListView expandableListView;
    private ShopOrderExpandAdapter adapter;
    @ViewInject(R.id.price_all)
    private TextView allPrice;
    /**
     * One submit entry per loaded order, rebuilt by getAllPrice; it stays null until the first
     * list arrives.
     */
    private List<CourierOrderSubmit> orderList;
    /**
     * Group position of the last remark click.
     */
    private int intentPosition;
    /**
     * User number of the shop from the "info" extra, sent as userno when loading orders and as
     * userNo when fetching balance and coupons.
     */
    private String userId;

    /**
     * Every order amount, each preceded by a comma, with a minus sign before returned-goods
     * amounts; getBalCouponData drops the first comma.
     */
    String mAmountAllOrders;

    /**
     * Amount to collect: positive order amounts are added and positive returned-goods amounts are
     * subtracted.
     */
    BigDecimal mDisplayPayOrderPrice;

    private LogistShopInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing fires the window's listener, so returning to this screen while the IOU window
        // is up closes the activity with RESULT_OK.
        if (iouWindow != null && iouWindow.isShowing()) {
            iouWindow.dismiss();
        }
        // Clears the pay channel area id that verifySumitOrderChannelInfo stores on the app.
        LegWorkApp.getApp().setDeliOrderChannelAreaId(null);
    }
    /**
     * 拒收
     * @param masNo
     */
    private void orderReject(final String masNo) {
        // Sends a batch reject for one master order number with an empty difference remark; a 200
        // reloads the list, and any server message is shown whatever the code.
        final RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "batchreject");
        requestInfo.addString("type", "order");
        Map<String, String> para = new HashMap<>();
        para.put("masNo", masNo);
        para.put("diffremark", "");
        requestInfo.addString("para", para);
        HttpQpwa<String> http = new HttpQpwa<>(this);
        http.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (code == 200) {
                    getShopOrder(spUtil.getUserId(), userId);
                }
                if (!TextUtils.isEmpty(msg)) {
                    T.showShort(msg);
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                // Code 40004 is treated as a network error and closes the screen; any other
                // failure only shows a server error.
                if (40004 == code) {
                    T.showErrorNet();
                    finish();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    public void initView() {
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setTitle("店铺订单");
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        adapter = new ShopOrderExpandAdapter(CourierShopOrderActivity.this);
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(adapter);
        expandableListView.setAdapter(wrapperAdapter);

        // Returning false leaves the click unhandled, so groups still expand and collapse as
        // usual.
        expandableListView.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return false;
            }
        });

        // Rejecting asks for confirmation first; only the confirm button calls orderReject.
        adapter.setOrderRejectListener(masNo -> new CommonRemoteDialog(CourierShopOrderActivity.this)
                .buildContent(getString(R.string.dialog_confirm_rejectorder))
                .setUpCallBack(new CommonRemoteDialog.CallBack() {
                    @Override
                    public void onMakeSureClick() {
                        orderReject(masNo);
                    }

                    @Override
                    public void onCancleClick() {

                    }
                }).show(getFragmentManager(), "rejectorder"));

        adapter.setOnRemarkClickListener(new ShopOrderExpandAdapter.OnRemarkClickListener() {
            @Override
            public void onRemarkClickListener(int groupPosition, int childPosition) {
                intentPosition = groupPosition;
                ArrayList<CourierShopOrderInfo> groupList = (ArrayList<CourierShopOrderInfo>) adapter.getGroupList();
                ArrayList<CourierGoodsItemInfo> courierGoodsList =
                        (ArrayList<CourierGoodsItemInfo>) adapter.getCourierGoodsList(groupPosition);
                // Only goods with qyt1 set open the price variance screen; other goods just get a
                // toast.
                if (courierGoodsList.get(childPosition).qyt1!=null){
                    Intent intent = new Intent(CourierShopOrderActivity.this, PriceVarianceActivity.class);
                    intent.putExtra("CourierGoodsItemInfo", courierGoodsList);
                    intent.putExtra("position",childPosition);
                    intent.putExtra("aloneNum",courierGoodsList.get(childPosition).getDetach_qty());
                    intent.putExtra("aloneUnit",courierGoodsList.get(childPosition).getStdUom());
                    intent.putExtra("changeRatio",courierGoodsList.get(childPosition).getModel_num());
                    intent.putExtra("realUnit",courierGoodsList.get(childPosition).getUom());
                    intent.putExtra("keylctate",courierGoodsList.get(childPosition).getLc_rate());
                    intent.putExtra("keyuomkty",courierGoodsList.get(childPosition).getGoodsNum());
                    intent.putExtra("stkc",courierGoodsList.get(childPosition).getGoodsId());
                    intent.putExtra("masno",groupList.get(groupPosition).orderId);
                    // The master code is read from the group's first goods item, not from the
                    // clicked one.
                    intent.putExtra("mascode",courierGoodsList.get(0).mas_code);
                    // Started for a result so that onActivityResult can reload the orders
                    // afterwards.
                    startActivityForResult(intent, REQUEST_CODE);
                }else
                {
                    Toast.makeText(CourierShopOrderActivity.this, R.string.courier_order_not_change, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initData() {
        // The caller must pass a LogistShopInfo as "info"; without it, reading userId throws a
        // NullPointerException.
        mInfo = (LogistShopInfo) getIntent().getSerializableExtra("info");
        userId = mInfo.userId;
        // The first argument is the id from spUtil, sent as lucode; the second is the shop's user
        // number.
        getShopOrder(spUtil.getUserId(), userId);
    }

    public void setAllPriceView(List<CourierShopOrderInfo> list) {
        getAllPrice(list);
        allPrice.setText(String.format(String.format("应收金额 ￥%1$.2f", mDisplayPayOrderPrice.doubleValue())));
    }

    public void getAllPrice(List<CourierShopOrderInfo> list) {
        // Replaces orderList and both totals, so they always match the list that loaded last.
        orderList = new ArrayList<>();
        mDisplayPayOrderPrice = new BigDecimal(0);
        BigDecimal realOrderAmount = new BigDecimal(0);
        StringBuffer mAmountAllBuffer = new StringBuffer();

        for (CourierShopOrderInfo info : list) {

            CourierOrderSubmit order = new CourierOrderSubmit();

            // This constructor throws a NullPointerException on a null amount and a
            // NumberFormatException on a non-numeric one.
            BigDecimal bigDecimal = new BigDecimal(info.sAmount);
            order.cno = spUtil.getUserId();
            order.amount = bigDecimal.toString();
            order.pkno = info.pkNo;
            order.type = info.masCode;
            order.vendorCode = info.vendorCode;
            // Example: a normal order of 30.00 and a returned-goods order of 10.00 give a total of
            // 20 and amounts ",30.00,-10.00". A zero or negative amount is listed as it is but not
            // added to the total.
            if (bigDecimal.doubleValue() > 0) {
                if (info.isBackGoodsBill()) {
                    mAmountAllBuffer.append(",").append("-").append(info.sAmount);
                    mDisplayPayOrderPrice = mDisplayPayOrderPrice.add(new BigDecimal(Double.parseDouble(info.sAmount) * -1));
                } else {
                    mAmountAllBuffer.append(",").append(info.sAmount);
                    mDisplayPayOrderPrice = mDisplayPayOrderPrice.add(bigDecimal);
                }
                realOrderAmount = realOrderAmount.add(bigDecimal);
            } else {
                mAmountAllBuffer.append(",").append(info.sAmount);
            }
            // Every order is added for submission, including ones whose amount is zero or below.
            orderList.add(order);
        }
        mAmountAllOrders = mAmountAllBuffer.toString();
    }

    /**
     * 获取多渠道的支付渠道id
     * @param vendorCodes
     */
    private void verifySumitOrderChannelInfo(String vendorCodes) {
        // Asks the server for the pay channel of these vendor codes, showing a progress dialog
        // from PBUtil.
        HashMap<String, String> params=new HashMap<>();
        params.put("vendorCodes",vendorCodes);
        RESTApiImpl.verfiyMuliChannelPay(params,PBUtil.getPD(this)).subscribe(result -> {
                    // On 200 the returned channel area id is stored on the app, and orders are
                    // signed only when it is non-empty. On 502 only the pay_way_disunity notice
                    // appears. Other codes do nothing, and errors are only logged.
                    if (result.getCode() == 200) {
                        try {
                            String payChannelAreaId = result.getData().getString("payChannelAreaId");
                            LegWorkApp.getApp().setDeliOrderChannelAreaId(payChannelAreaId);
                            // The JSON of the whole orderList is passed on, not the vendor codes.
                            if (!TextUtils.isEmpty(payChannelAreaId)) submitOrder(JSONUtils.parser2json(orderList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if (result.getCode() == 502) {
                        muliPayChannelDialog();
                    }
                }, throwable -> L.ee(throwable.toString()));
    }


    private void muliPayChannelDialog(){
        // A notice with only a confirm button that back or an outside touch cannot close; both
        // callbacks do nothing, so the user stays on this screen.
        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        commonDialogFragment
                .setContent(getString(R.string.pay_way_disunity))
                .setCancelBtnVisible(false)
                .setConfirmText(getString(R.string.confirm))
                .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onConfirm() {
                    }
                });
        commonDialogFragment.setCancelable(false);
        commonDialogFragment.show(getFragmentManager(),"muliPayChannelDialog");
    }

    /**
     * 订单确认收货
     * @param view
     */
    @OnClick(R.id.btn_order)
    public void onSubmitClick(View view) {
        // orderList stays null until a list has loaded, and is empty after an empty one.
        if (orderList == null || orderList.size() == 0) {
            T.showShort("没有要签收的订单");
            return;
        }
        // Sign-off starts only after the user confirms.
        new CommonRemoteDialog(this).buildContent(getString(R.string.dialog_confirm_order))
                .setUpCallBack(new CommonRemoteDialog.CallBack() {
                    @Override
                    public void onMakeSureClick() {
                        verifySumitOrderChannelInfo(getVendorCodes(orderList));
                    }
                    @Override
                    public void onCancleClick() {
                    }
                }).show(getFragmentManager(), "confirmorder");
    }

    public String getOrderListString(List<CourierOrderSubmit> orderList) {
        // Joins pkNo values with commas: P1 and P2 build ",P1,P2", which becomes "P1,P2" once the
        // first character is dropped. Null or empty input returns null.
        StringBuilder builder = new StringBuilder();
        if (orderList == null || orderList.size() == 0) {
            return null;
        }
        for (CourierOrderSubmit order : orderList) {
            builder.append("," + order.pkno);
        }
        String orderString = builder.toString().substring(1);
        return orderString;
    }
    public String getVendorCodes(List<CourierOrderSubmit> orderList) {
        // The set removes duplicate vendor codes: A, B, A gives A and B in no fixed order, joined
        // as "A,B" or "B,A".
        Set<String>set=new HashSet<>();
        StringBuilder builder = new StringBuilder();
        if (orderList == null || orderList.size() == 0) {
            return null;
        }
        for (CourierOrderSubmit order : orderList) {
            set.add(order.vendorCode);
        }
        for (String ve : set) {
            builder.append(",").append(ve);
        }
        String vendorCodes = builder.toString().substring(1);
        return vendorCodes;
    }
    //获取shop店铺单据列表
    private void getShopOrder(String lucode, String userNo) {
        // Loads this shop's order list; a failure only shows an error toast and keeps the current
        // data.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getlogisticitemWireless");
        requestInfo.addString("type", "order");
        Map<String, String> para = new HashMap<>();
        para.put("lucode", lucode);
        para.put("userno", userNo);
        requestInfo.addString("para", para);
        HttpQpwa<String> http = new HttpQpwa<>(this);
        http.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (200 == code) {
                    try {
                        final JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("lolist")) {
                            // A malformed body is caught below, only printed, and changes nothing.
                            List<CourierShopOrderInfo> list = JSONUtils.fromJsonArray(jsonObject.getJSONArray("lolist").toString(), new TypeToken<List<CourierShopOrderInfo>>() {});
                            // A missing lolist leaves the adapter, the total and
                            // orderList as they were.
                            if (list != null) {
                                adapter.setList(list);
                                setAllPriceView(list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 送货管理-订单签收
     *
     * @param vendorCodes
     */
    public void submitOrder(String vendorCodes) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "batchorderstate");
        requestInfo.addString("type", "order");
        Map<String, String> para = new HashMap<>();
        // The value is the orderList JSON passed in by verifySumitOrderChannelInfo.
        para.put("orderlist", vendorCodes);
        para.put("userno", spUtil.getUserId());
        requestInfo.addString("para", para);
        HttpQpwa<String> http = new HttpQpwa<>(this);
        http.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                // Further steps run only on code 200 with a body. A body without an isBill key
                // leaves the screen open with nothing more happening.
                if (code == 200 && result != null) {

                    // The signed pkNos come from orderList, so they match what was just submitted.
                    CommonRequest.getPosAndUpload(getApplication(),"L",getOrderListString(orderList));

                    MobclickAgent.onEvent(CourierShopOrderActivity.this, "querendingdandian");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("isBill")) {
                            String isBill = jsonObject.getString("isBill");
                            // Only "N" goes on to the balance and coupon check; any other isBill
                            // value closes the screen with a toast.
                            if(!TextUtils.isEmpty(isBill) && "N".equals(isBill)){
                                //判断是否退货
                                getBalCouponData();
                            }else{
                                finish();
                                T.showShort("该客户订单无需您收款，总部会统一安排收款");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CourierShopOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Every failure is logged; 40004 also closes the screen.
                com.welribex.qpwalib.utils.Log.e("errorcode=" + code + " msssage=" + msg);
                if (40004 == code) {
                    T.showErrorNet();
                    finish();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }


    /**
     * 计算白条和优惠券
     */
    private void getBalCouponData() {

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getBalCoupon");
        requestInfo.addString("type", "orderpay");
        Map<String, String> para = new HashMap<>();
        // pkNos and amounts are sent in the same order, both built from the list that loaded last.
        // substring(1) drops the leading comma of mAmountAllOrders, which is non-empty because
        // onSubmitClick refuses an empty list.
        para.put("pkNos", getOrderListString(orderList));
        para.put("userNo", userId);
        para.put("sAmounts", mAmountAllOrders.substring(1));
        requestInfo.addString("para", para);
        HttpQpwa<BanlanceAndIOUInfo> http = new HttpQpwa<>(this);
        http.sendPost(requestInfo, BanlanceAndIOUInfo.class, true, new OnHttpResult<BanlanceAndIOUInfo>() {
            @Override
            public void onSuccess(int code, String msg, BanlanceAndIOUInfo info) {
                // Problem orders or a server message stop here with a toast; only a clean answer
                // reaches canPay. Code 10 goes to the returned-goods screen.
                if (code == 200 && info != null) {
                    ArrayList<String> problemOrderIds = info.problemOrderIds;
                    if (problemOrderIds != null && problemOrderIds.size() > 0) {
                        //有异常单
                        if (!TextUtils.isEmpty(info.message)) {
                            Toast.makeText(CourierShopOrderActivity.this, info.message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CourierShopOrderActivity.this, "有异常订单,请查看.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //无异常单
                        if (!TextUtils.isEmpty(info.message)) {
                            Toast.makeText(CourierShopOrderActivity.this, info.message, Toast.LENGTH_SHORT).show();
                        }else{
                            //可以进行结算，进入支付
                            canPay(info);
                        }
                    }
                } else if (code == 10) {
                    //全部为退货，不可支付
                    initToPaySuccessBackGoods(msg);
                } else {
                    Toast.makeText(CourierShopOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    private void canPay(BanlanceAndIOUInfo info) {
        // Any positive balance or coupon value opens the IOU window. Otherwise payment opens with
        // amountCn, and the screen closes with RESULT_OK.
        if (info.balanceAmount > 0 || info.totalCpValue > 0) {
            // 有余额可用(部分扣款)
            showIou(info);
        } else {
            IntentUtils.intentToPayWithWxForOrder(this, getOrderListString(orderList), String.valueOf(info.amountCn),mInfo.custName);
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initToPaySuccessBackGoods(String msg) {
        Intent intent = null;
        intent = new Intent(this, PsddBackGoodsSuccessActivity.class);
        // Passes the signed total as a double string, such as "20.0" for the 30.00 order and 10.00
        // return above.
        intent.putExtra("backgoods_moneynum", String.valueOf(mDisplayPayOrderPrice.doubleValue()));
        intent.putExtra("backgoods_message", msg);
        intent.putExtra("backgoods_pknos", getOrderListString(orderList));
        startActivity(intent);
        finish();
    }

    public void showIou(BanlanceAndIOUInfo bai) {
        // The window and its dismiss listener are built once; later calls only show it again with
        // new data.
        if (iouWindow == null) {
            iouWindow = new IOUWindow(this);
            iouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        // Lets the soft keyboard resize the window so its input stays visible.
        iouWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        iouWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        iouWindow.showPop(layout_bottom, bai, mInfo.custName, getOrderListString(orderList));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result from the price variance screen, including a cancel.
        if (requestCode == REQUEST_CODE) {
            getShopOrder(spUtil.getUserId(), userId);
        }
    }
}
