/*
 * Shows one mall order's details and lets the user cancel or confirm it. onCreate injects the
 * views and builds the goods and logistics lists. initData then reads the order id and list index
 * from the launching Intent and calls orderDetails, whose success callback parses the reply into
 * order and hands it to updateView. updateView fills the text fields and toggles the optional
 * rows. The cancel and confirm buttons send setOrderStatus requests for the loaded order, and on
 * success the activity sets RESULT_OK carrying the index back to its caller.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.OrderDetailsLogisticsInfoAdapter;
import com.welribex.app.afieldserviceoa.adapter.mall.OrderGoodsComplimentaryAdapter;
import com.welribex.app.afieldserviceoa.adapter.mall.OrderGoodsListAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.GiftInfo;
import com.welribex.app.afieldserviceoa.bean.mall.GiftLabel;
import com.welribex.app.afieldserviceoa.bean.mall.OrderCouponInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderDetailsInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderItemInfo;
import com.welribex.app.afieldserviceoa.bean.mall.OrderLogisticsInfo;
import com.welribex.app.afieldserviceoa.core.modlue.FullyLinearLayoutManager;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.OrderUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情
 */
@ContentView(R.layout.view_order_details)
public class OrderDetailsActivity extends BaseActivity {
    @ViewInject(R.id.order_status)
    private TextView orderStatus;
    @ViewInject(R.id.order_id)
    private TextView orderId;
    @ViewInject(R.id.order_total_money)
    private TextView orderTotalMoney;
    @ViewInject(R.id.discount_amount)
    private TextView discountAmount;
    @ViewInject(R.id.freight_amount)
    private TextView freightAmount;
    @ViewInject(R.id.points_amount)
    private TextView pointsAmount;
    @ViewInject(R.id.already_pay_amount)
    private TextView alreadyPayAmount;
    @ViewInject(R.id.pay_money)
    private TextView payMoney;

