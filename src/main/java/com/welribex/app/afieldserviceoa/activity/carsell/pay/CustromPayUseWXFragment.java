/*
 * Shows a payment QR code for one or more orders and follows the payment through to a result
 * screen. onCreateView reads the order number, amount, shop details and two mode flags from the
 * host activity's intent. In delivery mode it asks the server for balance and coupon data, and may
 * open an IOU window first. The resulting split arrives as a PayMentBean over EventBus and fills
 * mPaymentBean, orderCpId and amount before a QR request. In the other mode the split comes
 * straight from the intent. The QR response's batch id is kept for the later status query that
 * back navigation or the header's complete button triggers.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.SampleHolderActivity;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.CashOrQiantiaoWindow;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.MakeSureIsCancleOrderDialog;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.MakeSureIsCarSellPrinterDialog;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.SwitchQrPayTabWindow;
import com.welribex.app.afieldserviceoa.bean.AgriculturalPayStatus;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsInfo;
import com.welribex.app.afieldserviceoa.bean.PayMentBean;
import com.welribex.app.afieldserviceoa.bean.eventbus.BluetoothStatusBean;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;
import com.welribex.app.afieldserviceoa.bean.requestBean.CashCheckPayWayBean;
import com.welribex.app.afieldserviceoa.core.print.PrinterFactory;
import com.welribex.app.afieldserviceoa.core.widget.dialog.CommonRemoteDialog;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.CreateQRCode;
import com.welribex.app.afieldserviceoa.utils.DoubleDataProUtils;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.IouNewDesignerWindow;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

//微信支付的扫码
public class CustromPayUseWXFragment extends BaseFragment {
    /**
     * Anchor view for the popups opened by showIOU and showCashPayList.
     */
    @ViewInject(R.id.rl_custrompayusewx_repayforcustrom)
    View mView;
    @ViewInject(R.id.imgViewQrCode)
    ImageView mImgQrCode;
    @ViewInject(R.id.tvOderAmount)
    TextView mTvAmountPrice;
    @ViewInject(R.id.tv_bluetooth_status)
    TextView mTvBoolthStatus;
    @ViewInject(R.id.tv_change_barcode)
    TextView mTvChangeBarCode;
    /**
     * Label and icon are switched by getPayQr according to the type the QR response reports.
     */
    @ViewInject(R.id.tvPayWeixin)
    TextView mTvPayHint;
    @ViewInject(R.id.textView6)
    TextView mTvRemoteScanTools;
    private HttpQpwa httpQpwa;
    /**
     * Sent as payType in every getPayQr request; onClickChangeBarCode replaces it with the type of
     * the chosen tab, so later QR requests use that tab.
     */
    private String payType = "WX_NATIVE";
    LoadingDialog mLoadingDialog;
    /**
     * Starts as the intent amount and is overwritten with leftPay when a PayMentBean event
     * arrives.
     */
    String amount;
    /**
     * Full amount of the orders: the intent amount in delivery mode, or balance plus IOU plus the
     * remaining pay in the other mode. It is the QR amount when no PayMentBean exists, and the
     * amount shown on the cash and complete screens.
     */
    String mBamount;
    /**
     * JSON text of the chosen coupon ids; an empty value is sent as "[]" by payByIou and the
     * cancel dialog.
     */
    String orderCpId="";
    /**
     * Balance portion of the payment, forwarded to PayForCustromerActivity.
     */
    String mBanlance="";
    String mCustromName;
    String mShopId;
    String mShopUserName;
    /**
     * Read from the intent with a default of true; when false, PayMentBean and Bluetooth events
     * are ignored and the header shows a complete button instead of cancel.
     */
    boolean isCarSellPay = true;//是否是送货单
    boolean isAllBalancePay=false;//是否余额全额支付
    MakeSureIsCarSellPrinterDialog mPrinterDialog;
    BlueToothUtils mBlueToothUtil;
    /**
     * batchid comes from the last QR response and is needed by both payment status queries; pkNo
     * is the order number(s) taken from the intent.
     */
    String batchid; String pkNo;
    SharedPreferencesUtil mSharUtils;
    MakeSureIsCancleOrderDialog mCancleOrderDialog;
    /**
     * Stays null until a PayMentBean event arrives or the intent carries a verification code;
     * while null, requests fall back to mBamount with zero balance.
     */
    PayMentBean mPaymentBean; IouNewDesignerWindow iouWindow;
    PrinterFactory mFactoryPrint;
    /**
     * Last QR response, kept so the tab switch popup can list its tabs.
     */
    AgriculturalPayStatus mAgriculturalPayStatus;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are injected before anything else, because initPayment writes to mTvAmountPrice
        // right away.
        View view = inflater.inflate(R.layout.layout_custrompayuswx, container, false);
        ViewUtils.inject(CustromPayUseWXFragment.this, view);
        mSharUtils=SharedPreferencesUtil.getInstance(getActivity());
        pkNo = getActivity().getIntent().getStringExtra("param_pkno");
        amount = getActivity().getIntent().getStringExtra("param_amount");
        mBamount = getActivity().getIntent().getStringExtra("param_amount");
        mCustromName = getActivity().getIntent().getStringExtra("shopname");
        mShopId = getActivity().getIntent().getStringExtra("shopid");
        mShopUserName = getActivity().getIntent().getStringExtra("shopusername");
        isCarSellPay=getActivity().getIntent().getBooleanExtra("param_isCarSellPay",true);
        isAllBalancePay=getActivity().getIntent().getBooleanExtra("param_isBalanceAll",false);
        //注册eventbus
        httpQpwa=new HttpQpwa(getActivity());
        // Lets subEventGetWxPayQrCode and onReciveBlutToothStatus receive posts; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        initPayment();
        setUpHeadTitle();
        mBlueToothUtil=BlueToothUtils.getDefaultService(getActivity());
        initShowHintConnectBlueTooth();
        return view;
    }
    @Subscribe
    public void subEventGetWxPayQrCode(PayMentBean paymentBean){
        if(!isCarSellPay){
            return;
        }
        this.mPaymentBean=paymentBean;
        // Coupon ids are serialized only when the list is present; otherwise orderCpId keeps its
        // earlier value, which starts as "".
        if(mPaymentBean!=null&&mPaymentBean.mListIds!=null){
            orderCpId=JSONUtils.parser2json(paymentBean.mListIds);
        }
       double banlance=Double.parseDouble(paymentBean.leftPay);
        // Both "0" and "0.00" parse to 0.0 and take this branch.
        if(banlance==0d){//单独欠款支付
            payByIou(pkNo);
        }else{ if(iouWindow!=null&&iouWindow.isShowing()){iouWindow.dismiss();}

            mBanlance=paymentBean.amountPay;
            amount =paymentBean.leftPay;
            mTvAmountPrice.setText(DoubleDataProUtils.getPriceDouble(banlance));
            //有可能既有余额抵扣又有白条欠款抵扣
            getPayQr();
        }
    }

    /**
     * Settles the orders without a QR. It sends the order numbers, the coupon ids ("[]" when none)
     * and the balance ("0" when no bean). On status 200 with a bean, the success screen is shown
     * with amountPay plus iouPay, where an empty part counts as 0. Example: "20" and "15" give
     * 35.0. Then the activity is finished.
     */
    private void payByIou(String pknos) {
        RequestInfo requestInfo=new RequestInfo();
        requestInfo.addString("oper","payByIou");
        requestInfo.addString("type","orderpay");
        HashMap<String,String> param=new HashMap<>();
        param.put("pknos", pknos);
        param.put("orderCpIds", TextUtils.isEmpty(orderCpId)?"[]":orderCpId);
        param.put("balance", mPaymentBean ==null?"0":mPaymentBean.amountPay);
        requestInfo.addString("para",param);
        httpQpwa.sendPost(requestInfo, null, true,new OnHttpResult<String>(){
            @Override
            public void onSuccess(int code, String message, String info) {
                if(200==code){
                    //支付成功跳转到相应界面
                    if(mPaymentBean==null){return;}
                    double payTotal=DoubleDataProUtils.add(TextUtils.isEmpty(mPaymentBean.amountPay)?0:Double.parseDouble(mPaymentBean.amountPay),
                              TextUtils.isEmpty(mPaymentBean.iouPay)?0:Double.parseDouble(mPaymentBean.iouPay));
                    IntentUtils.intentToPaySuccess(getActivity(),String.valueOf(payTotal),mCustromName, getString(R.string.payway_yuer),true,pknos );
                    getActivity().finish();
                }
               // A non-200 result shows the server message in a dialog that finishes the activity
               // when confirmed or dismissed.
               finishDialog(message);
            }

            @Override
            public void onFailed(int status, String info) {
                // A failure with no info text shows nothing and leaves the page open.
                if(!TextUtils.isEmpty(info)){
                    finishDialog(info);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        }

    private void initPayment() {
         // Expects param_amount to hold a number, since it is parsed before any branch.
         mTvAmountPrice.setText(DoubleDataProUtils.getPriceDouble(Double.parseDouble(amount)));
        // Delivery mode first fetches balance and coupon data to decide between the IOU window and
        // a direct QR. The other mode already has its split in the intent.
        if(isCarSellPay){
            getBalCouponData(amount);
        }else{
            Intent intent=getActivity().getIntent();
            String banlance=intent.getStringExtra("param_otherpaybanlance");
            String iou=intent.getStringExtra("param_otherpayIou");
            String ordercpids=intent.getStringExtra("param_otherordercpid");
            String renbianbie=intent.getStringExtra("param_otheremscode");
            String amountPrice=getActivity().getIntent().getStringExtra("param_amount");
            double dBanlance=TextUtils.isEmpty(banlance)?0:Double.parseDouble(banlance);
            double dIout=TextUtils.isEmpty(iou)?0:Double.parseDouble(iou);
            double dPay=TextUtils.isEmpty(amountPrice)?0:Double.parseDouble(amountPrice);
            // Example: balance "10", IOU "5" and amount "25" give mBamount "40.0"; missing parts
            // count as 0.
            mBamount=String.valueOf(DoubleDataProUtils.add(DoubleDataProUtils.add(dBanlance,dIout),dPay));
            // A bean is built only when a verification code was passed. Without one, mPaymentBean
            // stays null and getPayQr sends the full mBamount with zero balance and empty mobile
            // and code.
            if(!TextUtils.isEmpty(renbianbie)){
                    mPaymentBean=new PayMentBean();
                    mPaymentBean.smsValidCode=renbianbie;
                    mPaymentBean.leftPay=amountPrice;
                if(!TextUtils.isEmpty(banlance)){mPaymentBean.amountPay=banlance;mBanlance=banlance;}
                if(!TextUtils.isEmpty(iou)){ mPaymentBean.iouPay=iou;}
                mPaymentBean.orderIds=pkNo;
                orderCpId=ordercpids;
            }
            if(isAllBalancePay){
                payByIou(pkNo);
            }else{
                getPayQr();
            }

        }
    }

    @OnClick(R.id.llPayforCustromBtn)
    private void actionPayForCustrom(View view){
        Intent intent=new Intent(getActivity(), PayForCustromerActivity.class);
        if(mPaymentBean!=null){
            intent.putExtra("param_payamount",mPaymentBean.leftPay);
            intent.putExtra("param_amount",mBamount);
        }else{
            intent.putExtra("param_payamount",mBamount);
            intent.putExtra("param_amount",mBamount);
        }
        intent.putExtra("param_orderCpIds",orderCpId);
        intent.putExtra("param_balance",mBanlance);
        intent.putExtra("shopname",getActivity().getIntent().getStringExtra("shopname"));
        intent.putExtra("param_pkno", pkNo);
        getActivity().startActivity(intent);
    }

    private void showLoadingQrDialog() {
        // Created once and reused on later QR requests.
        if(mLoadingDialog==null){
            mLoadingDialog=new LoadingDialog(getActivity(),"正在生成二维码");
        }
        mLoadingDialog.show();
    }

    private void dismissQrDialog() {
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Encodes the server's QR text into a 500-pixel bitmap. Generation runs synchronously, so the
     * loading dialog is dismissed straight after, whether encoding worked or not. On
     * WriterException the stack trace is printed and the image view keeps its previous bitmap.
     */
    private void createQRCode(String info) {
        try {
            showLoadingQrDialog();
            Bitmap bitmap = CreateQRCode.createQRCode(info, 500);
            mImgQrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        dismissQrDialog();
    }


    //服务器二维码
    private void getPayQr() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getBarCodeForDeliveryPay");
        requestInfo.addString("type", "orderpay");
        HashMap<String, String> param = new HashMap<>();
        param.put("userno", mSharUtils.getUserId());
        param.put("pknos", pkNo);
        param.put("payType", payType);
        if(!TextUtils.isEmpty(LegWorkApp.getApp().getDeliOrderChannelAreaId())){
            param.put("payChannelAreaId", LegWorkApp.getApp().getDeliOrderChannelAreaId());
        }else{
            param.put("payChannelAreaId","0");
        }
        if(mPaymentBean==null) {
            param.put("amount", mBamount);//超市实际应该支付的价钱
            param.put("balance", "0");
            param.put("orderCpIds", "[]");
            param.put("mobile", "");
            param.put("validcode", "");
        }else{
            param.put("amount",DoubleDataProUtils.getPriceDouble(Double.parseDouble(mPaymentBean.leftPay)));//超市实际应该支付的价钱
            param.put("balance", mPaymentBean.amountPay);
            param.put("orderCpIds", orderCpId);
            param.put("mobile",mPaymentBean.phone);
            param.put("validcode", mPaymentBean.smsValidCode);
        }
        requestInfo.addString("para", param);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onFailed(int status, String info) {
                String error = getResources().getString(R.string.error_server);
                if (40004 == status) {
                    error = getResources().getString(R.string.error_net);
                }
                remoteDialog(error);
            }

            @Override
            public void onSuccess(int status, String msg, String info) {
                if (200 == status) {
                    mAgriculturalPayStatus = new Gson().fromJson(info, AgriculturalPayStatus.class);
                    createQRCode(mAgriculturalPayStatus.getQrCode());
                    batchid=mAgriculturalPayStatus.getBatchId();
                    // Any non-empty type other than "APP_GATEWAY" gets the WeChat label and icon.
                    // An empty or missing type, or "APP_GATEWAY", gets the alternate label.
                    if(!TextUtils.isEmpty(mAgriculturalPayStatus.getType())&&!mAgriculturalPayStatus.getType().equals("APP_GATEWAY")){
                        mTvRemoteScanTools.setText(getString(R.string.hint_letusepaywithwxscan));
                        mTvPayHint.setText("微信支付");
                        Drawable drawableleft = getResources().getDrawable(R.mipmap.wechat);
                        // setCompoundDrawables draws a drawable only with bounds already set, so
                        // the drawable's minimum size is applied first.
                        drawableleft.setBounds( 0,
                                0,
                                drawableleft.getMinimumWidth(),
                                drawableleft.getMinimumHeight());
                        mTvPayHint.setCompoundDrawables(drawableleft, null, null,null);
                    }else{
                        mTvRemoteScanTools.setText(getString(R.string.hint_letusepaywith_agricultural_scan));
                        mTvPayHint.setText("邯郸农行支付");
                        Drawable drawableleft = getResources().getDrawable(R.drawable.ic_agricultural);
                        drawableleft.setBounds( 0,
                                0,
                                drawableleft.getMinimumWidth(),
                                drawableleft.getMinimumHeight());
                        mTvPayHint.setCompoundDrawables(drawableleft, null, null,null);
                    }
                    // Example: a response with no switchTabs, or an empty list, hides the switch
                    // button.
                    if(mAgriculturalPayStatus.getSwitchTabs()!=null&&mAgriculturalPayStatus.getSwitchTabs().size()>0){
                        mTvChangeBarCode.setVisibility(View.VISIBLE);
                    }else{
                        mTvChangeBarCode.setVisibility(View.GONE);
                    }
                } else {
                    remoteDialog(msg);
                }
            }
        });
    }
    //根据余额和优惠券来判断是二维码支付还是使用优惠券支付
    private void getBalCouponData(final String amount){
        // Sends the order numbers and the shop id as userNo. A status of 200 with a body goes to
        // canPay. Any other answer shows the message and finishes the activity. A transport
        // failure only shows an error and leaves the page as it is.
        RequestInfo requestInfo=new RequestInfo();
        requestInfo.addString("oper","getBalCoupon");
        requestInfo.addString("type", "orderpay");
        HashMap<String,String> param=new HashMap<>();
        param.put("pkNos",pkNo);
        param.put("userNo",mShopId);
        requestInfo.addString("para",param);
        new HttpQpwa<BanlanceAndIOUInfo>(getActivity()).sendPost(requestInfo, BanlanceAndIOUInfo.class, true, new OnHttpResult<BanlanceAndIOUInfo>() {
            @Override
            public void onSuccess(int status, String msg, BanlanceAndIOUInfo info) {
                if(status==200 && info!=null){

                    canPay(info,amount);

                }else{
                    T.showShort(msg);
                    getActivity().finish();
                }
            }

            @Override
            public void onFailed(int status, String error) {
                if(40004==status){
                    T.showErrorNet();
                }else{
                    T.showErrorServer();
                }
            }
        });
    }
    /**
     * Opens the IOU window only when something is owed and either a balance or a coupon value
     * exists; every other case goes straight to the QR. Example: amount "12" with balance 0 and
     * coupon value 0 requests the QR; amount "12" with balance 5 opens the window; amount "0"
     * always requests the QR.
     */
    private void canPay(BanlanceAndIOUInfo info,String amountStr ){
        double aDouble = Double.parseDouble(amountStr);
        if (aDouble > 0) {
            if (info.balanceAmount > 0  ||
                    info.totalCpValue > 0) {
                showIOU(info);
            } else {
                getPayQr();
            }
        }else{
            getPayQr();
        }
    }
    private void  showIOU(BanlanceAndIOUInfo info){
        // One window is created and reused, so its callback is simply replaced on each call.
        if(iouWindow==null){
            iouWindow=new IouNewDesignerWindow(getActivity());
        }
        // When the window's action fires, a QR is requested with whatever mPaymentBean holds at
        // that moment.
        iouWindow.setInterfaceAction(()->{getPayQr();});
        iouWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Lets the keyboard resize the window instead of covering its inputs.
        iouWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        iouWindow.showPop(mView,info,mCustromName,pkNo);
    }
    private void onPageBackListener(){
        // Shared by the hardware back key and the header's left button. Delivery mode prints the
        // order details before checking payment; the other mode checks payment at once.
        if(isCarSellPay){
        deliveryOrder(pkNo);
        }else{
            confirmWxPay(batchid,pkNo);
        }
    }
    //获取送货单明细并打印，然后查询支付状态
    private void deliveryOrder(final String pkno){
        // Fetches the order's detail lines and prints them through a dialog. The dialog is created
        // once; its listeners do nothing, and false is passed to it. The payment status check
        // follows every response, including failures, so the page always ends in a status result.
        RequestInfo requestInfo=new RequestInfo();
        requestInfo.addString("oper","getdetailslists");
        requestInfo.addString("type","order");
        HashMap<String,String> param=new HashMap<>();
        param.put("pknos",pkno);
        param.put("cno",mSharUtils.getUserId());
        requestInfo.addString("para",param);
        new HttpQpwa<String>(getActivity()).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int status, String msg, String info) {
                Log.d("code="+status+"  info="+info);
                if(200==status&&info!=null){
                    List<CourierGoodsInfo> list=JSONUtils.fromJsonArray(info, new TypeToken<List<CourierGoodsInfo>>() {});
                    if(mPrinterDialog==null){
                        mPrinterDialog=new MakeSureIsCarSellPrinterDialog(pkno, new MakeSureIsCarSellPrinterDialog.OnCarSellPrinterSelectedListener() {
                            @Override
                            public void onPrinterAction() {

                            }

                            @Override
                            public void onCancleAction() {

                            }
                        },false,getActivity() );
                    }
                    mPrinterDialog.print(list);
                }else{
                    T.showShort(msg);
                }
                confirmWxPay(batchid,pkNo);
            }

            @Override
            public void onFailed(int status, String error) {
                confirmWxPay(batchid,pkNo);
                if(40004==status){
                    T.showErrorNet();
                }else{
                    T.showErrorServer();
                }
            }
        });
    }

    private void confirmWxPay(String batchId,String pkNos) {
        // No QR batch id yet means nothing can have been paid by scan, so the not-paid dialog is
        // shown.
        if (TextUtils.isEmpty(batchId)){payNotSuccessDialog();}
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getorderpaystatus");
        requestInfo.addString("type", "orderpay");
        HashMap<String, String> param = new HashMap<>();
        param.put("batchid", batchId);
        param.put("pknos", pkNos);
        requestInfo.addString("para", param);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onFailed(int status, String error) {
                if (40004 == status) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onSuccess(int status, String msg, String info) {
                // A status of 200 ends the page. Delivery mode goes to the courier order list
                // first; the other mode just finishes.
                if (200 == status) {
                    if(isCarSellPay){
                        IntentUtils.intentToCourierOrderList(getActivity());
                        getActivity().finish();
                    }else{
                        getActivity().finish();
                    }
                } else {
                    payNotSuccessDialog();
                }
            }
        });
    }
    private void confirmWxPayCheck(String batchId,String pkNos){
        // Used by the header's complete button in the non-delivery mode. On status 200 it reads
        // payTime from the JSON body and opens the success screen with mBamount as the amount. A
        // body without payTime only prints the exception and stays on the page. Any other status
        // shows a not-paid dialog with just a complete button, whose callbacks do nothing.
        if (TextUtils.isEmpty(batchId)){payNotSuccessDialog();}
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getorderpaystatus");
        requestInfo.addString("type", "orderpay");
        HashMap<String, String> param = new HashMap<>();
        param.put("batchid", batchId);
        param.put("pknos", pkNos);
        requestInfo.addString("para", param);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onFailed(int status, String error) {
                if (40004 == status) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

            @Override
            public void onSuccess(int status, String msg, String info) {
                if (200 == status) {
                    try {
                        JSONObject j=new JSONObject(info);
                        String payTime=j.getString("payTime");
                        IntentUtils.intentToPaySuccess(getActivity(),"logistic",mBamount,mCustromName,"微信扫码支付",false,false,pkNo,payTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    new CommonRemoteDialog(getActivity()).isJustCompleteBtn(true).buildContent(getString(R.string.paynotsuccess)).setUpCallBack(new CommonRemoteDialog.CallBack() {
                        @Override
                        public void onMakeSureClick() {

                        }

                        @Override
                        public void onCancleClick() {

                        }
                    }).show(getActivity().getFragmentManager(),"confirmpay");
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // After the base handling, runs the same status check as the header's left button.
        super.onBackPressed();
        onPageBackListener();
    }
    private void finishDialog(String hint){
        // Confirming closes the dialog, and both the button and any dismissal finish the activity,
        // so the page ends whichever way the user leaves the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        builder.setMessage(hint);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(getString(R.string.hint_makesure), new DialogInterface.OnClickListener() {//点击完成，回到主界面
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        builder.create().show();
    }
    private void remoteDialog(String msg) {
        // Only informs the user; the page stays open so the QR can be retried or switched.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.setMessage(msg);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(getString(R.string.hint_makesure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void payNotSuccessDialog() {
        // Only the button leaves the page; delivery mode returns to the main screen first. The
        // dialog has no dismiss listener, so closing it another way keeps the page open.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.hint_ordernotpaysuccess));
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(getString(R.string.hint_makesure), new DialogInterface.OnClickListener() {//点击完成，回到主界面
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isCarSellPay) {
                    IntentUtils.intentToMain(getActivity());
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        });
        builder.create().show();
    }
    //现金支付成功
    @OnClick(R.id.btnGoToPayCash)
    private void actionCashPaySuccess(View view){
        getCachPayList();
    }
    private void showCashPayList(List<CashCheckPayWayBean> list){
        // A new popup is built on each call. The chosen name goes to setPayCashWay.
        CashOrQiantiaoWindow win=new CashOrQiantiaoWindow(getActivity());
        win.setUpList(list);
        win.showPopWindow(mView);
        win.setOnItemSelectListener(cashName->{setPayCashWay(cashName);});
    }
    private void getCachPayList(){
        // Reads the checkWayList field of the JSON body as an array of check ways and opens the
        // popup only when it holds at least one. Transport failures and JSON errors are silent.
        RequestInfo requestInfo=new RequestInfo();
        requestInfo.addString("oper","getCheXiaoCheckWay");
        requestInfo.addString("type", "order");
        HashMap<String,String> param=new HashMap<>();
        param.put("userNo",mSharUtils.getUserId());
        requestInfo.addString("para", param);
       httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
           @Override
           public void onFailed(int status, String error) {

           }

           @Override
           public void onSuccess(int status, String msg, String info) {
               if(status==200){
                   try {
                       JSONObject j=new JSONObject(info.toString());
                       String banlaceList=j.getString("checkWayList");
                       List<CashCheckPayWayBean> list=JSONUtils.fromJsonArray(banlaceList,new TypeToken<List<CashCheckPayWayBean>>(){});
                       if(list!=null && list.size()>0){
                           showCashPayList(list);
                       }
                   }catch (JSONException e){

                   }
               }else{
                   if(!TextUtils.isEmpty(msg)){
                       T.showShort(info);
                   }
               }
           }
       });
    }
    private void setPayCashWay(String cashName){
        // Stores the chosen check way for the orders. On status 200 it opens the cash payment
        // screen with mBamount and the chosen name; otherwise a non-empty info text is shown.
        RequestInfo requestInfo=new RequestInfo();
        requestInfo.addString("oper","upPayNote1ToCheckWay");
        requestInfo.addString("type", "order");
        HashMap<String,String> param=new HashMap<>();
        param.put("pkNos",pkNo);
        param.put("checkWay",cashName);
        requestInfo.addString("para", param);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onFailed(int status, String error) {

            }

            @Override
            public void onSuccess(int status, String msg, String info) {
                if(status==200){
                    IntentUtils.intentToPayWithCash(getActivity(),mCustromName,mBamount,pkNo,cashName);
                }else{
                    if(!TextUtils.isEmpty(info)){
                        T.showShort(info);
                    }
                }
            }});
    }
    //蓝牙连接状态
    @Subscribe
    public void onReciveBlutToothStatus(BluetoothStatusBean b){
        // Applies only in delivery mode. Status 0 shows the Bluetooth hint and 2 hides it; any
        // other value leaves it as it is.
        if(isCarSellPay){
            if(b.blueToothSatatus== 0){
                mTvBoolthStatus.setVisibility(View.VISIBLE);
            }else if(b.blueToothSatatus==2){
                mTvBoolthStatus.setVisibility(View.GONE);
            }
        }
    }
    @OnClick(R.id.tv_bluetooth_status)
    public void onClickBlueToothStatus(View view){
        // Created on the first tap and reused afterwards.
        if(mFactoryPrint==null){
            mFactoryPrint=new PrinterFactory(getActivity());
        }
        mFactoryPrint.showPrintDialog();
    }
    //判断是否链接了蓝牙
    private void initShowHintConnectBlueTooth() {
        // Delivery mode only. The hint is shown when Bluetooth is off, when no printer address is
        // saved, or when connecting to the saved address returns false. Nothing changes when a
        // connection already exists.
        if(!isCarSellPay){return;}
        if(mBlueToothUtil.isBlueToothisOpen()){
            if(mBlueToothUtil.isBlutToothConnected){
                return;
            }else{
                String mac=mSharUtils.getBluetoothAddress();
                if(!TextUtils.isEmpty(mac)){
                   if(!mBlueToothUtil.connect(mac)){
                       mTvBoolthStatus.setVisibility(View.VISIBLE);}//连接失败
                }else{
                    mTvBoolthStatus.setVisibility(View.VISIBLE);
                }
            }
        }else{
            mTvBoolthStatus.setVisibility(View.VISIBLE);
        }
    }
    private void setUpHeadTitle(){
        ((SampleHolderActivity)getActivity()).getHeadLayout().setUpLeftClickListener(view -> {onPageBackListener();});
        if(isCarSellPay){
            ((SampleHolderActivity)getActivity()).getHeadLayout().setUpRightText(getString(R.string.cancleorder));
            ((SampleHolderActivity)getActivity()).getHeadLayout().setUpRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel dialog gets the coupon ids ("[]" when none) and the balance ("0"
                    // when no bean), matching what payByIou sends.
                    mCancleOrderDialog=new MakeSureIsCancleOrderDialog(pkNo,TextUtils.isEmpty(orderCpId)?"[]":orderCpId,mPaymentBean ==null?"0":mPaymentBean.amountPay,mShopUserName);
                    mCancleOrderDialog.show(getActivity().getFragmentManager(),"makeSureCancleDialog");
                }
            });
        }else{
            ((SampleHolderActivity)getActivity()).getHeadLayout().setUpRightText(getString(R.string.scan_paycomplete));
            ((SampleHolderActivity)getActivity()).getHeadLayout().setUpRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmWxPayCheck(batchid,pkNo);
                }
            });
        }
    }
    //切换支付二维码
    @OnClick(R.id.tv_change_barcode)
    public void onClickChangeBarCode(View v){
        // Lists the tabs of the last QR response. Picking one sets payType and the button text,
        // then requests a new QR, whose batch id replaces the old one for later status checks.
        SwitchQrPayTabWindow switchWin=new SwitchQrPayTabWindow(getActivity());
        switchWin.setUpList(mAgriculturalPayStatus);
        switchWin.showPopWindow(v);
        switchWin.setOnItemSelectListener((text, type) -> {
            payType=type;
            mTvChangeBarCode.setText(text);
            getPayQr();
        });
    }
}
