/*
 * Shows a courier's orders awaiting payment, grouped by customer in an expandable list, with
 * keyword search, a running total of the selected orders, Bluetooth receipt printing and an
 * order-detail screen. getWaitingOrderList posts a request and fills the adapter, re-expands
 * groups and then shows either the list or the empty view. Payment runs as a chain of steps:
 * submit joins the selected orders into id and amount strings, verifySumitOrderChannelInfo checks
 * that their vendor codes share one pay channel, and confirmOrderStatus asks the server for
 * balance and coupon data. From that reply it flags problem orders, opens the back-goods result
 * screen, shows the IOU popup or starts payment. mIds, mAmounts, mAllNeedPriceDisplay and
 * mCurrentCustom are written by submit and read by the later steps, so those steps only make sense
 * after submit. Selections are saved through the adapter when the fragment pauses or becomes
 * invisible.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.CourierOrderConfirmActivity;
import com.welribex.app.afieldserviceoa.activity.psdd.PsddBackGoodsSuccessActivity;
import com.welribex.app.afieldserviceoa.adapter.CourierWaitingOrderListAdapter;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.CourierOrderInfo;
import com.welribex.app.afieldserviceoa.bean.CourierWaitingOrdrerInfo;
import com.welribex.app.afieldserviceoa.bean.PrintTicket;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;
import com.welribex.app.afieldserviceoa.core.print.PrinterFactory;
import com.welribex.app.afieldserviceoa.dialog.fragment.CommonDialogFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.CommonUtils;
import com.welribex.app.afieldserviceoa.utils.DbOrderPrintUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.view.IOUWindow;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.util.L;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明:待收款
 */

public class CourierWaitingOrderListFragment extends BaseFragment   {