    @ViewInject(R.id.consignee)
    private TextView consignee;
    @ViewInject(R.id.mobile)
    private TextView mobile;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.salsesman_phone)
    private TextView salsesman_phone;
    @ViewInject(R.id.salesman_tv)
    private TextView salesman_tv;
    @ViewInject(R.id.order_notification_mobile)
    private TextView orderNotificationMobile;
    @ViewInject(R.id.pay_way)
    private TextView payWay;
    @ViewInject(R.id.remark_info)
    private TextView remarkInfo;
    @ViewInject(R.id.linear_remark_info)
    private LinearLayout linearRemarkInfo;

    @ViewInject(R.id.cancel_order)
    private Button cancelOrder;

    @ViewInject(R.id.submit_order)
    private Button submitOrder;
    @ViewInject(R.id.goods_list)
    private RecyclerView goodsList;

    @ViewInject(R.id.recycle_logistics)
    private RecyclerView logisticsInfo;

    @ViewInject(R.id.points_amount_ll)
    private LinearLayout pointsAmountLl;//积分
    @ViewInject(R.id.already_pay_amount_ll)
    private LinearLayout alreadyPayAmountLl;//已支付
    @ViewInject(R.id.discount_amount_ll)
    private LinearLayout discountAmountLl;//优惠卷
    @ViewInject(R.id.freight_amount_ll)
    private LinearLayout freightAmountLl;//运费

    @ViewInject(R.id.no_logistics)
    private TextView noLogistics;
    @ViewInject(R.id.lvOrderPay)
    private LinearLayout lvOrderPay;

    @ViewInject(R.id.lvOrderNetPrice)
    private LinearLayout lvOrderNetPrice;
    @ViewInject(R.id.tvOrderNetPrice)
    private TextView tvOrderNetPrice;

    @ViewInject(R.id.label_complimentary)
    private TextView labelComplimentary;
    @ViewInject(R.id.complimentary_list)
    private RecyclerView complimentaryList;

    /**
     * Order loaded by orderDetails; it stays null until a reply with an "order" object parses, and
     * a later failed load keeps the previous value.
     */
    private OrderDetailsInfo order;
    private OrderGoodsListAdapter goodsadapter;
    private OrderDetailsLogisticsInfoAdapter logisticsAdapter;

    /**
     * Both userid and shopid are filled from the stored shop id in initData, so they hold the same
     * value.
     */
    private String userid;
    private String shopid;
    private SharedPreferencesUtil spUtil;
    /**
     * Starts empty and is set only when updateView sees a non-empty delivery phone, so the call
     * button reports no contact until then.
     */
    private String senderPhone = "";
    /**
     * List index passed in as "index", -1 when absent, and returned unchanged in the result Intent
     * after a status change.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection fills the @ViewInject fields, so it has to run before initView and initData,
        // which use them; spUtil is likewise needed by initData and the add-to-cart listener.
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        spUtil = SharedPreferencesUtil.getInstance(this);
        initView();
        initData();
    }

    public void initData() {
        // A missing "orderid" extra falls back to 594 rather than failing, so a request is sent
        // even without the extra.
        int id = getIntent().getIntExtra("orderid", 594);
        position = getIntent().getIntExtra("index", -1);
        userid = spUtil.getShopId();
        shopid = spUtil.getShopId();
        orderDetails(id, userid);
    }

    public void initView() {
        setTop();
        // The goods adapter starts empty and is filled by updateView after the detail reply
        // arrives.
        goodsList.setLayoutManager(new FullyLinearLayoutManager(this));
        goodsadapter = new OrderGoodsListAdapter(this);
        goodsList.setAdapter(goodsadapter);
        goodsadapter.setListener(new OrderGoodsListAdapter.ClickListener() {
            @Override
            public void addCart(OrderItemInfo orderItemInfo) {
                HashMap<String, String> param = new HashMap<>();
                param.put("userid", shopid);
                param.put("cartkey", userid);
                param.put("stkc", orderItemInfo.stkC);
                param.put("buynum", orderItemInfo.uomQty);
                param.put("spuserno", spUtil.getUserId());
                MobclickAgent.onEvent(OrderDetailsActivity.this,"changdingadd");
                CommonRequest.addCart(OrderDetailsActivity.this, param);
            }
        });

        logisticsInfo.setLayoutManager(new FullyLinearLayoutManager(this));
        logisticsAdapter = new OrderDetailsLogisticsInfoAdapter(this);
        logisticsInfo.setAdapter(logisticsAdapter);

    }

    /**
     * Fills the screen from a parsed order and is called from the orderDetails success callback
     * once order is non-null. Optional money rows are shown only for positive amounts and hidden
     * otherwise, so a repeated call resets them.
     */
    public void updateView(OrderDetailsInfo order, List<OrderLogisticsInfo> logisiList, List<OrderCouponInfo> orderCouponInfo) {

        // The cancel button is only made visible here, never hidden, so its starting state comes
        // from the layout.
        if (OrderUtils.isCancelOrder(order.paymentType, order.statusFlg)) {
            cancelOrder.setVisibility(View.VISIBLE);
        }
        orderStatus.setText(String.format("订单状态：%s", OrderUtils.showOrderStatus(order.statusFlg)));
        orderId.setText(order.masNo);
        // Amounts print with two decimals, e.g. an amount of 12.5 shows as ￥12.50.
        orderTotalMoney.setText(String.format("￥%1$.2f", order.amount));
        // couponAmount is a string. Empty hides the row, a number above zero shows it with a minus
        // sign, and a non-numeric value makes parseDouble throw out of updateView.
        if (!TextUtils.isEmpty(order.couponAmount) && Double.parseDouble(order.couponAmount) > 0) {
            discountAmountLl.setVisibility(View.VISIBLE);
            discountAmount.setText(String.format("-￥%1$.2f", Double.parseDouble(order.couponAmount)));
        } else {
            discountAmountLl.setVisibility(View.GONE);
        }
        if (order.freight > 0) {
            freightAmountLl.setVisibility(View.VISIBLE);
            freightAmount.setText(String.format("+￥%1$.2f", order.freight));
        } else {
            freightAmountLl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.pointsAmount) && Double.parseDouble(order.pointsAmount) > 0) {
            pointsAmountLl.setVisibility(View.VISIBLE);
            pointsAmount.setText(String.format("-￥%1$.2f", Double.parseDouble(order.pointsAmount)));
        } else {
            pointsAmountLl.setVisibility(View.GONE);
        }
        // Already-paid money is shown as a deduction, with a minus sign.
        if (order.oAmount > 0) {
            alreadyPayAmountLl.setVisibility(View.VISIBLE);
            alreadyPayAmount.setText(String.format("-￥%1$.2f", order.oAmount));
        } else {
            alreadyPayAmountLl.setVisibility(View.GONE);
        }
        // Amount to pay is amount minus miscPayAmt plus freight; e.g. amount 100, miscPayAmt 20
        // and freight 5 give ￥85.00.
        BigDecimal payMoneyBigDecimal = ((new BigDecimal(order.amount))
                .subtract(new BigDecimal(order.miscPayAmt))
                .add(new BigDecimal(order.freight)));

        payMoney.setText(String.format("￥%1$.2f", (payMoneyBigDecimal.doubleValue())));
        consignee.setText(order.receiverName);
        mobile.setText(order.receiverMobile);
        address.setText(order.receiverAddress);
        // The delivery name and phone keep their layout text when the order leaves them empty, and
        // only a non-empty phone is stored for calling.
        if (!TextUtils.isEmpty(order.logisticUserTel)) {
            salsesman_phone.setText(order.logisticUserTel);
            senderPhone = order.logisticUserTel;
        }
        if (!TextUtils.isEmpty(order.logisticUserName)) {
            salesman_tv.setText(order.logisticUserName);
        }
        orderNotificationMobile.setText(order.receiverMobile);
        payWay.setText(order.stmName);
        // A null or empty remark hides the remark row; otherwise only the text is set and the row
        // keeps its layout visibility.
        if (order.remark == null || TextUtils.isEmpty(order.remark)) {
            linearRemarkInfo.setVisibility(View.GONE);
        } else {
            remarkInfo.setText(order.remark);
        }
        // The logistics text view is shown in both cases: a fixed message when there are no
        // entries, or each description followed by a newline, e.g. entries A and B give A,
        // newline, B, newline.
        if (logisiList == null || logisiList.size() == 0) {
            noLogistics.setText("暂时没有物流信息!");
            noLogistics.setVisibility(View.VISIBLE);
        } else {
            noLogistics.setVisibility(View.VISIBLE);
            String no_logistic = "";
            for (OrderLogisticsInfo item : logisiList) {
                no_logistic += item.description + "\n";
            }
            noLogistics.setText(no_logistic);
        }
        // Goods go to the adapter only when orderItem is non-null, and nested scrolling is turned
        // off so the list does not scroll on its own.
        List<OrderItemInfo> goodslist = order.orderItem;
        if (goodslist != null) {
            goodsList.setNestedScrollingEnabled(false);
            goodsList.setHasFixedSize(false);
            goodsadapter.setList(goodslist);
        }
        // A non-null gift list, even an empty one, gets a fresh adapter and a label built by
        // getGiftLabel; a null list hides the whole parent view of the gift list instead.
        if (order.giftInfoList != null) {
            labelComplimentary.setText(getGiftLabel(order.giftInfoList));
            OrderGoodsComplimentaryAdapter giftAdapter = new OrderGoodsComplimentaryAdapter(this);
            complimentaryList.setLayoutManager(new FullyLinearLayoutManager(this));
            complimentaryList.setNestedScrollingEnabled(false);
            complimentaryList.setHasFixedSize(false);
            complimentaryList.setAdapter(giftAdapter);
            giftAdapter.setData(order.giftInfoList);
        } else {
            ViewGroup viewGroup = (ViewGroup) complimentaryList.getParent();
            viewGroup.setVisibility(View.GONE);
        }
        // A SUCCESS order swaps the pay row for the net price row, computed as amount minus
        // diffMiscAmt plus freight; e.g. 100 − 15 + 5 gives ￥90.00.
        if ("SUCCESS".equals(order.statusFlg)) {
            lvOrderPay.setVisibility(View.GONE);
            lvOrderNetPrice.setVisibility(View.VISIBLE);
            BigDecimal netpricePayMoneyBigDecimal = (new BigDecimal(order.amount)
                    .subtract(new BigDecimal(order.diffMiscAmt))
                    .add(new BigDecimal(order.freight)));
            tvOrderNetPrice.setText(String.format("￥%1$.2f", netpricePayMoneyBigDecimal.doubleValue()));
        } else {
            lvOrderPay.setVisibility(View.VISIBLE);
            lvOrderNetPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the distinct labels of all gifts in first-seen order and joins them with "/"; e.g.
     * gifts labelled [A, B] and [B, C] give "A/B/C". A null or empty list returns an empty string.
     */
    public String getGiftLabel(List<GiftInfo> giftInfos) {
        if(giftInfos == null || giftInfos.isEmpty())
            return "";
        List<String> labels = new ArrayList<>();
        StringBuffer labelName = new StringBuffer();
        for(int i=0;i<giftInfos.size();i++){
            List<GiftLabel> giftLabels = giftInfos.get(i).giftLabelList;
            // A gift without labels adds none.
            if(giftLabels == null) continue;
            for(int j=0;j<giftLabels.size();j++){
                // contains on the list keeps only the first occurrence of each label, at a cost
                // linear in the labels collected so far.
                if(!labels.contains(giftLabels.get(j).getLabel())){
                    labels.add(giftLabels.get(j).getLabel());
                }
            }
        }
        for(int i=0;i<labels.size();i++){
            if(labelName.length()==0){
                labelName.append(labels.get(i));
            }else{
                labelName.append("/");
                labelName.append(labels.get(i));
            }
        }
        return labelName.toString();
    }

    public void setTop() {
        // The top bar gets a back icon and the order-info title, and its left button closes this
        // screen.
        LayoutTop topView = new LayoutTop(this);
        topView.setImageleftButton(R.mipmap.icon_back_black);
        topView.setTitle(getString(R.string.order_info));
        topView.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @OnClick(R.id.cancel_order)
    private void cancelOrderOnClick(View view) {
        setOrderStatus(String.valueOf(order.pkNo), "CLOSE");
    }

    @OnClick(R.id.submit_order)
    private void submitOrderOnclick(View view) {
        // Nothing is sent until an order has loaded, since its pkNo is the id posted.
        if (order == null) {
            return;
        }
        setOrderStatus(String.valueOf(order.pkNo), "SUCCESS");
    }

    @OnClick(R.id.salsesman_phone)
    private void callSenderPhone(View view) {
        if (TextUtils.isEmpty(senderPhone) || senderPhone.equals("null")) {
            T.showShort("该配送员暂未提供联系方式");
        } else {
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String iccarNum = manager.getSimOperator();
            if (TextUtils.isEmpty(iccarNum)) {
                Toast.makeText(this, "您的手机没有插入sim卡", Toast.LENGTH_SHORT).show();
            } else {
                // ACTION_CALL dials directly rather than opening the dialer, and it needs the
                // CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + senderPhone)));
            }
        }
    }

    /**
     * Posts a getDetail request for one order with the user and order ids as strings, then parses
     * the reply on success.
     */
    public void orderDetails(int orderid, String userid) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getDetail");
        info.addString("type", "order");
        HashMap paramMap = new HashMap();
        paramMap.put("userid", userid);
        paramMap.put("orderid", orderid + "");
        info.addString("para", paramMap);
        HttpQpwa<String> httpQpwa = new HttpQpwa<String>(this);
        httpQpwa.sendPost(info, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int errorcode, String msssage, Object data) {
                // A reply counts as usable only when the code is 200 and data is non-null;
                // anything else shows the no-details toast.
                if (200 == errorcode && data != null) {
                    List<OrderLogisticsInfo> list = null;
                    List<OrderCouponInfo> orderCouponInfo = null;
                    try {
                        // The reply is a JSON object with optional "order", "logistics" and
                        // "coupon" keys, each parsed only if present. Any exception stops parsing
                        // at that point and is printed, so keys after the failing one stay
                        // unparsed.
                        JSONObject orderObj = new JSONObject(data.toString());

                        if (orderObj.has("order")) {
                            JSONObject str = orderObj.getJSONObject("order");
                            String content = str.toString();
                            order = JSONUtils.fromJson(content, OrderDetailsInfo.class);
                        }
                        if (orderObj.has("logistics")) {
                            JSONArray str2 = orderObj.getJSONArray("logistics");
                            String content2 = str2.toString();
                            list = JSONUtils.fromJsonArray(content2, new TypeToken<List<OrderLogisticsInfo>>() {
                            });
                        }

                        if (orderObj.has("coupon")) {
                            JSONArray str3 = orderObj.getJSONArray("coupon");
                            String content3 = str3.toString();
                            orderCouponInfo = JSONUtils.fromJsonArray(content3, new TypeToken<List<OrderCouponInfo>>() {
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Skipped while order is still null, such as on a first failed load.
                    if (order != null) {
                        updateView(order, list, orderCouponInfo);
                    }

                } else {
                    Toast.makeText(OrderDetailsActivity.this, R.string.no_order_details, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // Code 40004 takes the network-error message, and any other failure code shows the
                // server-error message.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Posts a setStates request with the order id, the new status and the stored shop id as user
     * id. On success it updates the status label and reports the change back to the caller.
     */
    public void setOrderStatus(String orderid, String statusFlg) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "setStates");
        info.addString("type", "order");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderid", String.valueOf(orderid));
        paramMap.put("status", statusFlg);
        paramMap.put("userid", SharedPreferencesUtil.getInstance(OrderDetailsActivity.this).getShopId());
        info.addString("para", paramMap);

        HttpQpwa<String> httpQpwa = new HttpQpwa<String>(this);
        httpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorcode, String msssage, String data) {
                if (200 == errorcode) {
                    // The status label shown is chosen by statusFlg. The cancel button is
                    // hidden once the order is closed.
                    if ("CLOSE".equals(statusFlg)) {
                        cancelOrder.setVisibility(View.GONE);
                        orderStatus.setText(String.format("订单状态：%s", OrderUtils.showOrderStatus("CLOSE")));
                    } else if ("SUCCESS".equals(statusFlg)) {
                        orderStatus.setText(String.format("订单状态：%s", OrderUtils.showOrderStatus("SUCCESS")));
                    }
                    // Returns the launching list index with RESULT_OK; the caller receives it when
                    // this screen finishes.
                    Intent intent = new Intent();
                    intent.putExtra("index", position);
                    setResult(RESULT_OK, intent);

                    Toast.makeText(OrderDetailsActivity.this, msssage, Toast.LENGTH_SHORT).show();
                } else {
                    // A non-200 reply shows the server message and leaves the screen and result
                    // unchanged.
                    T.showTextToast(msssage);
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // Failures use the same two messages as orderDetails.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
