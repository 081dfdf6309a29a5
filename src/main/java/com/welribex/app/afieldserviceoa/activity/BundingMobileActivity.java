/*
 * Lets the user bind a phone number, or change it when the ACTIVTY_KEY extra equals CHANGE_MOBILE,
 * which only changes the title. The send button checks the number, asks the server for an SMS
 * code, and on success starts a one-second countdown. The countdown runs from a Timer through a
 * Handler and blocks resends until it reaches zero. The confirm button checks the number and code
 * and sends them with the user id. On success it saves the number in preferences, returns
 * RESULT_OK and finishes.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.view_bunding_mobile)
public class BundingMobileActivity extends BaseActivity {
    /**
     * Intent extra key and its two values; any value other than CHANGE_MOBILE gets the bind title.
     */
    public static final String ACTIVTY_KEY = "activityKey";
    public static final String BUNDING_MOBILE = "bundingMobile";
    public static final String CHANGE_MOBILE = "changeMobile";

    @ViewInject(R.id.bunding_mobile)
    private EditText vMoblie;//手机号
    @ViewInject(R.id.bunding_scan_code)
    private EditText vScanCode;//验证码
    @ViewInject(R.id.bunding_sendmessage)
    private TextView vSendMessage;//发送验证码
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True from a successful send until the countdown reaches zero; it blocks resends and gates
     * the timer ticks.
     */
    private boolean isCount;
    /**
     * Seconds left before the send button is usable again; the Timer thread decrements it and the
     * Handler reads it.
     */
    private int countdown;
    private String mobileStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mobileStatus = getIntent().getStringExtra(ACTIVTY_KEY);
        setLayoutTop();
    }

    public void setLayoutTop(){
        LayoutTop layoutTop = new LayoutTop(this);
        if(CHANGE_MOBILE.equals(mobileStatus)){
            layoutTop.setTitle(getString(R.string.change_mobile));
        }else{
            layoutTop.setTitle(getString(R.string.bunding_mobile));
        }
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * 发送验证码点击
     *
     * @param view
     */
    @OnClick(R.id.bunding_sendmessage)
    public void onSendMessageClick(View view) {
        if (isCount) {
            return;
        }
        // Starts at 61 because the first tick runs with no delay and shows 60 at once. The
        // countdown itself starts only after the server accepts the request.
        countdown = 60 + 1;
        String mobile = vMoblie.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            T.showShort("请输入手机号");
            return;
        }
        //判断手机号是否正确
        if (!StringUtils.isMobileNO(mobile)) {
            T.showShort("请输入正确的手机号");
            return;
        }
        sendMobileVolidateCode(mobile);
    }

    /**
     * 绑定电话
     *
     * @param view
     */
    @OnClick(R.id.bunding_sure)
    public void onBundingMobileClick(View view) {
        String mobile = vMoblie.getText().toString().trim();
        String scanCode = vScanCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            T.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(scanCode)) {
            T.showShort("请输入验证码");
            return;
        }
        //判断手机号是否正确
        if (!StringUtils.isMobileNO(mobile)) {
            T.showShort("请输入正确的手机号吗");
            return;
        }
        bundingMobile(mobile, scanCode);
    }

    /**
     * 发送验证码
     *
     */
    private void sendMobileVolidateCode(String mobile) {
        RequestInfo info = new RequestInfo();
        info.addString("oper","sendAppMobileValidCode");
        info.addString("type","sms");
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        // Sent as "type" inside para, separate from the request-level "type" of "sms".
        map.put("type", "bunding");
        info.addString("para",map);
        HttpQpwa http = new HttpQpwa(this);
        http.sendPost(info, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (200 == code) {
                    // The countdown starts only on code 200; any other code shows the server's
                    // message and leaves the button usable.
                    countdownCode();
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int errocode, String message) {
                Log.e("errorcode=" + errocode + " msssage=" + message);
                // 40004 is shown as a network error and any other code as a server error.
                if (40004 == errocode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param mobile 手机号
     * @param scanCode 验证码
     */
    private void bundingMobile(final String mobile, String scanCode) {
        RequestInfo info = new RequestInfo();
        info.addString("oper","bundingMobileByAPP");
        info.addString("type","sms");
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("validcode",scanCode);
        map.put("userid",spUtil.getUserId());
        info.addString("para",map);
        HttpQpwa http = new HttpQpwa(this);
        http.sendPost(info, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                // The number is saved to preferences before RESULT_OK is set, so the caller can
                // read it when this screen finishes.
                if (200 == code) {
                    MobclickAgent.onEvent(BundingMobileActivity.this, "wodewlwqghsjhm");
                    T.showShort(msg);
                    spUtil.setBundingMobile(mobile);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int errocode, String message) {
                Log.e("errorcode=" + errocode + " msssage=" + message);
                if (40004 == errocode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 验证码倒计时
     */
    private void countdownCode() {
        // The flag is set before scheduling, so a second click during the countdown returns early.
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
        // No initial delay and a 1000 ms period; the Timer runs on its own thread, so each tick
        // only posts a message for the UI update.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Created with the activity, so it handles the messages on the main thread. Each tick either
     * shows "N秒后重发" with the disabled background or, once countdown reaches 0, stops the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Tracing from 61: the ticks show 60 down to 1, and the sixty-first tick reaches 0 and
            // restores the send button.
            if (countdown > 0) {
                vSendMessage.setBackgroundResource(R.drawable.bg_button_unclick);
                vSendMessage.setText(countdown + "秒后重发");
            } else {
                isCount = false;
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                vSendMessage.setBackgroundResource(R.drawable.bg_button_send_message);
                vSendMessage.setText("发送验证码");
            }
        }
    };
}
