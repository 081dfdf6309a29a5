/*
 * Lets the user pay an order on a customer's behalf. It reads the order number and amounts from
 * the launching intent, asks the server which payment channels apply to the amount, and builds one
 * checkable row per enabled channel. Each row's checkbox carries a numeric tag (1 bank card, 2 and
 * 6 WeChat, 3 Alipay, 4 logistics card, 5 the fixed-id bank channel), and mPayOnline uses that tag
 * to choose a flow. savePayType reports the chosen channel to the server first. Results arrive
 * through onActivityResult, the Paymax callback or the "action_wxpay_result" broadcast, and end in
 * a success screen or a result dialog.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.AgriculturalPayWebActivity;
import com.welribex.app.afieldserviceoa.activity.mall.PaySuccessActivity;
import com.welribex.app.afieldserviceoa.activity.pay.ShopCardPayActivity;
import com.welribex.app.afieldserviceoa.bean.AgriculturalPayStatus;
import com.welribex.app.afieldserviceoa.bean.CarSellPayTypeBean;
import com.welribex.app.afieldserviceoa.core.http.xhttp.GetChexiaoPayTypeApi;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.wxapi.WxPay;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.WxPayInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.view.LoadingDialog;
import com.zaltedex.paymax.PaymaxSDK;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式 --替客户付款
 */
public class PayForCustromerActivity extends QpwaBaseActivity {

    /**
     * Container for the channel rows. Every child is an inflated item_paytypeview LinearLayout
     * holding the ac_order_success_payNew_cb checkbox, and the click handlers and mPayOnline rely
     * on that shape when they walk the children.
     */
    LinearLayout payNewLayout;
    /**
     * Null until the pay-type request succeeds. The getPayChannal* lookups dereference it, so they
     * are only reached after rows exist, which requires a parsed response.
     */
    CarSellPayTypeBean mCarSellPayTypeBean;
    private static final String UMODE = "00";// 银联支付模式
    String mShopName;
    /**
     * Created lazily by mPayOnline for tags 2 and 6. getAgriculturalPayUrl builds its own local
     * WxPay rather than using this field.
     */
    WxPay mWxPay; // 微信支付  控制器
    /**
     * Shown only before the tag 2 WeChat request and dismissed by systemReceiver when the WeChat
     * result broadcast arrives.
     */
    private LoadingDialog loadingDialog;

    /**
     * Sent to the server as orderIds or pknos, and forwarded to the success screen and the
     * card-pay screen.
     */
    String pkNo;// 订单的编号

    String orderCpIds; // 订单对应的编号

    String balanceAccount; // 余额帐号


    /**
     * Order total. paySuccess and the card-pay screen receive it, while the charged amount is
     * mPaymoney.
     */
    private String mOrderMoney;

    //需替客户付款的支付金额
    private String mPaymoney;