    /**
     * 请求蓝牙
     */
    public static final int REQUEST_BLUETOOTH = 12;
    /**
     * Supplies the user id sent as "cno" and the salesman nickname printed on receipts; getData
     * creates it if it is still null.
     */
    public SharedPreferencesUtil spUtil;
    @ViewInject(R.id.expendListView_courierWaitingOrder)
    private FloatingGroupExpandableListView mExpandListView;
    @ViewInject(R.id.ed_waitingorders_search)
    private EditText edWaitingordersSearch;
    /**
     * Optional callback told the number of customer groups after each load; every call site checks
     * it for null.
     */
    public ShowSize mShowSize;
    /**
     * Number of customer groups from the last successful load; reset to 0 before each request, so
     * a failed request reports 0.
     */
    int size = 0;
    /**
     * Set in onAttach and again by getData; used to build the adapter, HTTP helper and detail
     * intents.
     */
    private Activity mActivity;
    private CourierWaitingOrderListAdapter mAdapter;
    @ViewInject(R.id.btn_waitingPay_Submit)
    Button mSubmit;
    @ViewInject(R.id.line_courierWaitingOrder_NoData)
    public LinearLayout mNoData;
    @ViewInject(R.id.line_courierWaitingOrder_bottom)
    RelativeLayout mBottom;
    /**
     * 打印功能所需控件
     */
    private BlueToothUtils blueToothUtils;
    PrinterFactory mPrintFactory;
    private DbUtils dbUtils;
    private Dialog dialog;
    /**
     * Comma-joined pkNo values of the selected orders, built by submit and sent as "pkNos"; also
     * passed to payment, the IOU popup and the back-goods screen.
     */
    private String mIds;
    /**
     * Sum of selected amounts that parse above zero, with back-goods bills negated; shown as the
     * amount on the back-goods result screen.
     */
    private BigDecimal mAllNeedPriceDisplay;
    /**
     * Last getBalCoupon reply; canPay and showIou read it, so it must be set before either runs.
     */
    private BanlanceAndIOUInfo mIouInfo;
    /**
     * Customer group whose custName equals a selected order's custName; when several groups match,
     * the last one visited wins. Its userNo and custName feed the payment steps.
     */
    private CourierWaitingOrdrerInfo mCurrentCustom;
    private IOUWindow iouWindow;
    /**
     * Comma-joined amounts in the same order as mIds, with back-goods bills prefixed by "-", sent
     * as "sAmounts".
     */
    private String mAmounts;
    /**
     * Cached root view, so the layout and its state survive the view being destroyed and
     * recreated.
     */
    private View mInflate;
    HttpQpwa mHttpQpwa;
    @ViewInject(R.id.tv_waitingpay_price_all)
    public TextView mPayPrice;
    @ViewInject(R.id.img_clear_btn)
    private ImageView img_clear_btn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup container, @Nullable Bundle paramBundle) {
        // Inflation, injection and adapter setup happen only once; without the null check each
        // recreation would build a new adapter and new listeners.
        if (mInflate == null) {
            mInflate = paramLayoutInflater.inflate(R.layout.view_courierwaiting_orderlistfragment, container, false);
            initView();
            initData();
        }
        // A reused view may still be attached to the old container, and a View cannot be added to
        // a second parent, so it is detached first.
        ViewGroup tobeDeletedParent = (ViewGroup) mInflate.getParent();
        if (tobeDeletedParent != null) {
            tobeDeletedParent.removeView(mInflate);
        }
        return mInflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context type fails the cast.
        this.mActivity = (Activity) context;
    }

    /**
     * Lets a caller give the activity and start a load from outside; the preferences helper is
     * created if missing because getWaitingOrderList needs the user id.
     */
    public void getData(Activity mActivity) {
        this.mActivity = mActivity;
        if (spUtil == null) {
            spUtil = SharedPreferencesUtil.getInstance(this.mActivity);
        }
        getWaitingOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes an IOU popup left open when the user returns, then clears the pay channel area id
        // stored by verifySumitOrderChannelInfo so a new payment must verify it again.
        if (iouWindow != null && iouWindow.isShowing()) {
            iouWindow.dismiss();
        }
        LegWorkApp.getApp().setDeliOrderChannelAreaId(null);
    }

    private void initView() {
        // Fills the @ViewInject fields from the inflated view; they are null until this runs, so
        // it must come before any listener is attached.
        ViewUtils.inject(this, mInflate);
        mSubmit.setOnClickListener(v -> {
            submit();
        });
        img_clear_btn.setOnClickListener(view -> {
            edWaitingordersSearch.setText("");
        });
        edWaitingordersSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Visibility follows count, the number of characters just inserted, so any pure
            // deletion hides the clear icon and any insertion shows it.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count <= 0) {
                    img_clear_btn.setVisibility(View.GONE);
                } else {
                    img_clear_btn.setVisibility(View.VISIBLE);
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
        edWaitingordersSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to ACTION_DOWN so one Enter press reloads once rather than on both
                // down and up; returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    getWaitingOrderList();
                    return false;
                }
                return false;
            }
        });

    }

    private void initData() {
        mHttpQpwa = new HttpQpwa(mActivity);
        spUtil = SharedPreferencesUtil.getInstance(mActivity);
        blueToothUtils = BlueToothUtils.getDefaultService(mActivity);
        dbUtils = DbQpwa.instance().db(mActivity);
        /**
         * 控件初始化
         */
        mAdapter = new CourierWaitingOrderListAdapter(mActivity);
        // FloatingGroupExpandableListView takes its adapter wrapped in
        // WrapperExpandableListAdapter, which drives the floating group header.
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(mAdapter);
        mExpandListView.setAdapter(wrapperAdapter);
        mPayPrice.setText("￥0.00");
        mAdapter.setOnItemSelect(new CourierWaitingOrderListAdapter.onItemSelect() {
            @Override
            public void againCountPrice(ArrayList<CourierWaitingOrdrerInfo> list) {
                // Recomputes the bottom total whenever the adapter reports a selection change; a
                // null or empty list resets it to ￥0.00.
                if (!CommonUtils.isEmpty(list)) {

                    /**
                     *应收  给消费者收款的    实付
                     */
                    BigDecimal tobePayCount = new BigDecimal(0);
                    BigDecimal s_amount = new BigDecimal(0);
                    // Only orders whose isSeclected equals 1 count. Example: selected orders of
                    // 30.00 and a 5.00 back-goods bill give 30 + (-5) = 25, shown as "￥25.00".
                    for (int i = 0; i < list.size(); i++) {
                        CourierWaitingOrdrerInfo courierWaitingOrdrerInfo = list.get(i);
                        for (int j = 0; j < courierWaitingOrdrerInfo.mCourierOrderInfos.size(); j++) {
                            CourierOrderInfo orderInfo = courierWaitingOrdrerInfo.mCourierOrderInfos.get(j);
                            if (orderInfo.isSeclected == 1) {
                                BigDecimal amountCn = new BigDecimal(orderInfo.amountCn);
                                if (orderInfo.isBackGooodsBill()) {
                                    double backgoodsPrice = Double.parseDouble(orderInfo.amountCn) * -1;
                                    tobePayCount = tobePayCount.add(new BigDecimal(backgoodsPrice));
                                } else {
                                    tobePayCount = tobePayCount.add(amountCn);
                                }
                                if (amountCn.doubleValue() > 0) {
                                    s_amount = s_amount.add(amountCn);
                                }
                            }
                        }
                    }
                    // "%1$.2f" rounds to two decimals, hiding any binary error left by building a
                    // BigDecimal from a double.
                    String toPriceStr = String.format("%1$.2f", tobePayCount.doubleValue());
                    mPayPrice.setText("￥" + toPriceStr);
                } else {
                    mPayPrice.setText("￥0.00");
                }
            }

            @Override
            public void print(CourierOrderInfo orderInfo, ImageView btn) {
                // Print mode: fetches the order details, then prints, and passes the row's button
                // so its icon can switch to printed.
                deliveryOrder(orderInfo.pkNo, orderInfo.isNotAllowDebts, btn, false, orderInfo.userNo, orderInfo.masCode, orderInfo.vendorCode);
            }

            @Override
            public void showOrderDital(CourierOrderInfo orderInfo) {
                // Detail mode: the same fetch, with a null button and the flag that opens the
                // confirm screen instead of printing.
                deliveryOrder(orderInfo.pkNo, orderInfo.isNotAllowDebts, null, true, orderInfo.userNo, orderInfo.masCode, orderInfo.vendorCode);
            }
        });
        // Removes the default group arrow and the row dividers.
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setDivider(null);
    }

    /**
     * 获取待收款列表
     */
    public void getWaitingOrderList() {
        // Requests the to-pay list (type "4") for the current user, filtered by the search box
        // text.
        RequestInfo info = new RequestInfo();
        info.addString("type", "order");
        info.addString("oper", "getToPayListNew");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "4");
        map.put("cno", spUtil.getUserId());
        // 加上一个搜索字段
        map.put("keyword", edWaitingordersSearch.getText().toString());
        info.addString("para", map);
        size = 0;
        mHttpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {

            @Override
            public void onSuccess(int code, String message, String result) {
                try {
                    // Runs on every successful reply, before the body is parsed.
                    mAdapter.restList();
                    if (result != null) {
                        JSONObject object = new JSONObject(result);
                        JSONArray orderList = object.getJSONArray("orderList");
                        List<CourierWaitingOrdrerInfo> courierWaitingOrdrerInfos =
                                JSONUtils.fromJsonArray(orderList.toString(), new TypeToken<List<CourierWaitingOrdrerInfo>>() {
                                });
                        // A non-empty list fills the adapter, restores selection and expansion,
                        // then shows the list; a null or empty result shows the empty view.
                        if (courierWaitingOrdrerInfos != null && courierWaitingOrdrerInfos.size() > 0) {
                            mAdapter.setCourierWaitingOrdrerInfos((ArrayList<CourierWaitingOrdrerInfo>) courierWaitingOrdrerInfos);
                            restoreStatus();
                            size = courierWaitingOrdrerInfos.size();
                            showData();
                        } else {
                            changeViewState();
                        }
                    } else {
                        changeViewState();
                    }
                } catch (JSONException e) {
                    if (mShowSize != null) {
                        mShowSize.showTopSize(0);
                    }
                    e.printStackTrace();
                }
                if (mShowSize != null) {
                    mShowSize.showTopSize(size);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (mShowSize != null) {
                    mShowSize.showTopSize(size);
                }
                changeViewState();
                // Code 40004 shows the network error toast and any other code the server error
                // toast; the other requests in this class handle failure the same way.
                if (40004 == code) {
                    com.welribex.app.afieldserviceoa.utils.T.showErrorNet();
                } else {
                    com.welribex.app.afieldserviceoa.utils.T.showErrorServer();
                }
            }
        });
    }

    /**
     * reset 的时候应该回复选择
     */
    private void restoreStatus() {
        // Must run after the adapter has its new data. Groups whose isExpand flag is set are
        // expanded again, so expansion survives a reload or a search.
        mAdapter.getSelect();
        mAdapter.notifyDataSetChanged();
        ArrayList<CourierWaitingOrdrerInfo> courierWaitingOrdrerInfos = mAdapter.getCourierWaitingOrdrerInfos();
        if (courierWaitingOrdrerInfos != null && courierWaitingOrdrerInfos.size() > 0) {
            for (int i = 0; i < courierWaitingOrdrerInfos.size(); i++) {
                if (courierWaitingOrdrerInfos.get(i).isExpand) {
                    mExpandListView.expandGroup(i);
                }
            }
        }
    }

    /**
     * Empty state: shows the no-data view and hides the list and the bottom pay bar.
     */
    public void changeViewState() {
        mNoData.setVisibility(View.VISIBLE);
        mExpandListView.setVisibility(View.GONE);
        mBottom.setVisibility(View.GONE);
    }

    /**
     * Opposite of changeViewState: hides the no-data view and shows the list and pay bar.
     */
    public void showData() {
        mNoData.setVisibility(View.GONE);
        mExpandListView.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Walks every selected order to build the request strings. Example: selected A at 12.50 and
     * back-goods bill B at 3.00 give mIds "A,B" and mAmounts "12.50,-3.00", each with its leading
     * comma cut off.
     */
    private void submit() {
        ArrayList<CourierWaitingOrdrerInfo> courierWaitingOrdrerInfos = mAdapter.getCourierWaitingOrdrerInfos();
        mIds = "";
        mAmounts = "";
        StringBuffer sbf = new StringBuffer();
        StringBuffer sbfAmount = new StringBuffer();
        mAllNeedPriceDisplay = new BigDecimal(0);
        Set<String> channelCodes = new HashSet<>();
        StringBuffer sbfChannelCode = new StringBuffer();
        for (int i = 0; i < courierWaitingOrdrerInfos.size(); i++) {
            CourierWaitingOrdrerInfo courierWaitingOrdrerInfo = courierWaitingOrdrerInfos.get(i);
            for (int j = 0; j < courierWaitingOrdrerInfo.mCourierOrderInfos.size(); j++) {
                CourierOrderInfo orderInfo = courierWaitingOrdrerInfo.mCourierOrderInfos.get(j);
                // Only state 1 is collected; orders marked 2 by confirmOrderStatus are skipped
                // here.
                if (orderInfo.isSeclected == 1) {
                    channelCodes.add(orderInfo.vendorCode);
                    if (orderInfo.custName.equals(courierWaitingOrdrerInfo.custName)) {
                        mCurrentCustom = courierWaitingOrdrerInfo;
                    }
                    BigDecimal amountCn = new BigDecimal(orderInfo.amountCn);
                    // Only amounts that parse above zero enter mAllNeedPriceDisplay, and
                    // back-goods bills among them are subtracted.
                    if (amountCn.doubleValue() > 0) {
                        if (orderInfo.isBackGooodsBill()) {
                            double backgoodsPrice = Double.parseDouble(orderInfo.amountCn) * (-1);
                            mAllNeedPriceDisplay = mAllNeedPriceDisplay.add(new BigDecimal(backgoodsPrice));
                        } else {
                            mAllNeedPriceDisplay = mAllNeedPriceDisplay.add(amountCn);
                        }
                    }
                    sbf.append(",");
                    sbf.append(orderInfo.pkNo);
                    //应付
                    sbfAmount.append(",");
                    if (orderInfo.isBackGooodsBill()) {
                        sbfAmount.append(new StringBuffer("-")
                                .append(orderInfo.amountCn).toString());
                    } else {
                        sbfAmount.append(orderInfo.amountCn);
                    }
                }
            }
        }
        // An empty set means nothing was selected; returning here also keeps substring(1) away
        // from empty strings, where it would throw StringIndexOutOfBoundsException.
        if (channelCodes.size() == 0) {
            com.welribex.app.afieldserviceoa.utils.T.showShort("请选择要收款的订单");
            return;
        }
        mIds = sbf.toString().substring(1);
        mAmounts = sbfAmount.toString().substring(1);
        // The HashSet removes duplicate vendor codes, so each code is sent once, in no set order.
        for (String channelCode : channelCodes) {
            sbfChannelCode.append(",").append(channelCode);
        }
        verifySumitOrderChannelInfo(sbfChannelCode.toString().substring(1));
    }

    /**
     * 检查提交订单的渠道信息是否一致
     */
    private void verifySumitOrderChannelInfo(String vendorCodes) {
        // A 200 reply stores payChannelAreaId on the app object and moves on to confirmOrderStatus
        // only when it is non-empty. A 502 reply means the vendors' pay channels differ and shows
        // a dialog, and other codes do nothing. Stream errors are only logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("vendorCodes", vendorCodes);
        RESTApiImpl.verfiyMuliChannelPay(params, PBUtil.getPD(getActivity())).subscribe(result -> {
            if (result.getCode() == 200) {
                try {
                    String payChannelAreaId = result.getData().getString("payChannelAreaId");
                    LegWorkApp.getApp().setDeliOrderChannelAreaId(payChannelAreaId);
                    if (!TextUtils.isEmpty(payChannelAreaId)) {
                        confirmOrderStatus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (result.getCode() == 502) {// 多个订单渠道信息不一致
                muliPayChannelDialog();
            }

        }, error -> {
            L.ee(error.toString());
        });
    }

    /**
     * A notice with only a confirm button that cannot be dismissed by back or outside touch; both
     * callbacks are empty, so confirming just closes it.
     */
    private void muliPayChannelDialog() {
        CommonDialogFragment fragment = new CommonDialogFragment().setContent(getString(R.string.pay_way_disunity))
                .setCancelBtnVisible(false).setConfirmText(getString(R.string.confirm)).setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
        fragment.setCancelable(false);
        fragment.show(getActivity().getFragmentManager(), "muliPayChannelDialog");
    }

    /**
     * Depends on mIds, mAmounts and mCurrentCustom from submit; mCurrentCustom must be non-null or
     * reading its userNo throws.
     */
    private void confirmOrderStatus() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getBalCoupon");
        info.addString("type", "orderpay");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkNos", mIds);
        map.put("userNo", mCurrentCustom.userNo);
        map.put("sAmounts", mAmounts);
        info.addString("para", map);
        new HttpQpwa(getActivity()).sendPost(info, BanlanceAndIOUInfo.class, true, new OnHttpResult<BanlanceAndIOUInfo>() {
            @Override
            public void onSuccess(int code, String message, BanlanceAndIOUInfo result) {
                // Problem orders are matched by orderId, not pkNo, and set to state 2, which the
                // selection checks (== 1) no longer count. The adapter is then refreshed to show
                // them.
                if (code == 200 && result != null) {
                    mIouInfo = result;
                    ArrayList<String> problemOrderIds = mIouInfo.problemOrderIds;
                    if (problemOrderIds != null && problemOrderIds.size() > 0) {
                        if (!TextUtils.isEmpty(result.message)) {
                            com.welribex.app.afieldserviceoa.utils.T.showShort(result.message);
                        } else {
                            com.welribex.app.afieldserviceoa.utils.T.showShort("有异常订单,请查看.");
                        }
                        ArrayList<CourierWaitingOrdrerInfo> list = mAdapter.getCourierWaitingOrdrerInfos();
                        for (int i = 0; i < list.size(); i++) {
                            ArrayList<CourierOrderInfo> infos = list.get(i).mCourierOrderInfos;
                            for (int j = 0; j < infos.size(); j++) {
                                for (int k = 0; k < problemOrderIds.size(); k++) {
                                    if (problemOrderIds.get(k).equals(infos.get(j).orderId)) {
                                        infos.get(j).isSeclected = 2;
                                    }
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (!TextUtils.isEmpty(result.message)) {
                        com.welribex.app.afieldserviceoa.utils.T.showShort(result.message);
                    } else {
                        canPay();
                    }

                } else if (code == 10) {
                    initToPaySuccessBackGoods(message);

                } else {
                    com.welribex.app.afieldserviceoa.utils.T.showShort(message);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (40004 == code) {
                    com.welribex.app.afieldserviceoa.utils.T.showErrorNet();
                } else {
                    com.welribex.app.afieldserviceoa.utils.T.showErrorServer();
                }
            }
        });
    }

    private void initToPaySuccessBackGoods(String message) {
        // Passes the locally computed total, not a server amount, as the money figure.
        double pirceToPay = mAllNeedPriceDisplay.doubleValue();
        Intent intent = new Intent(getActivity(), PsddBackGoodsSuccessActivity.class);
        intent.putExtra("backgoods_moneynum", String.valueOf(pirceToPay));
        intent.putExtra("backgoods_message", message);
        intent.putExtra("backgoods_pknos", mIds);
        startActivity(intent);
    }

    /**
     * A positive balance or coupon value opens the IOU popup; otherwise payment starts with the
     * server-side amountCn.
     */
    private void canPay() {
        if (mIouInfo.balanceAmount > 0 || mIouInfo.totalCpValue > 0) {
            showIou();
        } else {
            IntentUtils.intentToPayWithWxForOrder(getActivity(), mIds, String.valueOf(mIouInfo.amountCn), mCurrentCustom.custName);
        }
    }

    /**
     * Reuses one popup instance. Input mode and resize are set before showing so the soft keyboard
     * resizes the popup, which is anchored on the bottom pay bar.
     */
    private void showIou() {
        if (iouWindow == null) {
            iouWindow = new IOUWindow(getActivity());
        }
        iouWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        iouWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        iouWindow.showPop(mBottom, mIouInfo, mCurrentCustom.custName, mIds);
        MobclickAgent.onEvent(getActivity(), "daifukuan");
    }

    /**
     * When the printer is not connected, opens the Bluetooth dialog with request code
     * REQUEST_BLUETOOTH instead of printing.
     */
    public void goPrint(CourierGoodsInfo info, ImageView btn) {
        // 3: printer connected
        if (blueToothUtils.mService != null && blueToothUtils.mService.getState() == 3) {
            printOrder(info);
            // The row icon switches to printed right after printOrder is called.
            btn.setImageResource(R.mipmap.printed);
        } else {
            dialog = this.blueToothUtils.initDialog(getActivity());
            blueToothUtils.openBluetooth(this, REQUEST_BLUETOOTH, dialog);
        }
    }

    /**
     * Copies the order's amounts, vendor, numbers and goods into a PrintTicket, prints it and
     * records its masNo in the local database. Nothing happens unless the service state is 3.
     */
    public void printOrder(CourierGoodsInfo info) {
        if (blueToothUtils != null && blueToothUtils.mService.getState() == 3) {
            if (mPrintFactory == null) {
                mPrintFactory = new PrinterFactory(getActivity());
            }
            PrintTicket mPrintTicket = new PrintTicket();
            mPrintTicket.setAmount(info.amount);
            mPrintTicket.setDiffMiscAmt(info.diffMiscAmt);
            mPrintTicket.setMiscPayAmt(info.miscPayAmt);
            mPrintTicket.setsAmount(info.s_amount);
            mPrintTicket.setTitle(info.vendorName);
            mPrintTicket.setMasNo(info.masNo);
            mPrintTicket.setFoodsaflyLiceNum(info.foodsaflyLiceNum);
            mPrintTicket.setCustomerName(info.custName);
            // The ticket date is the moment of printing, in local time.
            String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            mPrintTicket.setOrderDate(timeString);
            int goodsCount = getGoodsCount(info.list);
            mPrintTicket.setGoodsCount(goodsCount + "");
            mPrintTicket.setGoodsItemsInfo((ArrayList) info.list);
            mPrintTicket.setSalesman(spUtil.getNikeName());
            mPrintTicket.setPayNote1(info.pay_note1);
            mPrintFactory.printerOrderBill(mPrintTicket);
            DbOrderPrintUtils.savePrintOrder(info.masNo, dbUtils);
        }
    }

    /**
     * Adds each item's getGoodsAmount through BigDecimal; an empty list gives 0.0.
     */
    public double getTotalAmount(List<CourierGoodsItemInfo> list) {
        BigDecimal total = new BigDecimal(0);
        for (CourierGoodsItemInfo info : list) {
            total = total.add(new BigDecimal(info.getGoodsAmount()));
        }
        return total.doubleValue();
    }

    /**
     * Takes qyt2 when present, else qyt1, else nothing. Example: items with qyt2 "2" and qyt1 "3"
     * give 5. A non-numeric value throws NumberFormatException.
     */
    private int getGoodsCount(List<CourierGoodsItemInfo> list) {
        int quantity = 0;
        for (CourierGoodsItemInfo info : list) {
            if (info.qyt2 != null) {
                quantity += Integer.parseInt(info.qyt2);
            } else if (info.qyt1 != null) {
                quantity += Integer.parseInt(info.qyt1);
            }
        }
        return quantity;
    }

    /**
     * Fetches the details of one pkNo and uses the first element of the reply, either to print or
     * to open the confirm screen. Both modes share the same request.
     */
    private void deliveryOrder(final String pkno, final String isNotAllowDepts, final ImageView btn, boolean isShowOrderDital, String mUserNo, String mascode, String vendorCode) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getdetailslists");
        info.addString("type", "order");
        HashMap<String, String> map = new HashMap<>();
        map.put("pknos", pkno);
        map.put("cno", spUtil.getUserId());
        info.addString("para", map);
        new HttpQpwa(getActivity()).sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String result) {
                List<CourierGoodsInfo> list = null;
                if (200 == code && result != null) {
                    list = JSONUtils.fromJsonArray(result, new TypeToken<List<CourierGoodsInfo>>() {
                    });
                }
                // A non-200 code, a null body or an empty list only shows the server message.
                if (list == null || list.isEmpty()) {
                    com.welribex.app.afieldserviceoa.utils.T.showShort(message);
                    return;
                }
                if (isShowOrderDital) {
                    // Opens the confirm screen read-only (isNeedModify false) with request code 1,
                    // passing the first detail and the order's user, mas and vendor codes.
                    Intent intent = new Intent(mActivity, CourierOrderConfirmActivity.class);
                    intent.putExtra("pkNo", pkno);
                    intent.putExtra("list", (Serializable) list.get(0));
                    intent.putExtra("userNo", mUserNo);
                    intent.putExtra("mascode", mascode);
                    intent.putExtra("logisctictel", list.get(0).spuserTel);
                    intent.putExtra("logiscticname", list.get(0).spName);
                    intent.putExtra("isNotAllowDepts", isNotAllowDepts);
                    intent.putExtra("vendorCode", vendorCode);
                    intent.putExtra("isNeedModify", false);
                    startActivityForResult(intent, 1);
                } else {
                    Log.d("code=" + code + "  info=" + result);
                    if (200 == code && result != null) {
                        goPrint(list.get(0), btn);
                    } else {
                        com.welribex.app.afieldserviceoa.utils.T.showShort(message);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (40004 == code) {
                    com.welribex.app.afieldserviceoa.utils.T.showErrorNet();
                } else {
                    com.welribex.app.afieldserviceoa.utils.T.showErrorServer();
                }
            }
        });
    }

    /**
     * 显示顶部订单数量的回调接口
     */

    public interface ShowSize {
        /**
         * Receives the number of customer groups after each load attempt.
         */
        public void showTopSize(int size);
    }

    /**
     * 设置 接口对象
     *
     * @param showSize
     */
    public void setShowSize(ShowSize showSize) {
        this.mShowSize = showSize;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current selections when the fragment pauses.
        mAdapter.saveSelectToLocal();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Saves selections when hidden, for example by paging away. The null check is needed
        // because the visibility hint can arrive before onCreateView has created the adapter.
        if (!isVisibleToUser) {
            if (mAdapter != null) {
                mAdapter.saveSelectToLocal();
            }
        }
    }

}
