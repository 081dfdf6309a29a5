/*
 * Runs the withdrawal screen: it loads the account balance and fee rate, picks a bank card, sends
 * an SMS code and submits the cash-out request. onCreate binds the views, then requests the
 * balance, selects the initial card from the intent's list and installs the listeners, in that
 * order. The amount field is limited to two decimals and, together with the code field, gates the
 * submit button; once a positive fee rate is known, each edit recomputes the fee and the net
 * amount shown. A Timer and a main-thread Handler share countdown and isCount to drive the resend
 * label, and a successful withdrawal posts an EventBus event and closes the screen.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.dialog.fragment.CommonDialogFragment;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.BankCardInfo;
import com.welribex.b2bclient.network.util.L;
import com.tandong.sa.tag.helper.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import rx.Observable;

public class WithdrawActivity extends BaseB2BActivity {

    /**
     * Extra key used when passing the card list to CardChooseActivity; the list this screen
     * receives is read in getChoosenInfo under "BANK_CARD_LIST".
     */
    public static final String BANK_CARDS_LIST = "BANK_CARDS_LIST";
    @Bind(R.id.ac_withdraw_bank_logo)
    ImageView mLogo;
    @Bind(R.id.ac_withdraw_bank_choose_rl)
    RelativeLayout mBankChooseRl;
    @Bind(R.id.valid_code_tv)
    TextView mCode;
    @Bind(R.id.ac_withdraw_valid_send)
    TextView mValidSend;
    @Bind(R.id.ac_withdraw_bank_name)
    TextView mBankName;
    @Bind(R.id.ac_withdraw_bank_info)
    TextView mBankInfo;
    @Bind(R.id.ac_withdraw_attached_et)
    EditText mAttached;
    @Bind(R.id.ac_withdraw_amount_tv)
    TextView mAmount;
    @Bind(R.id.ac_withdraw_valid_et)
    EditText mValid;
    @Bind(R.id.ac_withdraw_sure_btn)
    Button mCommitBtn;
    @Bind(R.id.tv_withdraw_phone)
    TextView mWithDrawPhone;
    @Bind(R.id.layout_description_fees)
    LinearLayout mLayoutDescriptionFees;
    @Bind(R.id.tv_description_fees_detail)
    TextView mDescriptionFeesDetail;
    @Bind(R.id.tv_description_fees)
    TextView mDescriptionFees;
    @Bind(R.id.tv_all_withdraw)
    TextView mAllWithdraw;
    @Bind(R.id.tv_withdraw_actual_account)
    TextView mWithdrawActualAccount;
    /**
     * Card the withdrawal goes to. It is set by getChoosenInfo and replaced by onActivityResult,
     * and its number, names, type and ID fill the takeCash request.
     */
    private BankCardInfo.DataBean.BankCardsBean mChoosenInfo;
    private List<BankCardInfo.DataBean.BankCardsBean> bankCardsBeanList;
    /**
     * Balance as the server's string. While it is empty, the full-amount shortcut does nothing and
     * onSure rejects every amount.
     */
    private String mAmountValue;
    /**
     * Fee rate in percent (0.6 means 0.6%). It stays null until the balance response arrives, and
     * the text watcher only recomputes fees while it is above zero.
     */
    private Double mFeeRat;
    /**
     * Seconds left before a resend is allowed; onSend sets it to 61, and each timer tick
     * decrements it before the Handler reads it.
     */
    private int countdown;
    /**
     * True while the resend countdown runs; it makes onSend return early and gates the timer
     * task's decrement.
     */
    private boolean isCount;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Raw MY_BALANCE_WL_CARD extra. getBalanceInfo maps "1" to "1" and anything else, null
     * included, to "2", while onSure sends it as is.
     */
    private String balanceType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_layout);
        ButterKnife.bind(this);
        setTitle(true, "提现", false);
        balanceType = getIntent().getStringExtra("MY_BALANCE_WL_CARD");
        // The balance request comes first; its response fills mAmountValue and mFeeRat, which the
        // listeners installed below read.
        getBalanceInfo();
        getChoosenInfo();
        initListener();
        mWithDrawPhone.setText("绑定手机号:" + StringUtils.encryptMobile(spUtil.getBundingMobile()));
        // Only the first click in each five-second window reaches onSend. Subscribing sets
        // RxView's own click listener on mValidSend, replacing the one the binder set.
        RxView.clicks(mValidSend)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    onSend();
                });

    }

    private void initListener() {
        // combineLatest waits until both fields have emitted; textChanges emits the current text
        // on subscribe, so the submit button's state is set at once and again on every edit of
        // either field.
        Observable.combineLatest(RxTextView.textChanges(mAttached), RxTextView.textChanges(mValid), (attachedCS, validCS) -> {

                    // A leading dot clears the field, and that setText triggers a fresh emission
                    // with empty text, which disables submit.
                    if (attachedCS.toString().length() > 0) {
                        if (attachedCS.toString().subSequence(0, 1).equals(".")) {
                            mAttached.setText(null);
                        }
                    }
                    // Trims to two decimals: for "12.345" the dot is at index 2, and 6 − 1 − 2 = 3
                    // digits follow, so the text becomes subSequence(0, 5) = "12.34" with the
                    // cursor moved to its end.
                    if (attachedCS.toString().contains(".")) {
                        if (attachedCS.length() - 1 - attachedCS.toString().indexOf(".") > 2) {
                            attachedCS = attachedCS.toString().subSequence(0,
                                    attachedCS.toString().indexOf(".") + 3);
                            mAttached.setText(attachedCS);
                            mAttached.setSelection(attachedCS.length());
                        }
                    }
                    //用户选择金额不为空  且用户输入验证码的不为空
                    if (TextUtils.isEmpty(validCS) || TextUtils.isEmpty(attachedCS)) {
                        return false;
                    } else {
                        return true;
                    }
                }
        ).subscribe(b -> {
            if (b) {
                mCommitBtn.setEnabled(true);
            } else {
                mCommitBtn.setEnabled(false);
            }
        }, throwable -> {
        });
        // This watcher runs alongside the Rx stream and also sees the text set by the trimming
        // above.
        mAttached.addTextChangedListener(textWatcher);
        // Fills in the whole balance to two decimals, e.g. "1234.5" becomes "1234.50"; it does
        // nothing before the balance has loaded.
        mAllWithdraw.setOnClickListener(view -> {
            if (TextUtils.isEmpty(mAmountValue)) {
                return;
            }
            String amountText = new DecimalFormat("#0.00").format(Double.valueOf(mAmountValue));
            mAttached.setText(amountText);
            mAttached.setSelection(amountText.length());
        });
        mDescriptionFees.setOnClickListener(view -> {
            // One-button, non-cancelable dialog with the current fee rate inserted into the
            // withdraw_declare text; both callbacks are empty.
            CommonDialogFragment commonDialogFragment = new CommonDialogFragment()
                    .setTitle(getString(R.string.alert_title))
                    .setContent(getString(R.string.withdraw_declare, mFeeRat + "%"))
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
            commonDialogFragment.show(getFragmentManager(), "");
        });

    }

    /**
     * 获取用户当前已选的银行卡
     */
    private void getChoosenInfo() {
        // Card selection order: the only card if there is just one; otherwise the first with
        // DEF_FLG "Y"; otherwise the first in the list. The extra must hold a non-null, non-empty
        // list, because addAll and get(0) are used on it.
        bankCardsBeanList = new ArrayList<>();
        bankCardsBeanList.addAll((List<BankCardInfo.DataBean.BankCardsBean>) getIntent().getSerializableExtra("BANK_CARD_LIST"));
        if (bankCardsBeanList.size() == 1) {
            initCardView(bankCardsBeanList.get(0));
            mChoosenInfo = bankCardsBeanList.get(0);
        } else {
            for (BankCardInfo.DataBean.BankCardsBean bean : bankCardsBeanList) {
                if (!TextUtils.isEmpty(bean.getDEF_FLG()) && bean.getDEF_FLG().equals("Y")) {
                    initCardView(bean);
                    mChoosenInfo = bean;
                    break;
                }
            }
            if (mChoosenInfo == null) {
                mChoosenInfo = bankCardsBeanList.get(0);
                initCardView(mChoosenInfo);
            }
        }
    }

    /**
     * After each amount edit, once a positive fee rate has loaded, it hides the full-amount
     * shortcut while text is present and recomputes fee and net, treating empty text as 0.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(mFeeRat != null && mFeeRat > 0){
                if (TextUtils.isEmpty(mAttached.getText().toString())) {
                    mAllWithdraw.setVisibility(View.VISIBLE);
                } else {
                    mAllWithdraw.setVisibility(View.GONE);
                }
                Double amount = TextUtils.isEmpty(mAttached.getText().toString())?0:Double.valueOf(mAttached.getText().toString());
                setDescriptionFeesDetail(amount);
                setWithdrawActualAccount(amount);
            }
        }
    };

    /**
     * Created with the activity on the main thread, so view updates happen there while the Timer
     * thread only sends messages. Each message shows the remaining seconds; at 0 it resets the
     * label and stops the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown > 0) {
                L.ii("2130837641");
                mValidSend.setText(countdown + "秒后重发");
                mValidSend.setTextColor(0xFF999999);
                mValidSend.setEnabled(false);
            } else {
                // Clearing isCount stops any tick that is still pending from decrementing further
                // and lets onSend start a new countdown.
                isCount = false;
                if (timer != null) timer.cancel();
                if (timerTask != null) timerTask.cancel();
                mValidSend.setText("获取验证码");
                mValidSend.setTextColor(0xFFFF9D00);
                mValidSend.setEnabled(true);
            }
        }
    };

    /**
     * 获取当前用户账户余额信息
     */
    private void getBalanceInfo() {
        // Requests the balance for the logged-in user. On code 200 it stores amount and feeRate,
        // shows the balance to two decimals and shows or hides the fee section; any other code or
        // a failure only shows a toast.
        Map<String, String> maps = new HashMap<>();
        maps.put("username", spUtil.getLoginName());
        if ("1".equals(balanceType)){
            maps.put("balanceType", "1");
        }else {
            maps.put("balanceType", "2");
        }

        RESTApiImpl.getSubamount(maps, PBUtil.getPD(this))
                .subscribe(commonResult -> {
                    if (commonResult.getCode() == 200) {
                        try {
                            mAmountValue = commonResult.getData().getString("amount");
                            // If feeRate is missing, getDouble throws after amount is already
                            // stored, and the catch only prints the stack trace.
                            mFeeRat = commonResult.getData().getDouble("feeRate");
                            if(TextUtils.isEmpty(mAmountValue)){
                                mAmount.setText("账户余额:0.00元");
                            } else {
                                mAmount.setText(String.format("账户余额:%1$.2f",Double.valueOf(mAmountValue)) + "元");
                            }
                            // A zero rate hides the fee section. Otherwise fee and net are
                            // computed right away for any amount typed before the response
                            // arrived.
                            if(mFeeRat == 0 ){
                                mLayoutDescriptionFees.setVisibility(View.GONE);
                            }else {
                                mLayoutDescriptionFees.setVisibility(View.VISIBLE);

                                Double amount = StringUtil.isBlank(mAttached.getText().toString())?0:Double.valueOf(mAttached.getText().toString());
                                setDescriptionFeesDetail(amount);
                                setWithdrawActualAccount(amount);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        T.showShort(commonResult.getMsg());
                    }
                }, throwable -> {
                    T.showShort(R.string.error_server);
                });
    }

    /**
     * Fee = amount × rate ÷ 100, rounded half-up to cents: 100 at 0.6 gives 60 ÷ 100 = 0.6, shown
     * as "0.60" next to "0.60%".
     */
    private void setDescriptionFeesDetail(Double feeAmount){
        BigDecimal feeRat = new BigDecimal(mFeeRat);//费率
        BigDecimal amount = new BigDecimal(String.valueOf(feeAmount));//提现金额
        DecimalFormat format = new DecimalFormat("#0.00");

        String fees = format.format(amount.multiply(feeRat).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP));
        mDescriptionFeesDetail.setText(getString(R.string.description_fees_detail, fees , format.format(mFeeRat) + "%"));
    }

    /**
     * Net = amount rounded to cents minus its fee rounded to cents: 100 at 0.6 gives 100.00 − 0.60
     * = 99.40. Both rounding steps absorb the binary error of building BigDecimal from doubles.
     */
    private void setWithdrawActualAccount(Double amount){
        BigDecimal feeRat = new BigDecimal(mFeeRat/100);//费率
        BigDecimal withdrawAmount = new BigDecimal(amount).setScale(2,BigDecimal.ROUND_HALF_UP);//提现金额

        BigDecimal actual = withdrawAmount.subtract(withdrawAmount.multiply(feeRat).setScale(2, BigDecimal.ROUND_HALF_UP));
        DecimalFormat format = new DecimalFormat("#0.00");
        String result = format.format(actual);

        mWithdrawActualAccount.setText(getString(R.string.withdraw_actual_account, result));
    }

    /**
     * 更新选择银行按钮的显示
     */
    private void initCardView(BankCardInfo.DataBean.BankCardsBean bean) {
        // Loads the bank logo as a bitmap and sets it on mLogo as a circular drawable.
        Glide.with(this)
                .load(bean.getPIC_URL())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(mLogo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(WithdrawActivity.this.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mLogo.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Takes the last four characters of the card number, so the number must be at least four
        // characters long or substring throws.
        String numbers = bean.getBANKCARDNO().substring(bean.getBANKCARDNO().length() - 4, bean.getBANKCARDNO().length());
        mBankInfo.setText("尾号" + numbers + "储蓄卡");
        mBankName.setText(bean.getBANK_NAME());
    }

    /**
     * Passes the full list and the current card; the choice comes back in onActivityResult under
     * request code 1.
     */
    @OnClick(R.id.ac_withdraw_bank_choose_rl)
    public void onStartCardChooseActivity() {
        Intent intent = new Intent();
        intent.setClass(this, CardChooseActivity.class);
        intent.putExtra(BANK_CARDS_LIST, (Serializable) bankCardsBeanList);
        intent.putExtra("NOW_BANK_CARD", mChoosenInfo);
        startActivityForResult(intent, 1);
    }

    /**
     * Schedules a tick immediately and then every second on a new Timer thread. The first tick
     * turns the 61 set by onSend into 60 before the Handler shows it, and the tick that reaches 0
     * makes the Handler cancel the timer.
     */
    private void countdownCode() {
        isCount = true;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isCount) {
                    countdown--;
                    handler.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK replaces the card; a cancelled chooser keeps the
        // current one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            BankCardInfo.DataBean.BankCardsBean bean = (BankCardInfo.DataBean.BankCardsBean) data.getSerializableExtra("CHOOSEN_DATA");
            initCardView(bean);
            mChoosenInfo = bean;
        }
    }

    @OnClick(R.id.ac_withdraw_valid_send)
    public void onSend() {
        // The label is disabled before the request and re-enabled on an error or a non-200 code. A
        // 200 starts the countdown, which keeps it disabled until the countdown ends.
        mValidSend.setEnabled(false);
        if (isCount)
            return;
        // 61 so that the first tick, which decrements before displaying, shows 60.
        countdown = 61;

        Map<String, String> maps = new HashMap<>();
        maps.put("mobile", spUtil.getBundingMobile());
        maps.put("type", "takeCash");
        RESTApiImpl.sendAppMobileValidCodeByType(maps, PBUtil.getPD(this))
                .subscribe(commonResult -> {
                    if (commonResult.getCode() == 200) {
                        countdownCode();
                    } else {
                        T.showShort(commonResult.getMsg());
                        mValidSend.setEnabled(true);
                    }
                }, throwable -> {
                    mValidSend.setEnabled(true);
                    T.showShort(R.string.error_server);
                });
    }

    @OnClick(R.id.ac_withdraw_sure_btn)
    public void onSure() {
        // Submit is only enabled with a non-empty amount, so the text parses here; "0" or "0.00"
        // is rejected.
        if (Double.valueOf(mAttached.getText().toString()) == 0) {
            T.showShort("提现金额不能为0元！");
            return;
        }
        // The amount is compared with the balance as BigDecimal, so "100.01" against a balance of
        // "100" is rejected, as is any amount while the balance is unknown.
        if (TextUtils.isEmpty(mAmountValue) || new BigDecimal(String.valueOf(mAttached.getText().toString())).compareTo(new BigDecimal(String.valueOf(mAmountValue))) > 0) {
            T.showShort("超出可提现金额");
            return;
        }

        // The button stays disabled for the whole request and is re-enabled on every response or
        // error.
        mCommitBtn.setEnabled(false);
        Map<String, String> maps = new HashMap<>();
        maps.put("USID", spUtil.getLoginName());
        maps.put("AMT", mAttached.getText().toString());
        maps.put("CODE", mChoosenInfo.getBANKCARDNO());
        maps.put("NM", mChoosenInfo.getBANKCARDNAME());
        maps.put("BNM", mChoosenInfo.getSUBBANKNAME());
        if (mChoosenInfo.getBANK_TYPE().equals("101000")) {
            maps.put("TYPE", "ecitic");
        } else {
            maps.put("TYPE", "other");
        }
        maps.put("validcode", mValid.getText().toString());
        maps.put("bundingMobile", spUtil.getBundingMobile());
        maps.put("ATT", "0");
        maps.put("ttype", "takeCash");
        maps.put("balanceType", balanceType);
        maps.put("ID", mChoosenInfo.getID());
        RESTApiImpl.takeCash(maps, PBUtil.getPD(this))
                .subscribe(commonResult -> {
                    mCommitBtn.setEnabled(true);
                    if (commonResult.getCode() == 200) {
                        try {
                            String status = commonResult.getData().getString("status");
                            String msgTxt = commonResult.getData().getString("msgTxt");
                            // Status "1" is success: the message is shown, a WITHDRAWSUCCESS event
                            // is posted on the default EventBus and the screen finishes. Any other
                            // status only shows the message.
                            if (status.equals("1")) {
                                T.showShort(msgTxt);
                                EventBusInfo eventBusInfo = new EventBusInfo(EventBusType.WITHDRAWSUCCESS, "");
                                EventBus.getDefault().post(eventBusInfo);
                                finish();
                            } else {
                                T.showShort(msgTxt);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        T.showShort(commonResult.getMsg());
                    }
                }, throwable -> {
                    mCommitBtn.setEnabled(true);
                    T.showShort(R.string.error_server);
                });
    }
}
