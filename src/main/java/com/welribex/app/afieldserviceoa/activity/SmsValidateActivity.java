/*
 * Screen where the customer confirms a balance or IOU payment with an SMS code before payment goes
 * on. startMe packs the vendor, order and amount data into extras, and initData reads them back.
 * The send button asks the server for a code and starts a 60-second countdown that keeps the
 * button disabled. The confirm button checks the typed code, and only after the server accepts it
 * are the stored order and amount fields forwarded to the payment screen. onDestroy releases the
 * countdown subscription.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.requestBean.BanlanceAndIOUInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.view.LayoutTop;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 请求短信验证页面
 */
@ContentView(R.layout.activity_sms_validate)
public class SmsValidateActivity extends BaseActivity {

    /**
     * Extra keys shared by startMe and initData.
     */
    public static final String VENDOR_NAME = "vendor_name";
    public static final String VENDOR_PHONE = "vendor_phone";
    public static final String SMS_VALID_CODE = "sms_valid_code";


    private SharedPreferencesUtil spUtils;

    @ViewInject(R.id.tv_smsValidate_vendorName)
    TextView mVendorName;
    @ViewInject(R.id.tv_smsValidate_vendorNumber)
    TextView mVendorPhone;
    @ViewInject(R.id.btn_smsValidate_send)
    Button mSendBtn;
    @ViewInject(R.id.edtTxt_smsValidate_num)
    EditText mValidateNumber;
    @ViewInject(R.id.tv_smsValidate_vendorConfirm)
    TextView mConfirm;

    /**
     * Filled from the launching intent in initData and sent unchanged in the send and confirm
     * requests.
     */
    private String mPhone;
    private String mOrderIds;
    private String mRealPay;
    private String mAcountPay;
    private String mIouPay;
    /**
     * IOU orders passed in by the caller, turned into JSON for the payment screen.
     */
    List<BanlanceAndIOUInfo.OrderCpIds> mIOUList;
    private Subscription mSubscribe;

