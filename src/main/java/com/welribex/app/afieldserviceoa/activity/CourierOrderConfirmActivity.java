/*
 * Screen for confirming a delivered order. It takes the order (goods lines, amount, order number,
 * salesman contact) from the launching intent and fills the list, total and header. From there the
 * user can open the price-variance screen for a line, reject the whole order, call the salesman,
 * or confirm. Confirming is a chain of callbacks: check the payment channel, submit the order
 * state, optionally print a ticket over Bluetooth, then show an alert, offer balance or coupon
 * payment, or hand off to WeChat payment. goodsInfo, list, pkNo, masCode and netTotalMoney are
 * shared across these steps, and refresh() replaces goodsInfo and list whenever the server sends
 * newer details.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.psdd.PsddBackGoodsSuccessActivity;
import com.welribex.app.afieldserviceoa.adapter.CourierOrderConfirmAdapter;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsItemInfo;
import com.welribex.app.afieldserviceoa.bean.OrderStatus;
import com.welribex.app.afieldserviceoa.bean.PrintTicket;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;
import com.welribex.app.afieldserviceoa.core.print.PrinterFactory;
import com.welribex.app.afieldserviceoa.core.widget.dialog.CommonRemoteDialog;
import com.welribex.app.afieldserviceoa.dialog.fragment.CommonDialogFragment;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.OrderUtils;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.IOUWindow;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.util.L;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递确认页面
 */
@ContentView(R.layout.view_courieroderconfirm)
public class CourierOrderConfirmActivity extends BaseActivity {

    @ViewInject(R.id.goods_list)
    private RecyclerView recyclerView;
    @ViewInject(R.id.layout_bottom)
    private RelativeLayout layout_bottom;
    @ViewInject(R.id.price_all)
    private TextView price;
    @ViewInject(R.id.order_id)
    private TextView orderId;
    @ViewInject(R.id.tv_salesman_phonenum)
    private TextView tv_salesman_phonenum;
    private CourierOrderConfirmAdapter adapter;
    private CourierGoodsInfo goodsInfo;
    private List<CourierGoodsItemInfo> list;
    private String tel;
    private String vendorCode;
    private String name;
    private String pkNo;
    /**
     * Read from the intent, defaulting to true. True means the order is editable: the bottom bar,
     * the confirm title, the adapter's edit mode and the reject button all follow it.
     */
    boolean isNeedModify;

    private String userId;

    /**
     * Intent extra keys for PriceVarianceActivity. They carry the whole goods list, the selected
     * position and that line's unit, quantity and ratio values.
     */
    public static final String COURIERGOODSITEMINFO_KEY = "CourierGoodsItemInfo";
    public static final String POSITION_KEY = "position";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ALONENUM = "aloneNum";
    public static final String KEY_ALONEUNIT = "aloneUnit";
    public static final String KEY_CHANGERATIO = "changeRatio";
    public static final String KEY_ISNEEDMODIFY = "isNeedModify";
    public static final String KEY_REALUNIT = "realUnit";
    public static final String KEY_UOMQTY = "keyuomkty";
    public static final String KEY_LC_RATE = "keylctate";
    public static final String KEY_STKC = "stkc";
    public static final String MAS_NO = "masno";
    /**
     * Request code for the price-variance screen; onActivityResult refreshes the order when it
     * comes back.
     */
    public static final int REQUEST_CODE = 123;

    /**
     * Index of the line whose remark was tapped last, set in onRemark before the price-variance
     * screen is launched.
     */
    private int position;
    private String mUserNo;
    private IOUWindow iouWindow;
    BigDecimal netTotalMoney; //实际订单金额（发送指令使用）
    String mDispalyGoodPayPrice; //订单金额（展示使用）

    @ViewInject(R.id.psdd_orderreject) private TextView mTvOrderReject;
    @ViewInject(R.id.iv_hint_not_allowdepts) private ImageView mIvHintNotAllowDepts;
    @ViewInject(R.id.psdd_item_backgoodsstatus_iv) private ImageView mImgHintReturnStatus;
    /**
     * Order type code from the intent; OrderUtils.isReturnGoodsOrder(masCode) decides every
     * return-goods branch on this screen.
     */
    String masCode;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        // Both extras must be read before initTop and initView, because those choose title, bottom
        // bar and adapter mode from them.
        isNeedModify = getIntent().getBooleanExtra(KEY_ISNEEDMODIFY, true);
        masCode = getIntent().getStringExtra("mascode");

