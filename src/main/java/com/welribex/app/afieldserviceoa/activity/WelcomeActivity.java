/*
 * Splash screen. On creation it shows the app version and starts a background request through
 * HttpIntentService with the area action. It then initialises DbQpwa, resets static app state when
 * a newer version code is installed, and reconnects a saved Bluetooth device if the adapter is on.
 * Finally it asks for the location permission group. However that request ends, openActivity runs
 * three seconds later and routes to login or the main screen.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.service.HttpIntentService;
import com.welribex.app.afieldserviceoa.service.IntentActions;
import com.welribex.app.afieldserviceoa.utils.AndPermissionUtils;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.DbQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.PackageUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Permission;

@ContentView(R.layout.view_wlcome)
public class WelcomeActivity extends BaseActivity {

    @ViewInject(R.id.tvVersion)
    private TextView tvVersion;

    private SharedPreferencesUtil spUtil;

    /**
     * Created during activity construction on the main thread, so the delayed runnables run on the
     * main thread where starting activities is allowed.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before tvVersion is used below; until injection the field is null.
        ViewUtils.inject(this);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // getDefaultAdapter returns null on devices without Bluetooth, hence the null check before
        // connecting.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // checkVersion and connectBluetooth both read spUtil, so it has to be assigned before
        // either runs.
        spUtil = SharedPreferencesUtil.getInstance(this);
        tvVersion.setText(getString(R.string.version_code,
                PackageUtils.getAppVersionName(this)));
        loadingPre();
        DbQpwa.instance().db(this);
        // Example: stored version 12 and installed 13 clears LegWorkApp and stores 13; on the next
        // launch 13 > 13 is false, so nothing is cleared again.
        checkVersion();

        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                connectBluetooth();
            }
        }

        // Runs last so the setup steps above are already started when the delayed navigation is
        // scheduled.
        toLogin();
    }

    /**
     * 申请定位权限，延时后进入登录页或主页
     */
    private void toLogin() {
        // All three outcomes schedule the same navigation, so refusing or leaving the permission
        // request never blocks the app from moving on.
        new AndPermissionUtils().setOnPermisssionConfirm(new AndPermissionUtils.onPermisssionConfirm() {
            @Override
            public void onConfirm() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openActivity();
                    }
                }, 3000);
            }

            @Override
            public void onCancle() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openActivity();
                    }
                }, 3000);
            }

            @Override
            public void onBackToActivity() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openActivity();
                    }
                }, 3000);
            }
        }, this, Permission.Group.LOCATION);

    }

    private void openActivity() {
        // isEmpty is true for both null and "", so a missing uid also leads to the login screen.
        if(TextUtils.isEmpty(LegWorkApp.getUid())) {
            startActivity(new Intent(this,LoginActivity.class));
        } else {
            startActivity(new Intent(this,MainActivity.class));
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void checkVersion() {

        int versionCode = PackageUtils.getAppVersionCode(this);
        if (versionCode > spUtil.getPackageVersion()) {
            LegWorkApp.clear(); // 清除静态变量
            spUtil.setPackageVersion(versionCode);
        }
    }

    /**
     * 预请求
     */
    private void loadingPre() {
        Intent intent = new Intent(this, HttpIntentService.class);
        intent.setAction(IntentActions.ACTION_AREA);
        startService(intent);
    }

    /**
     * 连接绑定设备
     */
    public void connectBluetooth(){
        // A null or empty address skips the connection attempt entirely.
        String address = spUtil.getBluetoothAddress();
        BlueToothUtils instance = BlueToothUtils.getDefaultService(this);
        if (!TextUtils.isEmpty(address)) {// 默认连接，不提醒错误
            instance.connect(address);
        }

    }

}
