/*
 * Shows a balance in one of two modes, chosen by whether a WlCardInfo "info" extra was passed: the
 * personal balance (balanceType "1") or the card balance (balanceType "2"). Card mode also offers
 * a manual refresh and a popup describing the attached account. The balance is fetched with the
 * login name and balanceType and shown with two decimals. The account-detail and withdraw screens
 * receive balanceType. The bank-card and withdraw rows first ask the server for a bound mobile and
 * show a binding prompt when there is none. A withdraw-success event reloads the balance.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.BindingAlertDialog;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.PurseInfo;
import com.welribex.b2bclient.network.model.WlCardInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*
 * 余额
 */
public class BalanceActivity extends BaseB2BActivity {

    @Bind(R.id.ac_balance_can_use_name)
    TextView mBalanceCanUseName;
    @Bind(R.id.ac_balance_can_use)
    TextView mBalanceCanUse;
    @Bind(R.id.ac_balance_account_item)
    RelativeLayout mBalanceAccountItem;
    @Bind(R.id.ac_balance_bank_card_item)
    RelativeLayout mBalanceBankCardItem;
    @Bind(R.id.ac_balance_withdraw_item)
    RelativeLayout mBalanceWithdrawItem;

    @Bind(R.id.title_right_bt)
    Button titleRightBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.ac_balance_refresh)
    ImageView mBalanceRefresh;
    @Bind(R.id.ac_balance_linear)
    LinearLayout mLinearLayoutRefresh;
    /**
     * 查看挂靠账户
     */
    private PopupWindow mPopupWindow;
    private TextView lookAttachName;
    private TextView lookAttachBankName;
    private TextView lookAttachType;
    /**
     * Intent extra key that carries balanceType to the account-detail and withdraw screens.
     */
    public static final String MY_BALANCE_WL_CARD = "MY_BALANCE_WL_CARD";
    public static final String BALANCE_POINT_KEY = "balancePointKey";
    /**
     * "1" for the personal balance, "2" for the card; set in initDatas and sent with the balance
     * request.
     */
    private String balanceType;

    /**
     * Copied from the card info in card mode and shown in the attached-account popup.
     */
    private String bankName;
    private String attachAccountType;
    private String holderName;

    /**
     * 未绑定手机号时提示绑定
     */
    private BindingAlertDialog dialog;
    /**
     * initDatas must run before getBalanceData, because it sets balanceType, which the request
     * sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);

        initDatas();
        getBalanceData();
        dialog = new BindingAlertDialog(BalanceActivity.this);
    }

    private void initDatas() {
        /**
         *获取物流卡的信息
         */
        WlCardInfo wlCardInfo = (WlCardInfo) getIntent().getSerializableExtra("info");
        // Personal mode: the refresh row is disabled and its icon hidden, so onBanlanceRefresh
        // cannot fire.
        if (wlCardInfo == null) {
            setTitle(true,"我的余额", false);
            balanceType="1";
            mBalanceCanUseName.setText("我的余额");
            mLinearLayoutRefresh.setEnabled(false);
            mBalanceRefresh.setVisibility(View.GONE);
        } else {
            // Card mode: the right title button is relabelled and its clicks open the
            // attached-account popup.
            setTitle(true, "物恋卡", true);
            balanceType="2";
            mBalanceCanUseName.setText("物恋卡余额");
            mRight_bt.setText("查看账号");
            mLinearLayoutRefresh.setEnabled(true);
            mBalanceRefresh.setVisibility(View.VISIBLE);
            bankName = wlCardInfo.getBankname();
            attachAccountType = wlCardInfo.getAttachedAccount();
            holderName = wlCardInfo.getBankcardname();
            RxView.clicks(mRight_bt).subscribe(aVoid ->{
                lookAttachAccount();
            } );
        }
    }

    /**
     * 获取个人余额
     */
    private void getBalanceData() {
        Map<String ,String> map = new HashMap<>();
        map.put("username",spUtil.getLoginName());
        map.put("balanceType",balanceType);
        RESTApiImpl.orderGetsubaccount(map, PBUtil.getPD(BalanceActivity.this))
                .subscribe(result ->{
                    if (result.getCode() == 200) {
                        PurseInfo.Purse purse = result.getPurse();
                        // "%1$.2f" formats the amount to two decimals, for example 12.5 becomes
                        // "12.50".
                        mBalanceCanUse.setText(String.format("%1$.2f" ,purse.amount));
                    } else {
                        T.showShort(result.getMsg());
                    }
                }, throwable -> {
                    T.showShort(R.string.error_server);
                });
    }

    /**
     * 物流卡余额查询
     */
    private void refreshWLAccount() {

        Map<String ,String> map = new HashMap<>();
        map.put("username" ,spUtil.getLoginName());
        // Always queries balanceType "2"; it is reached only from the refresh row, which is
        // enabled in card mode only.
        map.put("balanceType" ,"2");

        RESTApiImpl.refreshWLAccountBalanceInfo(map , PBUtil.getPD(BalanceActivity.this))
                .subscribe(purseInfo -> {
                    if (purseInfo.getCode() == 200) {
                        PurseInfo.Purse purse = purseInfo.getPurse();
                        mBalanceCanUse.setText(String.format("%1$.2f" ,purse.amount));
                    } else {
                        T.showShort(purseInfo.getMsg());
                    }
                }, throwable -> {
                    T.showShort(R.string.error_server);
                });
    }


    @OnClick(R.id.title_left_bt)
    public void onFinish(View v) {
        finish();
    }

    /**
     * 查看挂靠账户
     */
    public void lookAttachAccount() {
        // A fresh view and popup are built on each call, and the three text fields are re-pointed
        // at the new view.
        View lookAccountView = LayoutInflater.from(this).inflate(R.layout.dialog_look_attachaccount , null);
        lookAttachName = (TextView) lookAccountView.findViewById(R.id.tv_attachaccount_name);
        lookAttachBankName = (TextView) lookAccountView.findViewById(R.id.tv_attachaccount_card_name);
        lookAttachType = (TextView)  lookAccountView.findViewById(R.id.tv_attachaccount_type);
        lookAttachName.setText(holderName);
        lookAttachBankName.setText(bankName);
        lookAttachType.setText(attachAccountType);
        //显示挂账账号
        mPopupWindow = new PopupWindow(lookAccountView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Partially transparent white background (alpha 0xb0) for the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0ffffff));
        mPopupWindow.showAsDropDown(findViewById(R.id.rl_balance));
        // Focus and outside touch are set after the popup is shown, and update() applies them to
        // the window already on screen.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();

    }

    /**
     * 隐藏挂靠账户窗口
     */
    public void dismissPopwindow() {
        // Dismisses only when the popup is currently showing.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * ---------------------刷新余额--------------------
     */
    @OnClick(R.id.ac_balance_linear)
    public void onBanlanceRefresh(View view) {
        Animation loadAnimation = AnimationUtils.loadAnimation(BalanceActivity.this, R.anim.anim_balance_refresh);
        // The icon starts spinning at once, and the request is delayed 400 ms. The timer result is
        // observed on the main thread, so refreshWLAccount and its view updates run there.
        mBalanceRefresh.startAnimation(loadAnimation);
        Observable.timer(400, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        refreshWLAccount();
                    }
                });
    }

    /**
     * --------------------进入交易流水界面------------------
     */
    @OnClick(R.id.ac_balance_account_item)
    public void onStartAccountActvity(View view) {

        Intent intent = new Intent();
        intent.setClass(this, AccountDetailActvity.class);
        // Passes the current mode on so the detail screen knows which balance it concerns.
        intent.putExtra(MY_BALANCE_WL_CARD,balanceType);
        startActivity(intent);
    }

    /**
     * ----------------------进入银行卡界面-------
     */
    @OnClick(R.id.ac_balance_bank_card_item)
    public void onStartBankCardActvity(View view) {

        Map<String ,String> map = new HashMap<>();
        map.put("username",spUtil.getLoginName());
        // Opening the bank-card screen requires a bound mobile. A non-empty "mobile" in the reply
        // is saved through spUtil and the screen opens; otherwise the binding dialog is shown.
        // Errors while reading the data are caught and printed.
        RESTApiImpl.getAccountBindMobile(map, null)
                .subscribe(result ->{
                    try {
                        if (result.getCode() == 200) {
                           if (result.getData().has("mobile")&&!TextUtils.isEmpty(result.getData().getString("mobile"))){
                               spUtil.setBundingMobile(result.getData().getString("mobile"));
                               Intent intent = new Intent();
                               intent.setClass(this, BankCardActivity.class);
                               startActivity(intent);
                           }else {
                               dialog.show();
                           }
                        } else {
                            T.showShort(result.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                    T.showShort(R.string.error_server);
                });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /**
     * --------------------进入提现界面------------------------
     */
    @OnClick(R.id.ac_balance_withdraw_item)
    public void onStartWithDrawActvity(View view) {
        // Same bound-mobile check as the bank-card row, but on success it loads the bank cards
        // before choosing the next screen.
        Map<String ,String> map = new HashMap<>();
        map.put("username",spUtil.getLoginName());
        RESTApiImpl.getAccountBindMobile(map, null)
                .subscribe(result ->{
                    try {
                        if (result.getCode() == 200) {
                            if (result.getData().has("mobile")&&!TextUtils.isEmpty(result.getData().getString("mobile"))){
                                spUtil.setBundingMobile(result.getData().getString("mobile"));
                                getBankCardData();
                            }else {
                                dialog.show();
                            }
                        } else {
                            T.showShort(result.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                    T.showShort(R.string.error_server);
                });

    }

    /**
     * Reloads the balance after a WITHDRAWSUCCESS event so it reflects the withdrawal; other event
     * types are ignored.
     */
    @Subscribe
    public void onWithDrawResult(EventBusInfo eventBusInfo){
        if (eventBusInfo.getType().equals(EventBusType.WITHDRAWSUCCESS)){
            getBalanceData();
        }
    }

    /**
     * 获取银行卡数据
     */
    private void getBankCardData() {
        Map<String,String> map = new HashMap<>();
        map.put("username",spUtil.getLoginName());
        // Code 200 opens the withdraw screen with the card list and balanceType; code 4 opens the
        // bank-card screen instead; any other code does nothing.
        RESTApiImpl.findBankCardLists(map, PBUtil.getPD(BalanceActivity.this))
                .subscribe(findBankCardListsRst -> {
                            Intent intent = new Intent();
                            if (findBankCardListsRst.getCode() == 200) {
                                // The card list is passed as a Serializable extra, so its runtime
                                // type must be serializable.
                                intent.putExtra("BANK_CARD_LIST", (Serializable) findBankCardListsRst.getData().getBankCards());
                                //余额类型
                                intent.putExtra(MY_BALANCE_WL_CARD, balanceType);
                                intent.setClass(BalanceActivity.this, WithdrawActivity.class);
                                startActivity(intent);
                            } else if(findBankCardListsRst.getCode()  == 4){
                                intent.setClass(BalanceActivity.this, BankCardActivity.class);
                                startActivity(intent);
                            }
                        }, throwable -> {
                            T.showShort(R.string.error_server);
                        });
    }
}