        // Order matters: initView creates the adapter, and initData then fills it through
        // setSubmitData.
        initTop();
        initView();
        initData();
    }

    /**
     * Sets bottom-bar visibility and builds the adapter in the mode chosen by isNeedModify. The
     * adapter also receives masCode so it can render return-goods lines.
     */
    private void initView() {
        if (isNeedModify) {
            layout_bottom.setVisibility(View.VISIBLE);
        } else {
            layout_bottom.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //判断是否是退货
        adapter = new CourierOrderConfirmAdapter(isNeedModify);
        adapter.setIsReturnGoodsOrder(masCode);
        recyclerView.setAdapter(adapter);
        adapter.setOnOrderConfirmListener(new CourierOrderConfirmAdapter.OnOrderConfirmListener() {
            // Only lines with a non-null qyt1 can be edited; any other line shows a "cannot
            // change" toast. The full list is passed along with the tapped line's unit, quantity,
            // ratio, rate and goods id, so the next screen can work on that line in context.
            @Override public void onRemark(int position) {
                CourierOrderConfirmActivity.this.position = position;
                if (list.get(position).qyt1 != null) {
                    Intent intent = new Intent(CourierOrderConfirmActivity.this, PriceVarianceActivity.class);
                    intent.putExtra(COURIERGOODSITEMINFO_KEY, (ArrayList) list);
                    intent.putExtra(POSITION_KEY, CourierOrderConfirmActivity.this.position);
                    intent.putExtra(KEY_ALONENUM, list.get(CourierOrderConfirmActivity.this.position).getDetach_qty());
                    intent.putExtra(KEY_ALONEUNIT, list.get(CourierOrderConfirmActivity.this.position).getStdUom());
                    intent.putExtra(KEY_CHANGERATIO, list.get(CourierOrderConfirmActivity.this.position).getModel_num());
                    intent.putExtra(KEY_REALUNIT, list.get(CourierOrderConfirmActivity.this.position).getUom());
                    intent.putExtra(KEY_UOMQTY, list.get(CourierOrderConfirmActivity.this.position).getGoodsNum());
                    intent.putExtra(KEY_LC_RATE, list.get(CourierOrderConfirmActivity.this.position).getLc_rate());
                    intent.putExtra(KEY_STKC, list.get(CourierOrderConfirmActivity.this.position).getGoodsId());
                    intent.putExtra(MAS_NO, goodsInfo.masNo);
                    intent.putExtra("mascode", masCode);
                    // Started for a result so that onActivityResult reloads the order from the
                    // server afterwards.
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    T.showShort(R.string.courier_order_not_change);
                }
            }
        });
    }

    /**
     * The title depends on isNeedModify: the confirm title when the order is editable, the
     * order-detail title when it is read-only. The back button only finishes the activity.
     */
    private void initTop() {
        LayoutTop layoutTop = new LayoutTop(this);
        if (isNeedModify) {
            layoutTop.setTitle(R.string.courier_confirm);
        } else {
            layoutTop.setTitle(R.string.title_orderdital);
        }
        layoutTop.setImageleftButton(R.mipmap.icon_back);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override public void onClick() {
                finish();
            }
        });
    }

    /**
     * Fills the screen from intent extras. The "list" extra must hold a CourierGoodsInfo: its list
     * and s_amount are used directly, with no null check.
     */
    private void initData() {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(this);
        userId = spUtil.getUserId();
        goodsInfo = (CourierGoodsInfo) getIntent().getSerializableExtra("list");
        mUserNo = getIntent().getStringExtra("userNo");
        pkNo = getIntent().getStringExtra("pkNo");
        list = goodsInfo.list;
        tel = getIntent().getStringExtra("logisctictel");
        name = getIntent().getStringExtra("logiscticname");
        vendorCode = getIntent().getStringExtra("vendorCode");
        String isNotAllowDepts = getIntent().getStringExtra("isNotAllowDepts");
        // Only the exact value "Y" shows the not-allowed-debts hint; null, empty or anything else
        // hides it.
        if (!TextUtils.isEmpty(isNotAllowDepts) && isNotAllowDepts.equals("Y")) {
            mIvHintNotAllowDepts.setVisibility(View.VISIBLE);
        } else {
            mIvHintNotAllowDepts.setVisibility(View.GONE);
        }
        setSubmitData(list);
        // With no phone number the line shows just the salesman name. Otherwise it appends the
        // number in parentheses, e.g. name "Li" with tel "138" shows "业务员：Li(138)".
        if (TextUtils.isEmpty(tel)) {
            tv_salesman_phonenum.setText("业务员：" + (TextUtils.isEmpty(name) ? "" : name));
        } else {
            tv_salesman_phonenum.setText("业务员：" + (TextUtils.isEmpty(name) ? "" : name) + "(" + tel + ")");
        }
        setSubmitDataPrice(goodsInfo.s_amount);
        orderId.setText("订单号：" + goodsInfo.masNo);
        //退货状态..和一键拒单
        if (OrderUtils.isReturnGoodsOrder(masCode)) {
            //显示退货标签
            mImgHintReturnStatus.setVisibility(View.VISIBLE);
            //隐藏
            mTvOrderReject.setVisibility(View.GONE);
        } else {
            // For a normal order the reject button is made visible only when the order is
            // editable; otherwise its visibility is left as the layout sets it.
            mImgHintReturnStatus.setVisibility(View.GONE);
            //显示
            if (isNeedModify) {
                mTvOrderReject.setVisibility(View.VISIBLE);
            }
        }
        //一键拒单
        mTvOrderReject.setOnClickListener(v -> new CommonRemoteDialog(this).buildContent(getString(R.string.dialog_confirm_rejectorder))
                .setUpCallBack(new CommonRemoteDialog.CallBack() {
                    // Rejection runs only after the user confirms in the dialog; cancel does
                    // nothing.
                    @Override public void onMakeSureClick() {
                        orderReject();
                    }

                    @Override public void onCancleClick() {
                        //no opera.
                    }
                })
                .show(getFragmentManager(), "rejectorder"));
        // Kept for submitOrder and printOrder, which check the Bluetooth printer state before
        // printing.
        blueToothUtils = BlueToothUtils.getDefaultService(this);
    }

    /**
     * Sends a batchreject request for this order's masNo with an empty diffremark. On code 200 it
     * reloads the details through refresh(pkNo). Any non-empty server message is toasted, whatever
     * the code.
     */
    private void orderReject() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "batchreject");
        info.addString("type", "order");
        HashMap<String, String> para = new HashMap<>();
        para.put("masNo", goodsInfo.masNo);
        para.put("diffremark", "");
        info.addString("para", para);

        HttpQpwa<String> http = new HttpQpwa<>(this);
        http.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override public void onSuccess(int code, String message, String data) {
                if (code == 200) {
                    refresh(pkNo);
                }
                if (!TextUtils.isEmpty(message)) {
                    T.showShort(message);
                }
            }

            @Override public void onFailed(int code, String message) {
                // Code 40004 shows the network error toast and closes the screen; any other
                // failure code only shows the server error toast.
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
     * Sets netTotalMoney, the amount sent on submit, and the displayed total from s_amount. Empty
     * input gives 0 and shows 0.00. For a return order the display is negated: "12.5" shows
     * ￥-12.50 and stores "-12.5" as the display price, while netTotalMoney stays 12.5. A negative
     * amount such as "-3" displays 0.00. A non-numeric string makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    private void setSubmitDataPrice(String s_amount) {
        if (TextUtils.isEmpty(s_amount)) {
            netTotalMoney = new BigDecimal(0);
            price.setText(String.format("应收金额： ￥%1$.2f", 0.0d));
        } else {
            //实际应扫金额，发送扫码用
            netTotalMoney = new BigDecimal(s_amount);
            //显示金额,退货显示负数使用
            if (netTotalMoney.doubleValue() >= 0) {
                if (OrderUtils.isReturnGoodsOrder(masCode)) {
                    //转换为负数
                    BigDecimal netreturntotalmoney = new BigDecimal(Double.parseDouble(s_amount) * (-1));
                    mDispalyGoodPayPrice = String.valueOf(netreturntotalmoney.doubleValue());
                    String sDisplayGoodPrice = String.format("应收金额： ￥%1$.2f", netreturntotalmoney.doubleValue());
                    price.setText(sDisplayGoodPrice);
                } else {
                    price.setText(String.format("应收金额： ￥%1$.2f", netTotalMoney.doubleValue()));
                }
            } else {
                mDispalyGoodPayPrice = String.valueOf("0.00");
                price.setText(String.format("应收金额： ￥%1$.2f", 0d));
            }
        }
    }

    /**
     * Replaces the adapter's rows with the given list; it must run after initView has created the
     * adapter.
     */
    private void setSubmitData(List<CourierGoodsItemInfo> list) {
        adapter.clear();
        adapter.addList(list);

    }

    /**
     * Confirm button: after the user accepts the dialog, the payment channel is verified first;
     * the order is only submitted from inside that check's success path.
     */
    @OnClick(R.id.submit) public void onClickSubmit(View v) {

        new CommonRemoteDialog(this).buildContent(getString(R.string.dialog_confirm_order))
                .setUpCallBack(new CommonRemoteDialog.CallBack() {
                    @Override public void onMakeSureClick() {

                        verifySumitOrderChannelInfo(vendorCode);
                    }

                    @Override public void onCancleClick() {
                        //no opera.
                    }
                })

                .show(getFragmentManager(), "confirmorder");
    }

    @OnClick(R.id.call_phone) public void CallPhone(View v) {

        // The literal text "null" is treated the same as a missing number.
        if (TextUtils.isEmpty(tel) || tel.equals("null")) {
            T.showShort("该业务员暂未提供联系方式");
            return;
        }
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String simOpertor = manager.getSimOperator();
        // An empty SIM operator string is taken to mean no SIM card, and the call is not
        // attempted.
        if (TextUtils.isEmpty(simOpertor)) {
            T.showShort("您的手机没有插入sim卡");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));

        // Without the CALL_PHONE permission the method returns silently; no permission request is
        // made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        startActivity(intent);
    }

    /**
     * Adds up diffMiscAmt across submitList into a local BigDecimal, skipping empty values. Each
     * non-empty value must parse as a number, or the BigDecimal constructor throws
     * NumberFormatException.
     */
    public void setNetTotalMoney(List<CourierGoodsItemInfo> submitList, BigDecimal netTotalMoney) {

        BigDecimal bDiffMiscAmt = new BigDecimal(0);

        for (CourierGoodsItemInfo item : submitList) {
            if (!TextUtils.isEmpty(item.diffMiscAmt)) {
                bDiffMiscAmt = bDiffMiscAmt.add(new BigDecimal(item.diffMiscAmt));
            }
        }
    }

    //校验多渠道支付
    private void verifySumitOrderChannelInfo(String vendorCode) {

        // The vendor code is sent under the key vendorCodes.
        HashMap<String, String> map = new HashMap<>();
        map.put("vendorCodes", vendorCode);

        RESTApiImpl.verfiyMuliChannelPay(map, PBUtil.getPD(this)).subscribe(result -> {
            // On code 200 the payChannelAreaId is stored app-wide even when empty. The order is
            // submitted only when it is non-empty, with the amount formatted to two decimals (12.5
            // becomes "12.50"). If the key is absent, getString throws JSONException, which is
            // printed and nothing is submitted.
            if (result.getCode() == 200) {
                //正常多渠道付款..
                try {
                    JSONObject object = result.getData();
                    String payChannelAreaId = object.getString("payChannelAreaId");
                    LegWorkApp.getApp().setDeliOrderChannelAreaId(payChannelAreaId);
                    if (!TextUtils.isEmpty(payChannelAreaId)) {
                        submitOrder(pkNo, userId, String.format("%1$.2f", netTotalMoney.doubleValue()));
                    } else {
                        T.showShort("渠道校验异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (result.getCode() == 502) {
                //多渠道付款失败
                muliPayChannelDialog();
            }
        }, throwable -> {
            // Errors from the request are only logged; the user gets no message.
            L.ee(throwable.toString());
        });
    }

    /**
     * Blocking notice shown when the server answers 502. It cannot be cancelled and has only a
     * confirm button; both callbacks are empty, so it simply closes.
     */
    private void muliPayChannelDialog() {
        CommonDialogFragment dialog = new CommonDialogFragment().setContent(getString(R.string.pay_way_disunity))
                .setCancelBtnVisible(false)
                .setConfirmText(getString(R.string.confirm))
                .setDialogCallBack(new CommonDialogFragment.DialogCallBack() {
                    @Override public void onConfirm() {

                    }

                    @Override public void onCancel() {

                    }
                });
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "muliPayChannelDialog");
    }

    /**
     * Posts setorderstate with pkno, the user id as cno, and the amount. On code 200 it uploads
     * position data tagged "L", records an analytics event, then decides the next step from the
     * returned OrderStatus.
     */
    public void submitOrder(final String pkNo, String userId, String payTotal) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "setorderstate");
        info.addString("type", "order");
        HashMap<String, String> para = new HashMap<>();
        para.put("pkno", pkNo);
        para.put("cno", userId);
        para.put("amount", payTotal);

        info.addString("para", para);

        HttpQpwa<String> http = new HttpQpwa<>(this);
        http.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override public void onSuccess(int code, String message, String data) {
                if (code == 200) {
                    String pkno = StringUtils.parsePkNo(data);
                    CommonRequest.getPosAndUpload(getApplication(), "L", pkno);
                    MobclickAgent.onEvent(CourierOrderConfirmActivity.this, "querendingdan");

                    // 3: 蓝牙打印机已连接
                    if (blueToothUtils.mService.getState() == 3) {

                        if ("Y".equals(goodsInfo.truckFlg)) {
                            deliveryOrder(pkNo);
                        }
                    }

                    OrderStatus orderStatus = JSONUtils.fromJson(data, OrderStatus.class);
                    // When isAlert is "true", the server message is appended to a fixed reminder.
                    // The highlight starts at str.length() - message.length(), so exactly the
                    // appended message is colored.
                    if ("true".equals(orderStatus.isAlert)) {
                        String str = "     确认订单后,请提醒客户打开示例订货平台,进入我的订单,点击确认收货." + orderStatus.message;
                        SpannableString changeStr = StringUtils.change(str, "#ff9d00", str.length() - orderStatus.message.length(),
                                orderStatus.message.length());
                        showDialog(changeStr);
                    } else {
                        // isBill "N" means the courier collects payment, so balance and coupon
                        // data are requested. Otherwise the screen closes with a note that head
                        // office collects.
                        if (!TextUtils.isEmpty(orderStatus.isBill) && "N".equals(orderStatus.isBill)) {
                            //请求CP点接口
                            double payTotal = netTotalMoney.doubleValue();
                            getBalCouponData(payTotal);
                        } else {
                            finish();
                            T.showShort("该客户订单无需您收款，总部会统一安排收款");
                        }
                    }
                } else {
                    T.showShort(message);
                }
            }

            @Override public void onFailed(int code, String message) {
                Log.e("errorcode=" + code + " msssage=" + message);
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
     * Opens the return-goods success screen with the display amount, the server message and pkNo,
     * then finishes this screen.
     */
    private void initToPaySuccessBackGoods(String data) {

        Intent it = new Intent(this, PsddBackGoodsSuccessActivity.class);
        it.putExtra("backgoods_moneynum", mDispalyGoodPayPrice);
        it.putExtra("backgoods_message", data);
        it.putExtra("backgoods_pknos", pkNo);
        startActivity(it);
        finish();
    }

    /**
     * 获取可用余额和券的抵扣数值
     */
    private void getBalCouponData(final double payTotal) {
        // getBalCoupon is sent for this pkNo and customer userNo.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getBalCoupon");
        info.addString("type", "orderpay");
        HashMap<String, String> map = new HashMap<>();
        map.put("pkNos", pkNo);
        map.put("userNo", mUserNo);
        //退货单
        String s_amounts = OrderUtils.isReturnGoodsOrder(masCode) ? new StringBuffer("-").append(goodsInfo.s_amount).toString() : goodsInfo.s_amount;
        map.put("sAmounts", s_amounts);
        info.addString("para", map);
        HttpQpwa<BanlanceAndIOUInfo> http = new HttpQpwa<BanlanceAndIOUInfo>(this);
        http.sendPost(info, BanlanceAndIOUInfo.class, true, new OnHttpResult<BanlanceAndIOUInfo>() {
            @Override public void onSuccess(int code, String message, BanlanceAndIOUInfo info) {
                // On 200 with data: problem order ids show the server message or a generic
                // warning. A non-empty message with no problem ids is only shown. Only when both
                // are absent does payment proceed through canPay. Code 10 goes to the return-goods
                // success screen.
                if (code == 200 && info != null) {
                    //存在问题订单
                    ArrayList<String> prolemOrderIds = info.problemOrderIds;
                    if (prolemOrderIds != null && prolemOrderIds.size() > 0) {
                        if (!TextUtils.isEmpty(info.message)) {
                            T.showShort(info.message);
                        } else {
                            T.showShort("有异常订单,请查看");
                        }
                    } else {
                        if (!TextUtils.isEmpty(info.message)) {
                            T.showShort(info.message);
                        } else {
                            canPay(info, payTotal);
                        }
                    }
                } else if (code == 10) {
                    initToPaySuccessBackGoods(message);
                } else {
                    T.showShort(message);
                }
            }

            @Override public void onFailed(int code, String message) {
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Acts only when netTotalMoney is above zero; zero or negative does nothing and leaves the
     * screen open. With any balance or coupon value the IOU popup opens. Otherwise WeChat payment
     * starts with payTotal as text (12.5 gives "12.5"), RESULT_OK is set and the screen finishes.
     */
    private void canPay(BanlanceAndIOUInfo info, double payTotal) {
        if (netTotalMoney.doubleValue() > 0) {
            //有余额或券
            if (info.balanceAmount > 0 || info.totalCpValue > 0) {
                showIou(info);
            } else {
                IntentUtils.intentToPayWithWxForOrder(this, pkNo, String.valueOf(payTotal), goodsInfo.custName);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void showIou(BanlanceAndIOUInfo info) {
        // The popup is created once and reused. Its dismiss listener sets RESULT_OK and finishes
        // the activity, so closing the popup always ends this screen.
        if (iouWindow == null) {
            iouWindow = new IOUWindow(this);
            iouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override public void onDismiss() {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        // Lets the popup take soft-keyboard input and resize with it, so its input fields stay
        // reachable while typing.
        iouWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        iouWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        iouWindow.showPop(layout_bottom, info, goodsInfo.custName, pkNo);
    }

    /**
     * Both the OK button and any other dismissal finish the activity, so the alert is the last
     * step on this screen.
     */
    private void showDialog(CharSequence s) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示:")
                .setMessage(s)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        CourierOrderConfirmActivity.this.finish();
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                CourierOrderConfirmActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Reloads order details with getdetailslistNew. On success it replaces goodsInfo and list,
     * refills the adapter and total, and reapplies the debts hint. Here the hint comes from the
     * response's isNotAllowDebts field, not from the intent extra.
     */
    private void refresh(final String pkNo) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getdetailslistNew");
        info.addString("type", "order");
        HashMap<String, String> para = new HashMap<>();
        para.put("pkno", pkNo);
        para.put("cno", userId);
        info.addString("para", para);

        HttpQpwa<CourierGoodsInfo> http = new HttpQpwa<CourierGoodsInfo>(this);
        http.sendPost(info, CourierGoodsInfo.class, true, new OnHttpResult<CourierGoodsInfo>() {
            @Override public void onSuccess(int code, String message, CourierGoodsInfo data) {
                Log.d("code=" + code + "  info=" + data);
                if (200 == code && null != data) {
                    list = data.list;
                    goodsInfo = data;
                    setSubmitData(list);
                    setSubmitDataPrice(data.s_amount);
                    String isNotAllowDepts = goodsInfo.isNotAllowDebts;
                    if (!TextUtils.isEmpty(isNotAllowDepts) && isNotAllowDepts.equals("Y")) {
                        mIvHintNotAllowDepts.setVisibility(View.VISIBLE);
                    } else {
                        mIvHintNotAllowDepts.setVisibility(View.GONE);
                    }
                } else {
                    T.showShort(message);
                }
            }

            @Override public void onFailed(int code, String message) {
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Dismissing the popup here runs the listener set in showIou, so coming back to this screen
     * while the IOU popup is open finishes the activity.
     */
    @Override protected void onResume() {
        super.onResume();
        if (iouWindow != null && iouWindow.isShowing()) {
            iouWindow.dismiss();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes whatever the result code, so cancelling the price-variance screen still
        // reloads the order.
        if (requestCode == REQUEST_CODE) {
            refresh(pkNo);
        }
    }

    private BlueToothUtils blueToothUtils;

    /**
     * Fetches the order details again by pkno and prints them only on code 200 with data; a
     * failure only shows a toast, and the submit flow continues either way.
     */
    private void deliveryOrder(String pkno) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getdetailslistNew");
        info.addString("type", "order");
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("pkno", pkno);
        para.put("cno", userId);
        info.addString("para", para);

        HttpQpwa<CourierGoodsInfo> http = new HttpQpwa<CourierGoodsInfo>(this);
        http.sendPost(info, CourierGoodsInfo.class, true, new OnHttpResult<CourierGoodsInfo>() {

            @Override public void onSuccess(int code, String message, CourierGoodsInfo data) {

                Log.d("code=" + code + "  info=" + data);
                if (200 == code && null != data) {
                    printOrder(data);
                }
            }

            @Override public void onFailed(int code, String message) {
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Returns amount minus miscPayAmt with two decimals, e.g. "10" and "3.456" give "6.54". If
     * either input is empty the result is "0.00"; non-numeric text throws NumberFormatException.
     */
    public String getDiffMiscAmt(String amount, String miscPayAmt) {
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(miscPayAmt)) {
            return String.format("%1$.2f", Double.parseDouble(amount) - Double.parseDouble(miscPayAmt));
        } else {
            return "0.00";
        }
    }

    /**
     * Created lazily on the first print and reused after that.
     */
    PrinterFactory mFactoryPrint;

    /**
     * Copies amounts, names, order number and licence number from the fetched order into a
     * PrintTicket and sends it to the printer factory. Nothing happens unless Bluetooth state is
     * 3, the connected state noted in the code.
     */
    public void printOrder(CourierGoodsInfo mDeliverOrderInfo) {

        if (blueToothUtils != null) {
            // 3: 蓝牙打印机已连接
            if (blueToothUtils.mService.getState() == 3) {
                if (mFactoryPrint == null) {
                    mFactoryPrint = new PrinterFactory(this);
                }

                //给票据设置内容
                PrintTicket printTicket = new PrintTicket();
                printTicket.setAmount(mDeliverOrderInfo.amount);
                printTicket.setDiffMiscAmt(mDeliverOrderInfo.diffMiscAmt);
                printTicket.setMiscPayAmt(mDeliverOrderInfo.miscPayAmt);
                printTicket.setsAmount(mDeliverOrderInfo.s_amount);
                printTicket.setTitle(mDeliverOrderInfo.vendorName);
                printTicket.setMasNo(mDeliverOrderInfo.masNo);
                printTicket.setFoodsaflyLiceNum(mDeliverOrderInfo.foodsaflyLiceNum);
                printTicket.setCustomerName(mDeliverOrderInfo.custName);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The ticket date is the moment of printing, not a date taken from the order.
                String orderDate = dateFormat.format(new Date());//获得当前时间
                printTicket.setOrderDate(orderDate);
                printTicket.setGoodsCount(getGoodsCount(mDeliverOrderInfo.list)+"");
                printTicket.setGoodsItemsInfo((ArrayList<CourierGoodsItemInfo>) mDeliverOrderInfo.list);
                printTicket.setSalesman(spUtil.getNikeName());

                printTicket.setPayNote1(mDeliverOrderInfo.pay_note1);
                mFactoryPrint.printerOrderBill(printTicket);
            }
        }
    }
    /**
     * Totals quantity across lines, using qyt2 when present and qyt1 otherwise; lines with neither
     * are skipped. E.g. qyt2 "2" on one line and only qyt1 "3" on another give 5. Values must be
     * whole numbers, since "1.5" makes Integer.parseInt throw.
     */
    private int getGoodsCount(List<CourierGoodsItemInfo> list) {
        int  sum = 0;
        for (CourierGoodsItemInfo courierInfo: list) {
            if(courierInfo.qyt2 != null){
                sum += Integer.parseInt(courierInfo.qyt2);
            }else if(courierInfo.qyt1 != null){
                sum += Integer.parseInt(courierInfo.qyt1);
            }
        }
        return sum;
    }
}
