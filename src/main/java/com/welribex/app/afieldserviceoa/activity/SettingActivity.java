/*
 * Settings screen that checks the server for a newer app build, downloads and installs it, changes
 * the password, clears caches and logs out. toDateVersion fetches version info and, when the
 * server version is above the build number, showUpdateDialog offers an optional or forced update.
 * Accepting calls download, which writes the package to the disk cache; on completion installAPK
 * hands it to the system installer. mAPKSavePath and the two dialog fields are shared across these
 * steps so that a new dialog is never stacked on a visible one. Logout and cache clearing both
 * return to LoginActivity, post a logout event and clear stored preferences before finishing.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.qiyukf.unicorn.api.Unicorn;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.core.db.OfflineOrderDbManager;
import com.welribex.app.afieldserviceoa.core.db.SelftCarSellOrderGoodDbManager;
import com.welribex.app.afieldserviceoa.dialog.fragment.OldCommonDialogFragment;
import com.welribex.app.afieldserviceoa.dialog.fragment.UpdateVersionDialog;
import com.welribex.app.afieldserviceoa.utils.DataCleanManager;
import com.welribex.app.afieldserviceoa.utils.FileUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.update.interfaces.OnMyDismissListener;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.bean.UpdateVersionBean;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
@ContentView(R.layout.view_setting)
public class SettingActivity extends BaseActivity {

    private SharedPreferencesUtil sharedPreferencesUtil;

    private UpdateVersionDialog updateVersionDialog;

    /**
     * Request code for ChangePasswordActivity. onActivityResult matches it to close this screen
     * when the password change returns RESULT_OK.
     */
    private static final int LOGIN_OUT = 5;

    /**
     * Full path of the downloaded package. download sets it, and the completion callback reads it
     * again to install the file.
     */
    private String mAPKSavePath;
    /**
     * mCheckVersionDialog is the update offer and mDownloadDialog is the progress dialog.
     * showUpdateDialog checks both so that a repeated check cannot open another dialog while one
     * is visible.
     */
    private MaterialDialog mCheckVersionDialog, mDownloadDialog;

    OnMyDismissListener dismissListener;
    OnProgressBackKeyListener backKeyListener;
    SelftCarSellOrderGoodDbManager mDbCarSell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout from @ContentView and the @OnClick handlers below; the click methods
        // cannot fire until this runs.
        ViewUtils.inject(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(R.string.setting);
        layoutTop.setImageleftButton(R.mipmap.icon_back);
        // The back arrow only finishes the screen.
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_setting_checkUpdate)
    public void onClickCheckUpdate(View v) {
        Log.d("onClickCheckUpdate");
        toDateVersion();
    }

    /**
     * Asks the server for the latest release of this package, then chooses a forced update, an
     * optional update or a "latest version" toast.
     */
    public void toDateVersion() {
        RESTApiImpl.upDataVersion("1", "com.welribex.app.afieldserviceoa", null).subscribe((UpdateVersionBean versionBean) -> {
            // A response with null data shows nothing. A non-200 code shows the server's message.
            if (versionBean.getData() != null) {
                if (versionBean.getCode() == 200) {
                    // 1012 is the version number of this build
                    if (versionBean.getData().getForceVerNum() != 0 && versionBean.getData().getForceVerNum() > 1012) {
                        showUpdateDialog(versionBean, false);
                    } else {
                        if (!versionBean.getData().getForceFlg().equals("Y")) {
                            if (versionBean.getData().getVerNum() > 1012) {
                                showUpdateDialog(versionBean, true);
                            } else {
                                T.showShort(R.string.current_is_latest_version);
                            }
                        } else {
                            if (versionBean.getData().getVerNum() > 1012) {
                                showUpdateDialog(versionBean, false);
                            } else {
                                T.showShort(R.string.current_is_latest_version);
                            }
                        }
                    }
                } else {
                    T.showTextToast(versionBean.getMsg());
                    dismissListener = null;
                    backKeyListener = null;
                }
            }
        }, throwable -> {
            // Any failed request shows only the generic network-error toast.
            T.showErrorNet();
        });
    }

    /**
     * With canCancel false the dialog has no cancel button and ignores back presses and outside
     * touches, so installing is the only way on. With canCancel true it adds a cancel button. In
     * both cases the positive button calls download and passes canCancel on, so the progress
     * dialog matches.
     */
    private void showUpdateDialog(UpdateVersionBean versionBean, boolean canCancel) {
        // Returns early while either dialog is showing, so repeated taps on "check update" do not
        // stack dialogs.
        if ((mCheckVersionDialog != null && mCheckVersionDialog.isShowing()) || (mDownloadDialog != null && mDownloadDialog.isShowing())) {
            return;
        }
        if (!canCancel) {
            mCheckVersionDialog = new MaterialDialog.Builder(this)
                    .title(R.string.find_new_version)
                    .content(getString(R.string.update_content, versionBean.getData().getVerLog()))
                    .positiveText(R.string.immediately_install)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> {
                        String url = versionBean.getData().getUrl();
                        download(url, false);
                    })
                    .onNegative((dialog, which) -> {
                    }).build();
        } else {
            mCheckVersionDialog = new MaterialDialog.Builder(this)
                    .title(R.string.find_new_version)
                    .content(getString(R.string.update_content, versionBean.getData().getVerLog()))
                    .positiveText(R.string.immediately_install)
                    .negativeText(R.string.cancel)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> {
                        String url = versionBean.getData().getUrl();
                        download(url, true);
                    })
                    .build();
        }
        mCheckVersionDialog.show();
    }

    /**
     * Prepares the target file, queues the download, then shows a progress dialog. showCancle
     * decides whether that dialog offers a cancel button.
     */
    private void download(String url, boolean showCancle) {
        String dirPath = FileUtil.getDiskCacheDir(getApplicationContext(), "download/");
        mAPKSavePath = dirPath + "new_version.apk";
        File fileDir = new File(dirPath);
        // A package left over from an earlier download is removed first. If it cannot be deleted,
        // the download is abandoned with a failure toast instead of writing over the old file.
        if (fileDir.exists()) {
            File file = new File(mAPKSavePath);
            if (file.exists()) {
                if (!file.delete()) {
                    T.showShort(R.string.apk_download_failed);
                    return;
                }
            }
        } else {
            // Creates the download directory when it does not exist yet.
            fileDir.mkdirs();
        }
        // A new manager is created on each call. The cancel button below captures downloadId to
        // stop this download.
        ThinDownloadManager downloadManager = new ThinDownloadManager();
        int downloadId = downloadManager.add(new DownloadRequest(Uri.parse(url))
                .setDestinationURI(Uri.parse(mAPKSavePath))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1))
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // Closes the progress dialog first, then opens the installer on the saved
                        // file.
                        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                            mDownloadDialog.dismiss();
                        }
                        installAPK(mAPKSavePath);
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                            mDownloadDialog.dismiss();
                        }
                        // A failure with error code 1008 only closes the dialog; every other code
                        // also shows the failure toast.
                        if (errorCode != 1008) {
                            T.showShort(R.string.apk_download_failed);
                        }
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        // Callbacks can arrive before mDownloadDialog is assigned below, hence the
                        // null and showing checks. The dialog's maximum is 100, matching the
                        // progress value.
                        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                            mDownloadDialog.setProgress(progress);
                        }
                    }
                }));
        // The dialog is built only after the request is queued. With showCancle its single button
        // cancels the download by id. Neither variant can be closed with the back key or an
        // outside touch.
        if (showCancle) {
            mDownloadDialog = new MaterialDialog.Builder(this)
                    .title(R.string.downloading_app)
                    .positiveText(R.string.cancel)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> {
                        downloadManager.cancel(downloadId);
                    })
                    .show();
        } else {
            mDownloadDialog = new MaterialDialog.Builder(this)
                    .title(R.string.downloading_app)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    /**
     * 提示安装覆盖安装
     */
    public void installAPK(String path) {
        File apkFile = new File(path);
        // Does nothing when the file is missing.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                        "com.welribex.app.afieldserviceoa.fileprovider", apkFile),
                        "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

    /**
     * 关于
     *
     * @param view
     */
    @OnClick(R.id.tv_setting_about)
    public void onClickAbout(View view) {
        // Opens BundingMobileActivity with activityKey "bundingMobile".
        Intent intent = new Intent();
        intent.setClass(this, BundingMobileActivity.class);
        intent.putExtra("activityKey", "bundingMobile");
        startActivity(intent);
    }

    /**
     * 修改密码
     *
     * @param view
     */
    @OnClick(R.id.tv_setting_changePwd)
    public void onClickChangePwd(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ChangePasswordActivity.class);
        // Started for a result, so a successful password change also closes this screen (see
        // onActivityResult).
        startActivityForResult(intent, LOGIN_OUT);
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.tv_setting_logoutBtn)
    public void onClickLogout(View view) {
        OfflineOrderDbManager mOrderDbManager = new OfflineOrderDbManager();
        String[] condition = {getString(R.string.select_offline_total_order_nums)};
        // Counts offline orders not yet uploaded. If there are any, a confirmation dialog tagged
        // "logout" warns that they will be deleted; otherwise logOutApp runs at once.
        int countOffLineDislog = mOrderDbManager.getOffLineOrderDitalNims(condition[0]);
        if (countOffLineDislog > 0) {
            new OldCommonDialogFragment("温馨提示", "您还有订单未上传,退出后订单将被删除，确认退出吗？", true, "取消", "确定", "logout", this).show(getFragmentManager(), "logout");
        } else {
            logOutApp();
        }
    }

    /**
     * 点击确定退出
     */
    public void logOutApp() {
        // Order of steps: the login screen starts and the logout event is posted before
        // preferences and the local tables are wiped. Unicorn.logout() runs next, and this screen
        // finishes last.
        OfflineOrderDbManager mOrderDbManager = new OfflineOrderDbManager();
        startLoginActivity();//回到登录页面
        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_LOGINOUT, ""));
        spUtil.clear();
        // mDbCarSell is created lazily here, the only place it is assigned.
        if (mDbCarSell == null) {
            mDbCarSell = new SelftCarSellOrderGoodDbManager();
        }
        mDbCarSell.clearDb();
        mOrderDbManager.clearGoodsesAndUsersTables();
        mOrderDbManager.clearOrderDitalTables();
        mOrderDbManager.delRemarkerTables();
        Unicorn.logout();
        finish();
    }


    /**
     * 清除缓存
     */
    @OnClick(R.id.tv_setting_clearCache)
    public void onClickClearCache(View view) {
        // Lollipop and later use removeAllCookies plus flush to persist the removal. Older
        // versions need CookieSyncManager created before the legacy removeAllCookie call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(this);
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.removeAllCookie();
        }
        // A throwaway WebView on the application context clears the shared WebView cache; passing
        // true also removes its disk files.
        WebView webView = new WebView(LegWorkApp.getApp());
        webView.clearCache(true);
        DataCleanManager.cleanCustomCache(getCacheDir().getAbsolutePath());
        try {
            // Deletes the WebView database files by name. Any exception is only printed and does
            // not stop the rest of the cleanup.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        T.showShort("已清除缓存");

        // Clearing the cache also logs the user out, like logOutApp, but it does not clear the
        // offline-order or car-sale tables.
        startLoginActivity();//回到登录页面
        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_LOGINOUT, ""));
        spUtil.clear();
        Unicorn.logout();
        finish();
    }

    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Launches the login screen with CLEAR_TOP and CLEAR_TASK. Callers finish this activity
        // afterwards.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password-change result is handled. It is passed back as RESULT_OK to whatever
        // started this screen, then the screen closes.
        if (resultCode == RESULT_OK && requestCode == LOGIN_OUT) {
            setResult(RESULT_OK);
            finish();
        }
    }


}
