/*
 * Screen that lets a user set a login name and password for a shop and either upgrade it directly
 * or submit it for review, with an optional mobile number and SMS code step. The intent extras
 * give the shop id and a QuerySettingInfo whose defFlg decides whether the mobile and code rows
 * are shown and required. getContent validates the input and fills the name, password, mobile and
 * verification fields that the click handlers send. Sending a code starts a Timer whose task runs
 * off the main thread and posts to a Handler each second; the Handler updates the send button and
 * resets the countdown state at zero.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.QuerySettingInfo;
import com.welribex.app.afieldserviceoa.bean.ShopInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @function： [客户升级]
 */
@ContentView(R.layout.view_store_upgrade)
public class StoreUpgradeActivity extends BaseActivity {
    /**
     * Compared against both settingInfo.defFlg and the opc flag from spUtil; any value other than
     * these two takes the non-matching branch in each check.
     */
    private static final String YES = "Y";
    private static final String NO = "N";
    /**
     * Keys of the intent extras read in initData; the caller puts the shop id and a serializable
     * QuerySettingInfo under them.
     */
    public static final String SHOP_ID = "shopId";
    public static final String SETTING_KEY = "setting";
    // 用户名
    @ViewInject(R.id.edt_user_name)
    private EditText userName;
    // 密码
    @ViewInject(R.id.edt_password)
    private EditText userPassWord;
    // 验证码
    @ViewInject(R.id.edit_verification_code)
    private EditText eVerification;
    // 再次输入密码
    @ViewInject(R.id.edt_second_password)
    private EditText secondPassword;
    // 手机号码
    @ViewInject(R.id.edt_mobile)
    private EditText eMoblile;
    /**
     * Used as a button; the Handler replaces its text and background while the countdown runs and
     * restores them at zero.
     */
    @ViewInject(R.id.btn_verification_code)
    // 发送验证码
    private TextView sendCode;
    /**
     * Its label is set in initView from the opc flag, matching which request OnupgradeClick sends.
     */
    @ViewInject(R.id.upgrade)
    // 快速升级
    private Button btnUpgrade;
    /**
     * Shown by initView only when defFlg is "Y"; no code here hides it again.
     */
    @ViewInject(R.id.linear_mobile)
    // 手机号码
    private LinearLayout linearMobile;
    @ViewInject(R.id.linear_verification_code)
    // 验证码
    private LinearLayout linearVerification;
    // 提示1
    @ViewInject(R.id.tv_user_name_t)
    private TextView tvUserNameT;
    // 提示2
    @ViewInject(R.id.tv_password_t)
    private TextView tvPasswordT;
    /**
     * Receives its label text in initView, as the two hint views above do.
     */
    @ViewInject(R.id.tv_second_password_t)
    private TextView tvSecondPasswordT;
    // 验证码倒计时
    private int countdown = 61;
    /**
     * Filled only by a successful getContent. mobile and verification are assigned only when
     * defFlg is "Y", so otherwise they keep any earlier value or stay null.
     */
    private String name;
    private String password;
    private String mobile;
    private String verification;
    /**
     * True from countdownCode until the Handler sees zero; it blocks a second send and stops the
     * TimerTask from decrementing.
     */
    private boolean isCount;
    private Timer timer;
    private TimerTask timerTask;
    private String shopId;
    private QuerySettingInfo settingInfo;

