/*
 * Runs the login screen. On creation, xUtils injection binds the layout, views and click handlers,
 * and the fields are filled from stored credentials. It also starts a location request and asks
 * for the phone-state permission. Submitting checks both fields, then posts a login request with
 * device details and the coordinates the location callback stored in latitude and longTitude. A
 * successful reply stores the user, the password choice and the role flags through
 * SharedPreferencesUtil, starts the region-loading service, opens MainActivity and finishes this
 * screen. A failed reply re-enables the button and shows a message.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.LoginInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.service.HttpIntentService;
import com.welribex.app.afieldserviceoa.service.IntentActions;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.SystemUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.utils.PackageUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;

/**
 * The xUtils ContentView annotation names the layout. ViewUtils.inject in onCreate applies it,
 * fills every ViewInject field and wires every OnClick method below.
 */
@ContentView(R.layout.view_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.text_username)
    private EditText name;
    @ViewInject(R.id.text_password)
    private EditText password;

    @ViewInject(R.id.submit)
    private Button submit;
    @ViewInject(R.id.remmber)
    private CheckBox remmber;
    @ViewInject(R.id.forgetpasswrod)
    private TextView forget;
    @ViewInject(R.id.test_version)
    private TextView testVersion;

    @ViewInject(R.id.imgBtnCloseId)
    private ImageButton imgBtnCloseId;
    @ViewInject(R.id.imgBtnClosePwd)
    private ImageButton imgBtnClosePwd;

    /**
     * Preferences helper fetched in onCreate. It holds the saved login name and password that
     * prefill the form, and the user and role flags written after a successful login.
     */
    private SharedPreferencesUtil spUtil;
    /**
     * Written only by the location callback as the text form of a double, such as "31.2". It stays
     * null until that callback has run, and Login sends whatever value it holds at that moment.
     */
    String latitude;
    String longTitude;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is used. Until then name, password, submit and the
        // other ViewInject fields are still null.
        ViewUtils.inject(this);
        this.spUtil = SharedPreferencesUtil.getInstance(this);
        // Underlines the forgot-password text and turns on anti-aliasing so the underline draws
        // smoothly.
        forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forget.getPaint().setAntiAlias(true);


        // Shows the username clear button while the field has text and hides it when the text
        // becomes empty. This listener does not check focus, so any setText call, including the
        // prefill below, can make the button visible.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    imgBtnCloseId.setVisibility(View.GONE);
                } else {
                    imgBtnCloseId.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Shows the clear button only when the field gains focus and already has text. Losing
        // focus always hides it, so the button normally sits only on the focused, non-empty field.
        name.setOnFocusChangeListener((view, b) -> {
                        if (b && !TextUtils.isEmpty(name.getText())) {
                            imgBtnCloseId.setVisibility(View.VISIBLE);
                        } else {
                            imgBtnCloseId.setVisibility(View.GONE);
                        }
                    });


        // Same show/hide rule as the username watcher, applied to the password clear button.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    imgBtnClosePwd.setVisibility(View.GONE);
                } else {
                    imgBtnClosePwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(password.getText())) {
                    imgBtnClosePwd.setVisibility(View.VISIBLE);
                } else {
                    imgBtnClosePwd.setVisibility(View.GONE);
                }
            }
        });

        // ---------- check remmber -------------
        name.setText(spUtil.getLoginName());
        // The stored password is non-empty only if "remember" was checked at the last successful
        // login, because onSuccess writes an empty string otherwise. So the checkbox state here
        // mirrors that earlier choice.
        if (!TextUtils.isEmpty(spUtil.getPassword())) {
            password.setText(spUtil.getPassword());
            remmber.setChecked(true);
        } else {
            remmber.setChecked(false);
        }
        // ---------- check remmber end -------------
        getLocation();
        checkPermissionsForCamera();

    }

    private void getLocation() {
        // The callback turns each coordinate into a string by concatenation. A fix of 0.0 and 0.0
        // is treated as a failed location and a short toast is shown, but those values are still
        // stored and sent on login.
        new GetLoaction(getApplication(), locationGPS -> {
                Log.v("latitude-->"+locationGPS.getLat()+"--logntitude-->"+locationGPS.getLon());
                latitude=locationGPS.getLat()+"";
                longTitude=locationGPS.getLon()+"";
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longTitude)) {
                    T.showShort("获取定位信息失败");
                } else {
                    if (latitude.equals("0.0") && longTitude.equals("0.0")) {
                        T.showShort("获取定位信息失败");
                    }
                }
        });

    }

    /**
     * Requests READ_PHONE_STATE through RxPermissions. If the user denies it, the dialog that
     * leads to system settings is shown. A grant needs no further action.
     */
    private void checkPermissionsForCamera() {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (!granted) {
                        showPermissionDialog();
                    }
                });
    }

    private void showPermissionDialog() {
        // The single confirm button dismisses the dialog and opens this app's details page in
        // system settings, built from a package-scheme URI holding getPackageName().
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限设置")
                .setMessage("请打开所有需要的权限")
                .setPositiveButton("确认", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }).create().show();

    }

    @OnClick(R.id.imgBtnCloseId)
    public void onClickImgBtnId(View view) {
        // Setting empty text fires the username watcher, which then hides this button.
        name.setText("");
    }

    @OnClick(R.id.imgBtnClosePwd)
    public void onClickImgBtnPwd(View view) {
        password.setText("");
    }

    /**
     * Stops with a long toast if either field is empty, checking the username first. Otherwise it
     * disables submit before sending so repeated taps can't start parallel requests. Only the
     * failure paths in Login turn the button back on.
     */
    @OnClick(R.id.submit)
    public void onClickLogin(View v) {
        String temp = name.getText().toString();
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(temp)) {
            Toast.makeText(this, R.string.login_null_user, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, R.string.login_null_pwd, Toast.LENGTH_LONG).show();
            return;
        }
        submit.setEnabled(false);
        Login(temp, pwd);
    }

    /**
     * Opens the password-recovery screen and leaves this activity running underneath it.
     */
    @OnClick(R.id.forgetpasswrod)
    public void onClickForget(View view) {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.agreement)
    public void onClickAgreement(View view) {
        // WebActivity reads the "title" and "url" extras. Here the url points at a bundled asset
        // page, while the privacy handler below passes a remote page.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "示例平台用户协议");
        intent.putExtra("url", "file:///android_asset/agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.privacy)
    public void onClickSecret(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "示例平台隐私协议");
        intent.putExtra("url", "http://privacy.example/privacy/privacy.html");
        startActivity(intent);
    }


    /**
     * Builds a RequestInfo with the operation and type at top level. The "para" entry carries a
     * map of the credentials, the app's push token, device brand, system version, carrier, Wi-Fi
     * name, app version, IP address and coordinates. The reply is parsed into LoginInfo and handed
     * to the callbacks below.
     */
    public void Login(final String name, final String password) {
        final RequestInfo info = new RequestInfo();
        info.addString("oper", "loginoffice");
        info.addString("type", "account");
        HashMap<String, String> map = new HashMap<>();
        map.put("username", name);
        map.put("password", password);
        map.put("umtoken",LegWorkApp.getLegApplication().getUmToken());
        map.put("mobileBrand", SystemUtils.getDeviceBrand());
        map.put("mobileVersion", SystemUtils.getSystemVersion());
        map.put("mobileCarriers", SystemUtils.getOperators(this));
        map.put("wifiName", SystemUtils.getWifiName(this));
        map.put("appVersion", PackageUtils.getAppVersionName(this));
        map.put("userIp", SystemUtils.getIpAddress(this));
        // May be null if the location callback has not fired yet.
        map.put("latitude", latitude);
        map.put("longitude", longTitude);

        info.addString("para", map);
        android.util.Log.d("Login","getUserInfo");
        HttpQpwa<LoginInfo> httpApp = new HttpQpwa<>(this);
        httpApp.sendPost(info, LoginInfo.class, true,
                new OnHttpResultComplete<LoginInfo>() {

                    @Override
                    public void onDeviceInfo(DeviceInfo deviceInfo) {
                        // Device info from the HTTP layer is only logged here.
                        Log.d("deviceInfo.imei=" + deviceInfo.imei);
                    }

                    @Override
                    public void onSuccess(int errorCode, String msg, LoginInfo loginInfo) {
                        // A login counts as successful only when the code is 200 and a LoginInfo
                        // was parsed. Any other code, or a null body with code 200, takes the else
                        // branch and shows the server message.
                        if (200 == errorCode && loginInfo != null) {
                            spUtil.saveUser(loginInfo, name);
                            // The password saved for prefilling the form depends on the checkbox,
                            // with an empty string meaning "not remembered". setUserInfopwd always
                            // stores the password no matter what the checkbox says.
                            if (remmber.isChecked()) {
                                spUtil.setPassword(password);
                            } else {
                                spUtil.setPassword("");
                            }
                            spUtil.setUserInfopwd(password);
                            // Each role flag is true only for exactly "Y". "N", null or any other
                            // value stores false.
                            if ("Y".equals(loginInfo.deliveryFlg)) {
                                spUtil.setDelivery(true);
                            } else {
                                spUtil.setDelivery(false);
                            }
                            if ("Y".equals(loginInfo.salesmenFlg)) {
                                spUtil.setSalesmen(true);
                            } else {
                                spUtil.setSalesmen(false);
                            }

                            if ("Y".equals(loginInfo.whkeeperFlg)) {
                                spUtil.setWhkeeper(true);
                            } else {
                                spUtil.setWhkeeper(false);
                            }

                            if ("Y".equals(loginInfo.logisticsProviderFlg)) {
                                spUtil.setLogisticsProvider(true);
                            } else {
                                spUtil.setLogisticsProvider(false);
                            }
                            if ("Y".equals(loginInfo.pickFlg)) {
                                spUtil.setPickFlg(true);
                            } else {
                                spUtil.setPickFlg(false);
                            }

                            // This mapping is inverted: the hasAllShop preference becomes true
                            // only when app8002 is exactly "N", and any other value, including
                            // null, stores false.
                            if ("N".equals(loginInfo.app8002)) {
                                spUtil.setHasAllShop(true);
                            } else {
                                spUtil.setHasAllShop(false);
                            }

                            /**
                             * 加载地域
                             */
                            Intent intent2 = new Intent(LoginActivity.this, HttpIntentService.class);
                            // Starts the service with the area action before opening the main
                            // screen, so region data can load in the background.
                            intent2.setAction(IntentActions.ACTION_AREA);
                            startService(intent2);

                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing removes the login screen from the back stack, so pressing
                            // back from MainActivity does not return here.
                            finish();
                        } else {
                            // Re-enables submit so the user can retry. The generic failure string
                            // is shown only when the server sent no message.
                            submit.setEnabled(true);
                            if (TextUtils.isEmpty(msg)) {
                                Toast.makeText(LoginActivity.this, R.string.login_faild, Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        Log.v("myp1","errorcode-->"+errorCode+"--msg-"+msg);
                        Log.e("errorcode=" + errorCode + " msssage=" + msg);
                        submit.setEnabled(true);
                        // Error code 40004 is reported as a network problem. Every other failure
                        // code gets the server-error message.
                        if (40004 == errorCode) {
                            T.showErrorNet();
                        } else {
                            T.showErrorServer();
                        }
                    }

                    @Override
                    public void onPageInfo(PaginationInfo pageInfo) {

                    }

                });
    }


}