    // 物流卡余额
    private String mWlBalance = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payforcustrom);

        // Must run before getPayType, because the asynchronous pay-type callback fills
        // payNewLayout. It also registers the WeChat result receiver, which onDestroy unregisters.
        initView();
        // Binds the @OnClick annotation on mPayOnline to the pay button.
        ViewUtils.inject(this);
        afterInject();

        setUpTitle();

        // Starts the network request. No channel rows appear until it answers.
        getPayType();

    }

    /**
     * 设置Title数据
     */
    private void setUpTitle() {
        getHeadLayout().setUpHeadTitle(getString(R.string.title_orderpay));
    }

    /**
     * 获取支付方式列表
     */
    private void getPayType() {
        // Read here rather than in onCreate because mPaymoney is the only argument of the pay-type
        // request below. The other extras are kept for the payment flows and the screens they
        // open.
        mPaymoney = getIntent().getStringExtra("param_payamount");
        mOrderMoney = getIntent().getStringExtra("param_amount");

        pkNo = getIntent().getStringExtra("param_pkno");
        mShopName = getIntent().getStringExtra("shopname");
        balanceAccount = getIntent().getStringExtra("param_balance");
        orderCpIds = getIntent().getStringExtra("param_orderCpIds");

        GetChexiaoPayTypeApi api = new GetChexiaoPayTypeApi(this);
        api.requestPayTypeApi(mPaymoney, new OnHttpResult() {
            @Override
            public void onSuccess(int i, String s, Object o) {
                // Only code 200 is parsed. Any other code reaching onSuccess is ignored without
                // feedback.
                if (200 == i) {
                    try {
                        // A parse exception is only printed, so the list stays as the layout
                        // defined it.
                        mCarSellPayTypeBean = JSONUtils.fromJson((String) o, CarSellPayTypeBean.class);
                        afterGetPayWay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // A toast appears only when the server supplied a message.
                if (!TextUtils.isEmpty(s))
                    T.showShort(s);
            }
        });
    }

    //=============================支付首先获取的支付方式信息================================//
    public void initView() {
        payNewLayout = (LinearLayout) findViewById(R.id.ac_order_success_select_paytpeyNew_ly);
        // The dialog is created once here and reused for every WeChat attempt.
        loadingDialog = new LoadingDialog(this, "加载中..");
        // 注册微信支付需要的广播
        IntentFilter weixinFilter = new IntentFilter();
        // Listens for the WeChat result broadcast that getAgriculturalPayUrl also sends itself
        // when its response cannot be parsed.
        weixinFilter.addAction("action_wxpay_result");
        // From Android 13 a receiver can be registered with an export flag. NOT_EXPORTED restricts
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(systemReceiver, weixinFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(systemReceiver, weixinFilter);
        }
    }

    /**
     * 请求支付方式成功后响应事件
     */
    private void afterGetPayWay() {
        // A null bean from JSONUtils leaves the layout untouched.
        if (mCarSellPayTypeBean != null) {
            payNewLayout.setVisibility(View.VISIBLE);
            sortPayMent();
        }
    }


    /**
     * 根据返回的数据生成支付方式列表
     */
    private void sortPayMent() {
        // An empty or missing list hides the container and shows the remote-pay hint instead of
        // rows.
        List<CarSellPayTypeBean.TypeList> payTypeList = this.mCarSellPayTypeBean.payTypeList;
        if (null == payTypeList || payTypeList.size() == 0) {
            T.showShort(R.string.hint_remotepayuserwebsite);
            payNewLayout.setVisibility(View.GONE);
            return; // 如果没有获取到值，则返回
        }

        // The balance is overwritten only when the user has a card. Otherwise it stays "0.00", so
        // any positive amount counts the card row as grey.
        if ("Y".equals(mCarSellPayTypeBean.hasWlCard)) mWlBalance = mCarSellPayTypeBean.wlBalance;

        int size = payTypeList.size();

        // 先移除所有
        payNewLayout.removeAllViews();

        // grayCount counts enabled entries that cannot be used, and useAbleCount counts entries
        // with isEnable "Y". When they are equal the payAble warning dialog opens. For example, 3
        // enabled entries that are all grey give 3 == 3. A non-empty list with nothing enabled
        // gives 0 == 0 and also opens it.
        int grayCount = 0;
        int useAbleCount = 0;
        for (int i = 0; i < size; i++) {
            final CarSellPayTypeBean.TypeList typeList = payTypeList.get(i);
            // Entries whose isEnable is not "Y" get no row and are not counted.
            if ("Y".equals(typeList.isEnable)) {
                useAbleCount++;
                LinearLayout payNewView = (LinearLayout) LayoutInflater.from(this).inflate(
                        R.layout.item_paytypeview, payNewLayout, false);
                ImageView _View = (ImageView) payNewView.findViewById(R.id.ac_order_success_payNew_iv);
                TextView _TextView = (TextView) payNewView.findViewById(R.id.tv_payNew);
                TextView tv_payNew_warn = (TextView) payNewView.findViewById(R.id.tv_payNew_warn);

                CheckBox pay_cb = (CheckBox) payNewView.findViewById(R.id.ac_order_success_payNew_cb);
                // CheckBox flips its own state before this listener runs. The handler then
                // unchecks every other row, so at most one row stays selected.
                pay_cb.setOnClickListener(v -> {
                    CheckBox thisView = (CheckBox) v;
                    for (int i1 = 0; i1 < payNewLayout.getChildCount(); i1++) {
                        LinearLayout tempLayout = (LinearLayout) payNewLayout.getChildAt(i1);
                        CheckBox tempcheckBox = (CheckBox) tempLayout.findViewById(R.id.ac_order_success_payNew_cb);
                        if (tempcheckBox == thisView)
                            continue;
                        tempcheckBox.setChecked(false);
                    }
                    //验证物流卡
                    if ((int) thisView.getTag() == 4) {
                        if (!"Y".equals(mCarSellPayTypeBean.hasWlCard)) {
                            thisView.setChecked(false);
                            T.showShort(getString(R.string.hint_openwlcardfirst));
                        } else if (Double.valueOf(mPaymoney) > Double.valueOf(mWlBalance)) {
                            thisView.setChecked(false);
                            T.showShort(getString(R.string.hint_cashnotenough_changepayway));
                        }
                    }
                });
                // A tap on the row body does not reach the checkbox, so the row listener toggles
                // it manually and then repeats the checkbox listener's logic. Rows disabled below
                // do not respond to taps.
                payNewView.setOnClickListener(v -> {
                    CheckBox thisView = (CheckBox) ((LinearLayout) v).findViewById(R.id.ac_order_success_payNew_cb);
                    thisView.toggle();
                    for (int i1 = 0; i1 < payNewLayout.getChildCount(); i1++) {
                        LinearLayout tempLayout = (LinearLayout) payNewLayout.getChildAt(i1);
                        CheckBox tempcheckBox = (CheckBox) tempLayout.findViewById(R.id.ac_order_success_payNew_cb);
                        if (tempcheckBox == thisView)
                            continue;
                        tempcheckBox.setChecked(false);
                    }
                    //验证物流卡
                    if ((int) thisView.getTag() == 4) {
                        if (!"Y".equals(mCarSellPayTypeBean.hasWlCard)) {
                            thisView.setChecked(false);
                            T.showShort(getString(R.string.hint_openwlcardfirst));
                        } else if (Double.valueOf(mPaymoney) > Double.valueOf(mWlBalance)) {
                            thisView.setChecked(false);
                            T.showShort(getString(R.string.hint_cashnotenough_changepayway));
                        }
                    }
                });


                // This channel is matched by its fixed channelId. It gets tag 5 and skips the name
                // switch.
                if (typeList.channelId.equals("100101083")) {
                    _TextView.setText("邯郸农行");
                    _View.setImageResource(R.drawable.ic_agricultural);
                    payNewLayout.addView(payNewView);
                    pay_cb.setTag(5);
                } else {
                    // The WeChat row with this fixed id gets tag 6 and is routed by mPayOnline
                    // through getAgriculturalPayUrl. The channelName switch below still runs for
                    // it.
                    if (typeList.channelId.equals("300102083")) {
                        _TextView.setText(getString(R.string.payway_wxpay));
                        _View.setImageResource(R.mipmap.wechat);
                        // A grey row is counted, and both the row and its checkbox are disabled so
                        // it cannot be selected.
                        if ("Y".equals(typeList.isGrey)) {
                            grayCount++;
                            Double limitSize = Double.parseDouble(typeList.limitAmount);
                            payNewView.setEnabled(false);
                            pay_cb.setEnabled(false);
                        }
                        payNewLayout.addView(payNewView);
                        pay_cb.setTag(6);
                    }

                    // Rows are matched by channelName. An enabled entry whose name matches no case
                    // adds no row but still counts toward useAbleCount.
                    switch (typeList.channelName) {
                        case "银联":
                            _TextView.setText(getString(R.string.payway_bankway) );
                            _View.setImageResource(R.mipmap.icon_pay_bankcard);
                            if ("Y".equals(typeList.isGrey)) {
                                grayCount++;
                                Double limitSize = Double.parseDouble(typeList.limitAmount);
                                payNewView.setEnabled(false);
                                pay_cb.setEnabled(false);
                            }
                            payNewLayout.addView(payNewView);
                            pay_cb.setTag(1);
                            break;
                        case "微信":
                            _TextView.setText(getString(R.string.payway_wxpay));
                            _View.setImageResource(R.mipmap.icon_pay_wx);
                            if ("Y".equals(typeList.isGrey)) {
                                grayCount++;
                                Double limitSize = Double.parseDouble(typeList.limitAmount);
                                payNewView.setEnabled(false);
                                pay_cb.setEnabled(false);
                            }
                            payNewLayout.addView(payNewView);
                            pay_cb.setTag(2);
                            break;
                        case "支付宝":
                            _TextView.setText(getString(R.string.alipy));
                            _View.setImageResource(R.mipmap.icon_pay_alipy);
                            if ("Y".equals(typeList.isGrey)) {
                                grayCount++;
                                Double limitSize = Double.parseDouble(typeList.limitAmount);
                                payNewView.setEnabled(false);
                                pay_cb.setEnabled(false);
                            }
                            payNewLayout.addView(payNewView);
                            pay_cb.setTag(3);
                            break;
                        case "物恋卡":
                            _TextView.setText(getString(R.string.payway_wlcard));
                            _View.setImageResource(R.mipmap.icon_pay_wlcard);
                            tv_payNew_warn.setVisibility(View.GONE);
                            // 物流卡的灰色设置，通过余额处理
                            if (Double.valueOf(mPaymoney) > Double.valueOf(mWlBalance))
                                grayCount++;
                            payNewLayout.addView(payNewView);
                            pay_cb.setTag(4); //支付类型ID
                            break;
                    }
                }
            }

        }
        if (grayCount == useAbleCount) {
            View messageView = LayoutInflater.from(this).inflate(
                    R.layout.dialog_viewwarm, null, false);
            TextView content_tv = (TextView) messageView
                    .findViewById(R.id.tv_toast_warn);
            content_tv.setTextColor(Color.RED);
            // payAble is the server's explanation. The two full-width spaces indent its first
            // line.
            content_tv.setText("　　" + mCarSellPayTypeBean.payAble);

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setView(messageView)
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }

    }

    /**
     * 根据中文拿到支付渠道代码
     *
     * @param name
     * @return
     */
    public String getPayChannalID(String name) {
        // Linear scan by channel name. With duplicate names the last match wins. No match gives
        // null, and savePayType then sends nothing.
        String channalID = null;
        List<CarSellPayTypeBean.TypeList> payTypeList = this.mCarSellPayTypeBean.payTypeList;
        for (int i = 0; i < payTypeList.size(); i++) {
            if (name.equals(payTypeList.get(i).channelName)) {
                channalID = payTypeList.get(i).channelId;
            }
        }
        return channalID;
    }

    /**
     * 根据中文拿到支付渠道商编号
     *
     * @param name
     * @return
     */
    public String getPayChannalNO(String name) {
        // Same scan as getPayChannalID, returning the channel's payChannelNo.
        String channelNo = null;
        List<CarSellPayTypeBean.TypeList> payTypeList = this.mCarSellPayTypeBean.payTypeList;
        for (int i = 0; i < payTypeList.size(); i++) {
            if (name.equals(payTypeList.get(i).channelName)) {
                channelNo = payTypeList.get(i).payChannelNo;
            }
        }
        return channelNo;
    }

    /**
     * 根据渠道代码拿到支付渠道
     *
     * @param channelId
     * @return
     */
    public CarSellPayTypeBean.TypeList getPayChannelNoById(String channelId) {
        // Matches by channelId and returns the first entry found, or null when the id is absent.
        List<CarSellPayTypeBean.TypeList> payTypeList = this.mCarSellPayTypeBean.payTypeList;
        for (int i = 0; i < payTypeList.size(); i++) {
            if (channelId.equals(payTypeList.get(i).channelId)) {
                return payTypeList.get(i);
            }
        }
        return null;
    }

    // 拿到支付通道号
    public String getPayChannalRoadNum(String name) {
        // roadNum becomes the road argument of WxPay.getWxPay and the channelName parameter of the
        // Alipay request.
        String RoadNum = null;
        List<CarSellPayTypeBean.TypeList> payTypeList = this.mCarSellPayTypeBean.payTypeList;
        for (int i = 0; i < payTypeList.size(); i++) {

            if (name.equals(payTypeList.get(i).channelName)) {
                RoadNum = payTypeList.get(i).roadNum;
            }
        }
        return RoadNum;
    }


    // 按选中的支付方式发起支付
    @OnClick(R.id.ac_order_success_pay)
    public void mPayOnline(View v) {
        // Every child is checked. Because the click handlers keep at most one box ticked, at most
        // one branch starts a payment per tap, and the toast shows when none is ticked.
        boolean isChecked = false;
        for (int i = 0; i < payNewLayout.getChildCount(); i++) {
            LinearLayout tempLayout = (LinearLayout) payNewLayout.getChildAt(i);
            CheckBox pay_cb = (CheckBox) tempLayout.findViewById(R.id.ac_order_success_payNew_cb);

            if (pay_cb.isChecked() && (int) pay_cb.getTag() ==1) {

                isChecked = true;
                String channelID = getPayChannalID("银联");
                String channalNo = getPayChannalNO("银联");
                savePayType(channelID, channalNo);
                // The UnionPay result returns through onActivityResult as pay_result.
                getYinlianOrderNumber();
            }else if(pay_cb.isChecked() && (int) pay_cb.getTag() == 2){
                isChecked = true;
                if(mWxPay==null){
                    mWxPay = new WxPay(PayForCustromerActivity.this);
                }
                // When WeChat is missing or unsupported, the method returns before the channel is
                // saved or any request is made.
                if(!mWxPay.isWXAppInstalledAndSupported()){
                    T.showShort(R.string.wxAppNotInstalledorSupported);
                    return;
                }
                String channelID = getPayChannalID("微信");
                String channalNo = getPayChannalNO("微信");
                savePayType(channelID, channalNo);
                String channalRoadNum = getPayChannalRoadNum("微信");

                // The dialog stays up until systemReceiver receives the WeChat result.
                loadingDialog.show(30000);
                mWxPay.getWxPay(pkNo,mPaymoney,channalRoadNum);
            }else if(pay_cb.isChecked() && (int) pay_cb.getTag() == 3){
                isChecked = true;
                String channelID = getPayChannalID("支付宝");
                String channalNo = getPayChannalNO("支付宝");
                savePayType(channelID, channalNo);
                String channelName = getPayChannalRoadNum("支付宝");
                requestAlipyParam(channelName);
            } else if(pay_cb.isChecked() && (int) pay_cb.getTag() == 4){
                isChecked = true;
                String channelID = getPayChannalID("物恋卡");
                String channalNo = getPayChannalNO("物恋卡");
                savePayType(channelID, channalNo);
                // Card payment is finished in another screen. This activity stays open underneath
                // it.
                getWlCardPayStr();
            } else if(pay_cb.isChecked()&&(int) pay_cb.getTag() == 5){
                isChecked = true;
                // Tags 5 and 6 look up their channel by fixed id rather than by name, matching how
                // sortPayMent created those rows.
                CarSellPayTypeBean.TypeList channelId = getPayChannelNoById("100101083");
                savePayType("100101083", channelId.payChannelNo);
                getAgriculturalPayUrl(false);
            }else if (pay_cb.isChecked()&&(int) pay_cb.getTag() == 6){
                isChecked = true;
                if(mWxPay==null){
                    mWxPay = new WxPay(PayForCustromerActivity.this);
                }
                if(!mWxPay.isWXAppInstalledAndSupported()){
                    T.showShort(R.string.wxAppNotInstalledorSupported);
                    return;
                }
                CarSellPayTypeBean.TypeList channelId = getPayChannelNoById("300102083");
                savePayType("300102083", channelId.payChannelNo);
                // Tag 6 goes through the getAgriculturalPayUrl endpoint with isWxPay true, so its
                // result also returns through the WeChat broadcast.
                getAgriculturalPayUrl(true);
            }
        }
        if (!isChecked)
            Toast.makeText(this, "请选择支付方式.", Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转物流卡支付
     */
    private void getWlCardPayStr() {
        // Forwards the same extras this activity received, so ShopCardPayActivity gets the same
        // order number and amounts.
        Intent intent = new Intent(this, ShopCardPayActivity.class);
        intent.putExtra("param_payamount", mPaymoney);
        intent.putExtra("param_amount", mOrderMoney);
        intent.putExtra("param_pkno", pkNo);
        intent.putExtra("shopname", getIntent().getStringExtra("shopname"));
        intent.putExtra("param_balance", balanceAccount);
        intent.putExtra("param_orderCpIds", orderCpIds);
        startActivity(intent);
    }

    /**
     * 支付成功返回PaySuccessActivity
     */

    private void paySuccess(String payWay){
        // The local variable shadows the field but holds the same extra. The success screen shows
        // the order total, and this activity finishes.
        String mShopName = getIntent().getStringExtra("shopname");
        IntentUtils.intentToPaySuccess(this, mOrderMoney, mShopName, payWay, true, pkNo);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One handler covers both the UnionPay SDK result and the gateway web page, which are told
        // apart by requestCode.
        onDealPayResult(requestCode, resultCode, data);
    }

    private void onDealPayResult(int requestCode, int resultCode, Intent intent) {
        // A missing result intent, for example after backing out, is ignored without a dialog.
        if (intent == null) {
            return;
        }

        // The gateway counts as paid only when it returns RESULT_OK with key "SUCCESS". It opens
        // PaySuccessActivity directly with the charged amount, unlike paySuccess, which shows the
        // order total.
        if (requestCode == REQUEST_CODE_AGRICULTURAL && resultCode == Activity.RESULT_OK){
            if ("SUCCESS".equals(intent.getStringExtra("key"))){
                Intent pay = new Intent(this, PaySuccessActivity.class);
                pay.putExtra("pay_shop_name", spUtil.getShopName());
                pay.putExtra("pay_way", "在线支付");
                pay.putExtra("pay_price", mPaymoney);
                pay.putExtra("order_id", pkNo);
                startActivity(pay);
                finish();
            } else {
                showAlertDialog("支付失败，请稍后再试！");
            }
            return;
        }

        // Every other request is treated as the UnionPay result. success, fail and cancel are
        // compared ignoring case, and any other value does nothing.
        String str = intent.getExtras().getString("pay_result");

        if (str.equalsIgnoreCase("success")) { // 银联支付成功
            paySuccess(getString(R.string.payway_bankway));
        } else if (str.equalsIgnoreCase("fail")) { // 支付失败
            showAlertDialog("支付失败，请稍后再试！");
        } else if (str.equalsIgnoreCase("cancel")) { // 取消支付
            showAlertDialog("您取消了支付！");
        }
    }

    /**
     * Request code used by getAgriculturalPayUrl's startActivityForResult and checked in
     * onDealPayResult.
     */
    private static final int REQUEST_CODE_AGRICULTURAL = 100;

    /**
     * Sent as the platformPay parameter of the UnionPay order request.
     */
    private final static String PLATFORM_PAY = "013";//平台代码

    public void getYinlianOrderNumber() {


        // The server answers with a transaction number tn, which is handed to
        // UPPayAssistEx.startPay together with UMODE.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("platformPay", PLATFORM_PAY);

        paramsMap.put("orderIds", pkNo);
        paramsMap.put("orderAmt", mPaymoney);
        RESTApiImpl.getUnionPayStackFoustr(paramsMap, PBUtil.getPD(this)).subscribe(model -> {
            if (model.getCode() == 200) {
                try {
                    String tn = model.getData().getString("tn");
                    String txnTime = model.getData().getString("txnTime");
                    UPPayAssistEx.startPay(PayForCustromerActivity.this, null, null, tn, PayForCustromerActivity.UMODE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A non-200 reply shows the server message, or a generic failure text when the
                // server sent none.
                String message = model.getMsg() != null ? model.getMsg().toString() : null;
                if (message != null) {
                    showAlertDialog(message);
                } else {
                    showAlertDialog("支付失败，请稍后再试！");
                }
            }
        }, throwable -> {
            // Network errors are only logged, so the user sees no dialog.
            L.ee(throwable.toString());
        });
    }


    /**
     * The server's respBody is wrapped as {"channel":"alipay_app","credential":respBody} and
     * passed to PaymaxSDK.pay. In the callback, code 2000 leads to paySuccess, 4004 to the cancel
     * dialog, and every other code to a failure dialog.
     */
    public void requestAlipyParam(String channelId) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pknos", pkNo);
        paramsMap.put("spUserName", SharedPreferencesUtil.getInstance(this).getUserName());
        paramsMap.put("userno", SharedPreferencesUtil.getInstance(this).getUserId());
        paramsMap.put("amount", mPaymoney);
        paramsMap.put("channelName", channelId);

        RESTApiImpl.orderPaymaxGetalipaystr(paramsMap, PBUtil.getPD(this)).subscribe(model -> {
            if (model.getCode() == 200) {
                try {
                    JSONObject respBody = model.getData().getJSONObject("respBody");
                    JSONObject cre = new JSONObject();
                    cre.put("channel", "alipay_app");
                    cre.put("credential", respBody);
                    // The result is handled inside runOnUiThread because it opens dialogs and may
                    // finish the activity.
                    PaymaxSDK.pay(PayForCustromerActivity.this, cre.toString(), result -> runOnUiThread(() -> {
                        int code = result.getCode();
                        if (code == 2000) {
                            paySuccess(getString(R.string.payway_alipay));
                        } else if (code == 4004) {
                            showAlertDialog("您取消了支付！");
                        } else {
                            showAlertDialog("支付失败,请稍后再试");
                        }
                    }));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String message = model.getMsg() != null ? model.getMsg().toString() : null;
                if (message != null) {
                    showAlertDialog(message);
                } else {
                    showAlertDialog("支付失败，请稍后再试！");
                }
            }

        }, throwable -> {
            L.ee(throwable.toString());
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView.
        unregisterReceiver(systemReceiver);// 注销广播
        super.onDestroy();
    }

    // 微信支付回调结果

    private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // data_weixin_type -2 means cancelled, -1 failed with an optional message, and 0 paid.
            // A missing extra defaults to -1 and shows a failure dialog. Other values only dismiss
            // the loading dialog.
            if (intent.getAction().equals("action_wxpay_result")) {
                int weixinType = intent.getIntExtra("data_weixin_type", -1);
                String message = intent.getStringExtra("data_pay_msg");
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                switch (weixinType) {
                    case -2:
                        showAlertDialog("您取消了支付！");
                        break;
                    case -1:
                        if (message != null) {
                            showAlertDialog(message);
                        } else {
                            showAlertDialog("支付失败，请稍后再试！");
                        }
                        break;
                    case 0:
                        paySuccess(getString(R.string.payway_wxpay));
                        break;
                    default:
                        break;
                }
            }

        }

        ;
    };

    /**
     * Serves both fixed-id channels. With WX_APP, the response's attach object becomes a WxPayInfo
     * for a WeChat request. With APP_GATEWAY, the whole data object becomes an
     * AgriculturalPayStatus, and a web page opens for result.
     */
    private void getAgriculturalPayUrl(boolean isWxPay) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderIds", String.valueOf(pkNo));
        paramsMap.put("orderAmt", mPaymoney);
        paramsMap.put("payType", isWxPay ? "WX_APP" : "APP_GATEWAY");
        RESTApiImpl.getAgriculturalPayUrl(paramsMap, PBUtil.getPD(this)).subscribe(model -> {
            if (model.getCode() == 200) {
                if (isWxPay) {
                    WxPayInfo wxPayInfo;
                    try {
                        wxPayInfo = new Gson().fromJson(model.getData().getJSONObject("attach").toString(),WxPayInfo.class);
                    } catch (JSONException e) {
                        // An unparsable attach object is reported through the same broadcast as a
                        // WeChat failure, so systemReceiver shows the failure dialog.
                        Intent intent = new Intent("action_wxpay_result");
                        intent.putExtra("data_weixin_type",-1);
                        sendBroadcast(intent);
                        return;
                    }
                    WxPay mWxPay = new WxPay(PayForCustromerActivity.this);
                    mWxPay.genPayReq(wxPayInfo);
                }else {
                    AgriculturalPayStatus status =
                            new Gson().fromJson(model.getData().toString(),AgriculturalPayStatus.class);
                    // Marks the status so the web activity knows it was opened for the gateway
                    // flow.
                    status.setType("APP_GATEWAY");
                    Intent intent = new Intent(PayForCustromerActivity.this, AgriculturalPayWebActivity.class);
                    intent.putExtra("key",status);
                    startActivityForResult(intent,REQUEST_CODE_AGRICULTURAL);
                }
            } else {
                String message = model.getMsg();
                if (message != null) {
                    showAlertDialog(message);
                } else {
                    showAlertDialog("支付失败，请稍后再试！");
                }
            }
        }, throwable -> {
            L.ee(throwable.toString());
        });
    }

    /**
     * Either id being null skips the call. The request runs with no progress dialog and its reply
     * is ignored, so the payment flow starts whether or not it succeeds.
     */
    public void savePayType(String channelId,String channelNo) {
        if (channelId == null || channelNo == null) {
            return;
        }

        // 向Server 传递 支付渠道  和  渠道商的编号
        HashMap<String, String> map = new HashMap<>();
        map.put("CHANNEL_ID", channelId);
        map.put("PAYCHANNEL_NO", channelNo);
        map.put("username", SharedPreferencesUtil.getInstance(this).getUserName());
        RESTApiImpl.ordersavePayType(map, null).subscribe(platTypeModel -> {
        }, throwable -> L.ee(throwable.toString()));
    }

    /**
     * 支付结果提示框
     *
     * @param msg
     */
    private void showAlertDialog(String msg) {
        // Every failure and cancel path uses this single-button dialog. It only closes itself and
        // leaves the activity open for another attempt.
        AlertDialog.Builder builder = new AlertDialog.Builder(PayForCustromerActivity.this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", (dialog, which) -> {
            dialog.dismiss();
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