    /**
     * Created as a field while the activity is constructed, so it binds to the main thread's
     * Looper and can touch views for messages sent from the Timer thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The task decrements before posting, so the first tick turns 61 into 60 and shows
            // "60秒后重发"; the last visible number is 1.
            if (countdown > 0) {
                sendCode.setBackgroundResource(R.drawable.btn_upgrade_send_message_no);
                sendCode.setTextColor(getResources().getColor(R.color.color_item_nike));
                sendCode.setText(countdown + "秒后重发");
            } else {       //计时完成
                isCount = false;
                // Restored to 61 so the next countdown again starts its display at 60.
                countdown = 61;
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }

                sendCode.setBackgroundResource(R.drawable.bg_button_ok);
                sendCode.setText("发送验证码");
                // setEditTextEnable(true) disables the code field, so the next line turns it back
                // on after the countdown.
                setEditTextEnable(true);
                eVerification.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because it injects the views and sets settingInfo, which
        // initView reads.
        initData();
        initView(settingInfo);
        setTop();
    }

    public void initData() {
        // Fills every @ViewInject field; a view used before this call would still be null.
        ViewUtils.inject(this);
        shopId = getIntent().getStringExtra(SHOP_ID);
        settingInfo = (QuerySettingInfo) getIntent().getSerializableExtra(SETTING_KEY);
        if (settingInfo == null) {
            // A missing extra is replaced by an empty settings object so later defFlg reads do not
            // hit a null settingInfo.
            settingInfo = new QuerySettingInfo();
        }
    }

    /**
     * @return 输入是否有效
     * @Title: getContent
     * @Description: 获取升级的信息
     */
    public boolean getContent() {
        // Checks run in order and stop at the first failure with a toast; the fields are captured
        // only when all pass.
        if (TextUtils.isEmpty(userName.getText().toString().trim())) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!(StringUtils.userNameCheck(userName.getText().toString()) && StringUtils.length(userName.getText().toString()) >= 4 && StringUtils
                .length(userName.getText().toString()) <= 15)) {
            Toast.makeText(this, "用户名为4-15位字符,支持汉字(一个汉字三个字符),字母,数字及'-'组合", Toast.LENGTH_LONG).show();
            return false;
        } else if (StringUtils.isNum(userName.getText().toString().trim()) ? Long
                .valueOf(userName.getText().toString().trim()) > 0
                && Long.valueOf(userName.getText().toString().trim()) <= 999999
                : false) {
            Toast.makeText(this, "用户名不能为1~999999的数字", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(userPassWord.getText().toString().trim())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (userPassWord.getText().toString().trim().length() <= 4) {
            Toast.makeText(this, "密码的长度最少为5个字符", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(secondPassword.getText().toString().trim())) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!userPassWord.getText().toString().trim().equals(secondPassword.getText().toString().trim())) {
            Toast.makeText(this, "输入的两次密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("Y".equals(settingInfo.defFlg)) {
            if (TextUtils.isEmpty(eMoblile.getText().toString().trim())) {
                Toast.makeText(this, "请输入手机号码并且获得验证码", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!StringUtils.isMobileNO(eMoblile.getText().toString().trim())) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                return false;
            } else {
                // The code is read here without a non-empty check; OnupgradeClick handles an empty
                // code.
                mobile = eMoblile.getText().toString().trim();
                verification = eVerification.getText().toString().trim();
            }
        }
        name = userName.getText().toString().trim();
        password = userPassWord.getText().toString().trim();
        return true;
    }

    /**
     * @return void
     * @Title: setEditTextEnable
     * @Description: 设置输入框是否可编辑
     */
    public void setEditTextEnable(boolean flag) {
        userName.setEnabled(flag);
        userPassWord.setEnabled(flag);
        secondPassword.setEnabled(flag);
        eMoblile.setEnabled(flag);
        // The code field gets the opposite state: passing false after a sent code locks the other
        // inputs and opens the code field.
        eVerification.setEnabled(!flag);
    }

    @OnClick({ R.id.upgrade })
    public void OnupgradeClick(View v) {
        if (getContent()) {
            // When defFlg is not "N" and no code was captured, nothing is sent; only "Y" shows a
            // toast, so any other defFlg value, null included, makes the click do nothing.
            if (!NO.equals(settingInfo.defFlg) && TextUtils.isEmpty(verification)) {
                if (YES.equals(settingInfo.defFlg)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The opc flag picks the request: "N" upgrades the shop directly, any other value
                // submits it for review.
                if (NO.equals(spUtil.getOpcFlg())) {
                    upgradeShop(shopId, name, password, mobile, verification);
                } else {
                    submit(spUtil.getUserId(), shopId, name, password, mobile, verification);
                }
            }
        }
    }

    @OnClick({ R.id.btn_verification_code })
    public void onSendCodeClick(View v) {
        // While a countdown runs, taps are ignored. The countdown starts before the request, so it
        // runs whether or not the send succeeds.
        if (!isCount) {
            if (getContent()) {
                countdownCode();
                sendValidCode(name, password, mobile);
            }
        }
    }

    /**
     * @return void
     * @Title: setTop
     * @Description: 初始化标题
     */
    public void setTop() {
        LayoutTop setTop = new LayoutTop(this);
        setTop.setImageleftButton(R.mipmap.icon_back_black);
        // Same opc flag test as OnupgradeClick, so the title matches the action the button
        // triggers.
        if (NO.equals(spUtil.getOpcFlg())) {
            setTop.setTitle("客户升级");
        } else {
            setTop.setTitle("提交审核");
        }
        setTop.setOnLeftListener(new LayoutTop.OnLeftListener() {

            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * @return void
     * @Title: initView
     * @Description: 初始化视图
     */
    public void initView(QuerySettingInfo settingInfo) {
        if (YES.equals(settingInfo.defFlg)) {
            linearMobile.setVisibility(View.VISIBLE);
            linearVerification.setVisibility(View.VISIBLE);
        }
        if (NO.equals(spUtil.getOpcFlg())) {
            btnUpgrade.setText("快速升级");
        } else {
            btnUpgrade.setText("提交审核");
        }
        // The label contains "&nbsp" entities; how they render depends on
        // StringUtils.setNotNullText.
        StringUtils.setNotNullText("用&nbsp 户&nbsp 名", tvUserNameT);
        StringUtils.setNotNullText("设置密码", tvPasswordT);
        StringUtils.setNotNullText("确认密码", tvSecondPasswordT);
    }

    /**
     * @return void
     * @Title: countdownCode
     * @Description: 验证码等待
     */
    private void countdownCode() {
        isCount = true;
        // A fresh Timer is created on each send; the Handler cancels it at zero.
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
        // Zero delay means the first tick, and the first button update, happens right after the
        // tap.
        timer.schedule(timerTask, 0, 1000);     //每1000ms执行一次
    }

    public void upgradeShop(String id, String name, String pwd, String mobile, String validcode) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "shopupgrade");
        requestInfo.addString("type", "shopreg");
        HashMap<String, String> para = new HashMap<>();
        para.put("id", id);
        para.put("username", name);
        // The current defFlg is sent as validFlg, together with the logged-in user name from
        // spUtil.
        para.put("validFlg", settingInfo.defFlg);
        para.put("password", pwd);
        para.put("spusername", spUtil.getUserName());
        para.put("mobile", mobile);
        para.put("validcode", validcode);
        requestInfo.addString("para", para);
        new HttpQpwa<>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorCode, String msg, String shopNo) {
                // Only errorCode 200 counts as success. The returned string is parsed by
                // StringUtils.parsePkNo and passed with "U" to CommonRequest.getPosAndUpload, then
                // the caller gets RESULT_OK.
                if (200 == errorCode) {
                    String pkNo = StringUtils.parsePkNo(shopNo);
                    CommonRequest.getPosAndUpload(getApplication(), "U", pkNo);
                    setResult(RESULT_OK);
                    finish();
                    Toast.makeText(StoreUpgradeActivity.this, "升级成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(StoreUpgradeActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                // 40004 gets the network-error message; every other failure code gets the
                // server-error message.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * OnupgradeClick passes the user id from spUtil as picno and the shop id as userno.
     */
    public void submit(String picno, String userno, String username, String pwd, String mobile, String validcode) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "submit");
        requestInfo.addString("type", "shopreg");
        HashMap<String, String> para = new HashMap<>();
        para.put("picno", picno);
        para.put("userno", userno);
        para.put("username", username);
        para.put("pwd", pwd);
        para.put("mobile", mobile);
        para.put("validcode", validcode);
        requestInfo.addString("para", para);
        new HttpQpwa<>(this).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorCode, String msg, String shopNo) {
                // Success returns RESULT_OK and closes the screen; any other code shows the
                // server's message and leaves the screen open.
                if (200 == errorCode) {
                    setResult(RESULT_OK);
                    finish();
                    T.showShort("提交审核成功");
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    public void sendValidCode(String name, String pwd, String mobile) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "validUser");
        requestInfo.addString("type", "sms");
        HashMap<String, String> para = new HashMap<>();
        para.put("username", name);
        para.put("password", pwd);
        para.put("mobile", mobile);
        // validFlg is included only when defFlg is "Y"; otherwise the request carries just the
        // name, password and mobile.
        if (YES.equals(settingInfo.defFlg)) {
            para.put("validFlg", settingInfo.defFlg);
        }
        requestInfo.addString("para", para);
        new HttpQpwa<ShopInfo>(this).sendPost(requestInfo, ShopInfo.class, true, new OnHttpResult<ShopInfo>() {
            @Override
            public void onSuccess(int errorCode, String msg, ShopInfo shopNo) {
                if (200 == errorCode) {
                    Toast.makeText(StoreUpgradeActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    // After a successful send, the name, password and mobile fields are locked and
                    // the code field opens for input until the countdown ends.
                    setEditTextEnable(false);
                } else {
                    Toast.makeText(StoreUpgradeActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
