/*
 * Shows the app's about screen with the version name and an underlined company phone number.
 * Tapping the number requests CALL_PHONE through RxPermissions. When permission is granted, the
 * dialer opens with a tel: URI built from the displayed text; when it is refused, a dialog offers
 * to open this app's system settings page.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.qpwalib.utils.PackageUtils;
import com.welribex.qpwalib.view.LayoutTop;
import com.tbruyelle.rxpermissions.RxPermissions;

@ContentView(R.layout.view_setting_about)
public class SettingAboutActivity extends BaseActivity {
    @ViewInject(R.id.version)
    private TextView version;
    @ViewInject(R.id.com_tell)
    private TextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(R.string.setting_about);
        layoutTop.setImageleftButton(R.mipmap.icon_back);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // The version name is read from the installed package at runtime, not from a constant.
        version.setText("版本:" + PackageUtils.getAppVersionName(this));
        // The underline flag and anti-aliasing are set on the text's Paint so the number looks
        // like a link.
        phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        phone.getPaint().setAntiAlias(true);//抗锯齿
    }

    @OnClick(R.id.com_tell)
    public void onClickPhone(View view) {
        checkPermissions();
    }

    private void checkPermissions() {
        // The request emits whether CALL_PHONE is granted; on the first request this may prompt
        // the user before the subscriber runs.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (!granted) {
                        showPermissionDialog();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The number dialed is whatever text the view shows, so changing the
                        // layout text changes the dialed number.
                        intent.setData(Uri.parse("tel:" + phone.getText().toString()));
                        startActivity(intent);
                    }
                });
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("权限设置")
                .setMessage("请打开所有需要的权限")
                .setPositiveButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Opens this app's details page in system settings, identified by the package
                    // URI, where the user can grant permissions by hand.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .create()
                .show();
    }
}