    /**
     * iouOrder is cast to Serializable, so the list passed in must be a serializable
     * implementation such as ArrayList, or the cast throws. The string keys used here must match
     * the ones initData reads.
     */
    public static void startMe(Activity context, String vendorName, String vendorPhone, String ids, List iouOrder, String leftPay, String amountPay, String iouPay) {
        Intent intent = new Intent(context, SmsValidateActivity.class);
        intent.putExtra(VENDOR_NAME, vendorName);
        intent.putExtra(VENDOR_PHONE, vendorPhone);
        intent.putExtra("ids", ids);
        intent.putExtra("iouOrder", (Serializable) iouOrder);
        intent.putExtra("leftPay", leftPay);
        intent.putExtra("amountPay", amountPay);
        intent.putExtra("iouPay", iouPay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        spUtils = SharedPreferencesUtil.getInstance(this);
        // Builds the top bar first, then wires the buttons, then fills the fields from the intent;
        // all three rely on the views injected just above.
        initTop();
        initView();
        initData();
    }

    private void initData() {
        String vendorName = getIntent().getStringExtra(VENDOR_NAME);
        if (vendorName != null) {
            mVendorName.setText(vendorName);
        }
        mPhone = getIntent().getStringExtra(VENDOR_PHONE);
        if (mPhone != null) {
            // Masks the middle four digits by keeping the first three characters and everything
            // from index 7. For example, 12345678901 becomes 123****8901.
            String phone = mPhone.trim().substring(0, 3) + "****" + mPhone.substring(7, mPhone.length());
            mVendorPhone.setText(phone);
        }
        mOrderIds = getIntent().getStringExtra("ids");
        // Unchecked cast of the serialized extra. It is null when the caller passed no list, and
        // confirm handles that case.
        mIOUList = (List) getIntent().getSerializableExtra("iouOrder");
        mRealPay = getIntent().getStringExtra("leftPay");
        mAcountPay = getIntent().getStringExtra("amountPay");
        mIouPay = getIntent().getStringExtra("iouPay");
    }

    private void initTop() {
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setTitle("客户确认中");
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        // The button disables and greys itself before sending. Only the countdown's completion or
        // error enables it again.
        mSendBtn.setOnClickListener(v -> {
            mSendBtn.setEnabled(false);
            mSendBtn.setTextColor(Color.parseColor("#f2f2f2"));
            send();
            countDown();
        });
        mConfirm.setOnClickListener(v -> {
            // A blank code is rejected on the device without calling the server.
            String code = mValidateNumber.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "请输入验证码.", Toast.LENGTH_SHORT).show();
                return;
            }
            confirm(code);
        });

    }

    /**
     * Countdown start value, in seconds.
     */
    int countTime = 60;

    private void countDown() {
        // interval emits 0, 1, 2… each second, starting at once. map turns tick n into 60 − n, and
        // take(61) stops after tick 60. So the button counts down from 60 to 0 and is enabled
        // again on completion.
        mSubscribe = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return countTime - aLong.intValue();
                    }
                })
                .take(countTime + 1)
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Restores the default label, white text and the enabled state.
                        mSendBtn.setEnabled(true);
                        mSendBtn.setText("发送动态密码");
                        mSendBtn.setTextColor(Color.parseColor("#ffffff"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the timer unlocks the button the same way, so the user is
                        // never stuck.
                        mSendBtn.setEnabled(true);
                        mSendBtn.setText("发送动态密码");
                        mSendBtn.setTextColor(Color.parseColor("#ffffff"));
                    }

                    @Override
                    public void onNext(Integer integer) {
                        mSendBtn.setText(integer + "秒后重新发送");
                    }
                });
    }

    /**
     * Requests an SMS code for mPhone, sending the balance and IOU amounts and the logged-in
     * user's nickname. Only code 200 gives feedback; other success codes are silent.
     */
    private void send() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "sendPayValidate");
        requestInfo.addString("type", "sms");
        Map<String, String> para = new HashMap<>();
        para.put("mobile", mPhone);
        para.put("balance", mAcountPay);
        para.put("coupon", mIouPay);
        para.put("name", spUtil.getNikeName());
        requestInfo.addString("para", para);

        new HttpQpwa<String>(this).sendPost(requestInfo, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errcode, String errmsg, String data) {
                if (200 == errcode) {
                    Toast.makeText(SmsValidateActivity.this,
                            "验证码发送成功,请输入验证码.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                // Code 40004 is reported as a network error and every other failure as a server
                // error.
                if (40004 == errcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Asks the server to verify the code for mPhone. On 200 it forwards the order ids, the
     * amounts, the vendor name shown on screen, the IOU list as JSON ("[]" when absent) and the
     * code itself to the payment step, then closes.
     */
    private void confirm(final String code) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "payValidate");
        requestInfo.addString("type", "sms");
        Map<String, String> para = new HashMap<>();
        para.put("mobile", mPhone);
        para.put("validcode", code);
        requestInfo.addString("para", para);

        new HttpQpwa<String>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errcode, String errmsg, String data) {
                if (200 == errcode) {
                    IntentUtils.intentToPayWithWxForOrderUserBalance(
                            SmsValidateActivity.this,
                            mOrderIds,
                            mRealPay,
                            mVendorName.getText().toString(),
                            mAcountPay,
                            mIouPay,
                            mIOUList == null ? "[]" : JSONUtils.parser2json(mIOUList),
                            code);
                    finish();
                } else {
                    // Shows the server's message, or a default retry prompt when the message is
                    // empty.
                    if (!TextUtils.isEmpty(errmsg)) {
                        Toast.makeText(SmsValidateActivity.this, errmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SmsValidateActivity.this, "验证失败,请重新验证.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                if (40004 == errcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch the button after the activity is
        // destroyed.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }
}
