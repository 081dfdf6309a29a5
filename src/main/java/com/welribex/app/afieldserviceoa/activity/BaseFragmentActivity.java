/*
 * Lets the user switch the app's backend host by shaking the phone while the main screen is on
 * top. A heard shake vibrates and shows a dialog that getView fills with one checkbox row per
 * entry of R.array.hosts. On confirm, getHost reads the checked row. A host matching one of the
 * listed production names first goes through a warning dialog. Otherwise, or after that warning is
 * accepted, the host is stored in ACache under "host", app state is cleared, the home screen is
 * launched and the process exits. mContainer and mStringArray are shared by getView, the row
 * listeners and getHost, so getView must run before getHost.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.ACache;
import com.welribex.app.afieldserviceoa.utils.ActivityUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.Log;
import com.squareup.seismic.ShakeDetector;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 *         <br/>
 */
public class BaseFragmentActivity extends BaseActivity implements ShakeDetector.Listener {

    /**
     * Built on the first qualifying shake and re-shown on later ones, so the checkbox state from
     * the previous selection is kept between shakes.
     */
    private AlertDialog mSelectHost;
    public SharedPreferencesUtil spUtil;
    private ShakeDetector mSd;
    /**
     * Host strings from R.array.hosts; row i of mContainer shows entry i, and the index loops
     * below depend on that pairing.
     */
    private String[] mStringArray;
    private LinearLayout mContainer;
    Vibrator mVibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtil = SharedPreferencesUtil.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed and dropped here.
        if (mSelectHost != null) {
            mSelectHost.dismiss();
            mSelectHost = null;
        }
        if (mSd != null) {
            mSd.stop();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    @Override
    public void hearShake() {
        //摇动手机切换域名
        Log.d("BaseFragmentActivity:hearShake");
        // Subclasses inherit this listener, so shakes are ignored unless MainActivity is the
        // foreground activity.
        if (ActivityUtil.isTopActivity(this, getPackageName(), MainActivity.class.getSimpleName())) { //判断主界面是否处于最前台
            Log.d("BaseFragmentActivity:hearShake");
            mVibrator.vibrate(200); //手机震动
            // The dialog and its rows are created only once; later shakes just show the same
            // instance.
            if (mSelectHost == null) {
                LinearLayout view = getView();
                mSelectHost = new AlertDialog.Builder(this).setView(view).setPositiveButton("确定并重启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String host = getHost();
                        // Null means no row is checked, which happens when the user taps the
                        // already-checked box: the row listener only clears the other boxes.
                        if (host == null) {
                            return;
                        }
                        // Selecting a production host needs a second confirmation before it is
                        // saved.
                        if (host.trim().contains("api.sample-corp.example") || host.trim().contains("mobile.sample-corp.example") || host.trim().contains("//gate.sample-corp.example")) {
                            showWarnDialog(host.trim());
                        } else {
                            // Saves the host, clears app state, sends the user to the home screen
                            // and ends the process, so the next launch starts fresh with the
                            // stored host.
                            ACache.get(LegWorkApp.getApp()).put("host",host);
                            LegWorkApp.clear();
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent); //完全退出 重新启动APP
                            System.exit(0);
                            dialog.dismiss();
                        }
                    }
                }).create();
                mSelectHost.show();
            } else {
                mSelectHost.show();
            }
        }
    }

    /**
     * Confirming saves and restarts exactly like the direct path. Cancelling, or any other
     * dismissal, returns the user to the host list.
     */
    private void showWarnDialog(final String host) {
        AlertDialog dialog1 = new AlertDialog.Builder(this).setTitle("提示:").setMessage("你选择的" + host + "是正式域名 ! ! !").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ACache.get(LegWorkApp.getApp()).put("host",host);
                LegWorkApp.clear();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent); //完全退出 重新启动APP
                System.exit(0);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mSelectHost != null) {
                    mSelectHost.show();
                }
            }
        }).create();
        // Also fires on back-press or an outside touch, so every way of closing the warning
        // re-opens the host list.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                if (mSelectHost != null) {
                    mSelectHost.show();
                }
            }
        });
        dialog1.show();
    }

    @Override
    public LinearLayout getView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Each call inflates a fresh layout and replaces mContainer and mStringArray. getHost then
        // reads whichever view was built last.
        LinearLayout container = (LinearLayout) layoutInflater.inflate(R.layout.view_host_select, null, false);
        mContainer = (LinearLayout) container.findViewById(R.id.linear_host_item);
        mStringArray = getResources().getStringArray(R.array.hosts);

        for (int i = 0; i < mStringArray.length; i++) {
            LinearLayout item = (LinearLayout) layoutInflater.inflate(R.layout.item_hosts_select, null, false);
            TextView itemText = (TextView) item.findViewById(R.id.tv_host_item);
            itemText.setText(mStringArray[i]);
            CheckBox cbHost = (CheckBox) item.findViewById(R.id.cb_host_item);
            // Keeps at most one box checked. After a tap, every other row is unchecked, and the
            // tapped box keeps the state the tap gave it.
            cbHost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    // Assumes the first mStringArray.length children of mContainer are the host
                    // rows, in order.
                    for (int i = 0; i < mStringArray.length; i++) {
                        LinearLayout childAt = (LinearLayout) mContainer.getChildAt(i);
                        CheckBox boxItem = (CheckBox) childAt.findViewById(R.id.cb_host_item);
                        if (boxItem != checkBox) {
                            boxItem.setChecked(false);
                        }
                    }
                }
            });
            mContainer.addView(item);
        }

        // The second host (index 1) is pre-checked. This needs at least two entries in
        // R.array.hosts, or getChildAt returns null.
        LinearLayout childAt = (LinearLayout) mContainer.getChildAt(1);
        CheckBox box = (CheckBox) childAt.findViewById(R.id.cb_host_item);
        box.setChecked(true);
        return container;
    }

    @Override
    public String getHost() {
        // Returns the text of the first checked row in list order, or null if none is checked.
        for (int i = 0; i < mStringArray.length; i++) {
            LinearLayout childAt = (LinearLayout) mContainer.getChildAt(i);
            CheckBox box = (CheckBox) childAt.findViewById(R.id.cb_host_item);
            if (box.isChecked()) {
                TextView tvHostItem = (TextView) childAt.findViewById(R.id.tv_host_item);
                String s = tvHostItem.getText().toString();
                return s;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the host dialog, then still falls through to super, so the key also performs
        // its normal action.
        if (keyCode == KeyEvent.KEYCODE_BACK && mSelectHost != null && mSelectHost.isShowing()) {
            mSelectHost.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
