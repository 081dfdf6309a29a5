/*
 * Verifies the user by SMS before a pay password is reset or set. On creation it fetches the
 * mobile bound to the stored username, saves it and shows it masked. The send-code label requests
 * a code and then runs a countdown: a Timer thread decrements countdown, and a main-thread Handler
 * redraws the label. The next button checks the entered code with the server and, depending on
 * flag, opens ResetPayPassActivity or BundingMobileActivity, forwarding title and flag. The mobile
 * set by the first request is read by both later requests.
 */
package com.welribex.app.afieldserviceoa.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BundingMobileActivity;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.util.L;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ForgetPayPassActivity extends QpwaBaseActivity {
    @Bind(R.id.tv_forget_pay_pass_code)
    TextView mPhone;
    @Bind(R.id.et_forget_pay_pass_input_code)
    EditText mInputCode;
    @Bind(R.id.tv_forget_pay_pass_send_code)
    TextView mSendCode;
    /**
     * Filled only when the bind-mobile response arrives with a mobile key. Until then it is null,
     * and both the send-code and verify requests read it.
     */
    private String mobile;
    /**
     * True while a countdown runs. It blocks new send-code requests and is written on the main
     * thread but read on the timer thread.
     */
    private boolean isCount = false;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the countdown, decremented on the timer thread and read by the handler.
     */
    private int countdown;

    private String title;
    private String flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgotwlpaypassword);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        // Both values come from the starting intent and are only forwarded to the next screen, but
        // flag also chooses that screen in onClickNext.
        title=getIntent().getStringExtra("title");
        flag=getIntent().getStringExtra("flag");
    }

    private void initData() {
        Map<String, String> params = new HashMap();
        params.put("username", SharedPreferencesUtil.getInstance(this).getUserName());
        RESTApiImpl.getAccountBindMobile(params, null)
                .subscribe(pass -> {
                    try{
                        if (pass.getCode() == 200) {
                            // When the data has no mobile key, nothing is shown or saved and
                            // mobile stays null.
                            if(pass.getData().has("mobile")){
                                SharedPreferencesUtil.getInstance(this)
                                        .saveBindingMobile(pass.getData().getString("mobile"));
                                mobile = pass.getData().getString("mobile");
                                mPhone.setText("向您绑定的手机号"+ StringUtils.encryptMobile(mobile)+"发送验证码");
                            }
                        } else {
                            T.showShort(pass.getMsg());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }, throwable -> T.showShort(R.string.error_server));
        // throttleFirst passes the first tap and drops every tap in the next 5 seconds.
        // onSendCodeClick then adds the isCount guard against taps during a countdown.
        RxView.clicks(mSendCode).throttleFirst(5, TimeUnit.SECONDS).subscribe(aVoid -> {
            onSendCodeClick();
        });
    }

    public void onSendCodeClick() {
        if(isCount){
            return;
        }
        // The value is 61 because the first tick fires at once and decrements before drawing. The
        // label shows 60 immediately, then 59 … 1, and the tick that reaches 0 restores the button
        // about 60 seconds later. If the request fails, isCount stays false, so the next tap
        // simply retries.
        countdown = 61;
        sendAppMobileValidCode();
    }

    private void sendAppMobileValidCode() {
        Map<String, String> paramsBind = new HashMap();
        paramsBind.put("mobile", mobile);
        RESTApiImpl.sendAppMobileValidCode(paramsBind, null)
                .subscribe(pass -> {
                    if (pass.getCode() == 200) {
                        // The countdown starts only after the server accepts the request, not on
                        // the tap itself.
                        countdownCode();
                    } else {
                        T.showShort(pass.getMsg());
                    }
                }, throwable -> T.showShort(R.string.error_server));
    }

    private void countdownCode() {
        isCount = true;
        // A new Timer is created for each countdown, and the handler cancels the previous one when
        // its countdown reaches zero.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The isCount check makes a tick that runs after the countdown has ended do
                // nothing.
                if (isCount) {
                    countdown--;
                    // TimerTask runs on the Timer's background thread, so it only signals the
                    // handler and never touches views here.
                    handler.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, this handler
     * runs handleMessage on the main thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown > 0) {
                L.ii("2130837641");
                mSendCode.setText(countdown + "秒后重发");
                mSendCode.setTextColor(0xFF999999);
                mSendCode.setEnabled(false);
            } else {
                // When the countdown reaches zero, it clears the flag, stops both timer objects
                // and puts the label back to its sendable text, colour and enabled state.
                isCount = false;
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                mSendCode.setText("发送验证码");
                mSendCode.setTextColor(0xFFFF9D00);
                mSendCode.setEnabled(true);
            }
        }
    };

    @OnClick(R.id.btn_forget_pay_pass_next)
    public void onClickNext(View view) {
        // Only emptiness is checked here; whether the code is correct is decided by the server.
        if (TextUtils.isEmpty(mInputCode.getText().toString())) {
            T.showShort("请输入验证码！");
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("mobile", mobile);
        params.put("validcode", mInputCode.getText().toString());
        RESTApiImpl.smsValidAppMobileValidCode(params, PBUtil.getPD(this))
                .subscribe(pass -> {
                    if (pass.getCode() == 200) {
                        // Only this flag starts ResetPayPassActivity for a result, so its
                        // RESULT_OK can be relayed back through onActivityResult. Any other flag
                        // starts the next screen without waiting for a result.
                        if("submitOrderSetPayPass".equals(flag)){
                            Intent intent = new Intent(this, ResetPayPassActivity.class);
                            intent.putExtra("flag",flag);
                            intent.putExtra("title",title);
                            startActivityForResult(intent, 0);
                        }else if("forgetPayPass".equals(getIntent().getStringExtra("flag"))){//忘记密码
                            Intent intent = new Intent(this, ResetPayPassActivity.class);
                            intent.putExtra("flag",flag);
                            intent.putExtra("title",title);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(this, BundingMobileActivity.class);
                            intent.putExtra("flag",flag);
                            intent.putExtra("title",title);
                            startActivity(intent);
                        }
                    } else {
                        // A non-200 code shows the generic server-error text, not the server's
                        // message.
                        T.showShort(R.string.error_server);
                    }
                }, throwable -> T.showShort(R.string.error_server));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Relays success from ResetPayPassActivity to this activity's own caller and
                // closes, so the set-password chain unwinds back to the payment screen.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

}
