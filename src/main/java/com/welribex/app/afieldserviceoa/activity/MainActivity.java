/*
 * Hosts the app's three bottom tabs and starts background work on creation: it uploads the push
 * registration id, stores two account settings in SharedPreferencesUtil and asks the server for a
 * newer version. A newer version leads to an optional or forced update dialog, then a
 * ThinDownloadManager download whose path is kept in mAPKSavePath, then an install intent that is
 * sent only when the APK has this app's package name and signatures. EventBus events registered in
 * initView can close the screen, show the photo popup or open the province picker, and popup
 * clicks are posted back out as events.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.dialog.fragment.UpdateVersionDialog;
import com.welribex.app.afieldserviceoa.fragment.FirstTabPageFragment;
import com.welribex.app.afieldserviceoa.fragment.UserInfoFragment;
import com.welribex.app.afieldserviceoa.fragment.workplatform.WorkPlatFormFragment;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.FileUtil;
import com.welribex.app.afieldserviceoa.utils.NetUtils;
import com.welribex.app.afieldserviceoa.utils.PermissionUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.MinePhotoPopwindow;
import com.welribex.app.update.interfaces.OnMyDismissListener;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.bean.UpdateVersionBean;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements MinePhotoPopwindow.OnPopItemClickListener{

    @Bind(R.id.fl_main_realtabcontent)
    FrameLayout flMainRealtabcontent;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(android.R.id.tabhost)
    FragmentTabHost tabhost;
    @Bind(R.id.layout_title_top)
    RelativeLayout layoutTitleTop;
    private long exitTime;

    private LayoutInflater layoutInflater;
    private Class[] fragmentArray = {FirstTabPageFragment.class, WorkPlatFormFragment.class, UserInfoFragment.class};
    private int[] mImageViewArray1 = {R.drawable.selector_main_tab_firstpage, R.drawable.selector_main_tab_workplatform, R.drawable.selector_main_tab_mine};
    private String mTextviewArray[] = {"首页", "工作台", "我的"};
    MinePhotoPopwindow minePhotoPopwindow;
    View mView;

    private UpdateVersionDialog updateVersionDialog;


    private MaterialDialog mDownloadDialog;
    private MaterialDialog mCheckVersionDialog;
    private String mAPKSavePath;

    SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in mView because the photo popup is later anchored to it.
        mView = View.inflate(this, R.layout.activity_main, null);
        setContentView(mView);
        // Binding must come before initView, which uses tabhost.
        ButterKnife.bind(this);
        CommonRequest.getAlioosKey(this);
        // Assigned before upLoadJPushId and toDateVersion, which read the user id and the
        // skipped-version flag from it.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        initView();
        LegWorkApp.getApp().actionBuidUUID(this);
        // Location permission: nothing happens when it is already granted, and both denial
        // callbacks ask again with REQUEST_CODE_LOCATIOn, including the case where the user chose
        // not to be asked again.
        PermissionUtils.checkPermission(this, PERMISSION_LOCATION, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {

            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestPermission(MainActivity.this, PERMISSION_LOCATION, REQUEST_CODE_LOCATIOn);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermission(MainActivity.this, PERMISSION_LOCATION, REQUEST_CODE_LOCATIOn);

            }
        });
        getSystemProperties();
        getSystemSetting();
        upLoadJPushId();
        toDateVersion();

    }

    /**
     * 上传JPushId
     */
    private void upLoadJPushId() {

        // Sends the push registration id with the current user id; a successful result is ignored
        // and any error only shows the network-error toast.
        String regId = JPushInterface.getRegistrationID(this);
        RESTApiImpl.upLoadJPushId(sharedPreferencesUtil.getUserId(), regId, null).subscribe(
                result -> {

        },throwable -> { //Throwable
                T.showErrorNet();
        });
    }

    /**
     * Decides whether and how to offer an update by comparing server version numbers with the
     * fixed value 1012; without a network it returns silently.
     */
    public void toDateVersion(){
        if (!NetUtils.isNetworkAvailable(this)) {
            return;
        }

        RESTApiImpl.upDataVersion("1", "com.welribex.app.afieldserviceoa",null).subscribe( (UpdateVersionBean updateVersionBean) -> { //UpdateVersionBean
            // Nothing happens when the response has no data; a non-200 code shows the server
            // message and clears both listener fields.
            if (updateVersionBean.getData()!=null){
                if (updateVersionBean.getCode() ==200) {

                    // Checks run in priority order and each match returns, so a forced prompt
                    // always wins over an optional one. Example: forceVerNum 1013 forces the
                    // update even if forceFlg is not Y.
                    if (updateVersionBean.getData().getForceVerNum() !=0
                            && updateVersionBean.getData().getForceVerNum() > 1012){
                        //显示更新界面  非主动点击
                        showUpdateDialog(updateVersionBean, false);
                        return;
                    }

                    // Second forced case: the force flag is Y and verNum itself is above 1012.
                    if ((updateVersionBean.getData().getForceFlg().equals("Y"))
                            && (updateVersionBean.getData().getVerNum() > 1012))
                    {
                        //显示更新界面  非主动点击
                        showUpdateDialog(updateVersionBean, false);
                        return;
                    }

                    //不强制更新 服务器版本必须比客户端大 才可提示更新
                    if (updateVersionBean.getData().getVerNum() > 1012){
                        // The stored number is the version the user chose to stop being reminded
                        // about; example: stored 1015 with server 1015 skips the prompt, while
                        // server 1016 prompts again.
                        int _Version = sharedPreferencesUtil.getUpdateVersionFlag ( "updatenewversionflg");
                        if (updateVersionBean.getData().getVerNum() ==_Version){
                            return;
                        }
                        //显示更新界面 可以不更新
                        showUpdateDialog(updateVersionBean, true);
                    }

                }else {
                    T.showTextToast(updateVersionBean.getMsg());
                   backKeyListener = null;
                   dismissListener = null;
                }
            }


        }, (throwable) -> { //Throwable
            T.showErrorNet();
        });

    }

    private void showUpdateDialog(UpdateVersionBean bean,boolean isCanCel) {
        // If either the prompt or the download progress dialog is already on screen, a second
        // check shows nothing, so prompts never stack.
        if ((mCheckVersionDialog != null && mCheckVersionDialog.isShowing())
                || (mDownloadDialog != null && mDownloadDialog.isShowing())) {
            return;
        }

        // Optional prompt: install starts a download with a cancel button, cancel just closes, and
        // the neutral button records this verNum so toDateVersion stops offering it. Otherwise the
        // prompt is forced: back and outside touches cannot close it and its only button starts a
        // download that cannot be cancelled.
        if (isCanCel) {
            mCheckVersionDialog = new MaterialDialog.Builder(this)
                    .title(R.string.find_new_version)
                    .content(getString(R.string.update_content, bean.getData().getVerLog()))
                    .positiveText(R.string.immediately_install)
                    .negativeText(R.string.cancel)
                    .neutralText(R.string.not_alert_download)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> download(bean.getData().getUrl(), true))
                    .onNeutral((dialog, which) -> {

                        // Written under the key updatenewversionflg, the same key toDateVersion
                        // reads back.
                        sharedPreferencesUtil.saveUpdateVersionFlag("updatenewversionflg",bean.getData().getVerNum());

                    })
                    .build();
        }else {
            //强制
            mCheckVersionDialog = new MaterialDialog.Builder(this)
                    .title(R.string.find_new_version)
                    .content(getString(R.string.update_content, bean.getData().getVerLog()))
                    .positiveText(R.string.immediately_install)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> download(bean.getData().getUrl(), false))
                    .onNegative((dialog, which) -> {

                    })
                    .build();
        }


        mCheckVersionDialog.show();
    }


    /**
     * Downloads the APK to a fixed cache path, replacing any earlier file, and shows a progress
     * dialog; isOptional decides whether that dialog offers a cancel button.
     */
    private void download(String url, boolean isOptional) {
        String cacheDir = FileUtil.getDiskCacheDir(getApplicationContext(), "download/");
        // Kept in a field because installProcess, reached later from onActivityResult, installs
        // from the same path.
        mAPKSavePath = cacheDir + "new_version.apk";
        File savePath = new File(cacheDir);
        // A leftover APK is removed first so the download writes a fresh file; if it cannot be
        // deleted the download is abandoned with a failure toast.
        if (savePath.exists()) {
            File apk = new File(mAPKSavePath);
            if (apk.exists()) {
                if (!apk.delete()) {
                    T.showShort(R.string.apk_download_failed);
                    return;
                }
            }
        } else {
            savePath.mkdirs();
        }
        Uri downloadUri = Uri.parse(url);
        Uri destinationUri = Uri.parse(mAPKSavePath);

        // A new manager per call; the request id it returns is what the cancel button passes back
        // to cancel this download.
        ThinDownloadManager downloadManager = new ThinDownloadManager();
        int downloadId = downloadManager.add(new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1))
                .setStatusListener(new DownloadStatusListenerV1() {

                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // Callbacks touch the progress dialog only if it exists and is showing,
                        // since the request is queued before mDownloadDialog is built.
                        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                            mDownloadDialog.dismiss();
                        }
                        // Completion installs straight from mAPKSavePath; installAPK still checks
                        // that the file exists and is signed like this app.
                        installAPK(mAPKSavePath);
                    }


                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                            mDownloadDialog.dismiss();
                        }
                        // Failures close the dialog, and all but code 1008 also show a failure
                        // toast.
                        if (errorCode != 1008) {
                            T.showShort(R.string.apk_download_failed);
                        }
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        // progress feeds the dialog, whose bar is built below with a maximum of
                        // 100.
                        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                            mDownloadDialog.setProgress(progress);
                        }
                    }
                }));
        // Optional updates get a cancel button that cancels by downloadId; the forced dialog has
        // no buttons and cannot be dismissed, so it stays until the download completes or fails.
        if (isOptional) {
            mDownloadDialog = new MaterialDialog.Builder(this)
                    .title(R.string.downloading_app)
                    .positiveText(R.string.cancel)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, action) -> {
                        downloadManager.cancel(downloadId);
                    }).show();
        } else {
            mDownloadDialog = new MaterialDialog.Builder(this)
                    .title(R.string.downloading_app)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; request code 10086 is the one
        // startInstallPermissionSettingActivity uses when opening the unknown-sources settings.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 10086:
                    //从设置回来
                    //检查权限是否开启。如果开启了，直接进行安装。
                    installProcess();
                    break;
            }
        }
    }

    /**
     * 进行安装
     */
    private void installProcess() {
        // On API 26 and up the app must be allowed to install packages; if it is not, a dialog
        // sends the user to the settings screen and installation waits for onActivityResult to
        // call this again.
        if(Build.VERSION.SDK_INT>=26){
            if (!getPackageManager().canRequestPackageInstalls()){
                new MaterialDialog.Builder(this)
                        .title(R.string.alert_title)
                        .content(getString(R.string.install_content))
                        .positiveText(R.string.immediately_install)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                //跳转到设置页面去
                                if(Build.VERSION.SDK_INT>=26){
                                    startInstallPermissionSettingActivity();
                                }
                            }
                        })
                        .show();
                return;
            }
        }
        installAPK(mAPKSavePath);
    }

    /**
     * 跳转系统安装 Activity
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the system screen where the user can allow this app to install unknown apps.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivityForResult(intent, 10086);
    }


    public void installAPK(String savePath) {
        File file = new File(savePath);
        // Returns silently if the file is missing, and shows the download-failure toast when the
        // APK is not from this package or is signed differently.
        if (!file.exists()) return;
        if (!isSignedAsThisApp(file)) {
            T.showShort(R.string.apk_download_failed);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0已改变
            Uri apkUri =
                    FileProvider.getUriForFile(getApplicationContext(), "com.welribex.app.afieldserviceoa.fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Reads the APK's signatures without installing it and compares them with the installed app's
     * as sets, so order does not matter; it returns false for an unparsable archive, no
     * signatures, a different package name or a failed lookup.
     */
    private boolean isSignedAsThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Set equality needs the same signatures on both sides; an APK with an extra or a
            // missing signature fails.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Popup clicks come back to this activity through OnPopItemClickListener.
        minePhotoPopwindow = new MinePhotoPopwindow(this);
        minePhotoPopwindow.setOnPopItemClickListener(this);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Tab fragments are placed into fl_main_realtabcontent.
        tabhost.setup(this, getSupportFragmentManager(), R.id.fl_main_realtabcontent);
        int count = fragmentArray.length;
        layoutInflater = LayoutInflater.from(this);
        // fragmentArray, mImageViewArray1 and mTextviewArray are read by the same index, so all
        // three must keep the same length and order; each tab's tag is its label text.
        for (int i = 0; i < count; i++) {
            //为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            //将Tab按钮添加进Tab选项卡中
            tabhost.addTab(tabSpec, fragmentArray[i], null);
        }
        // Without a network the second tab, WorkPlatFormFragment, is selected instead of the
        // first.
        if (!NetUtils.isNetworkAvailable(this)) {
            tabhost.setCurrentTab(1);
        }
    }


    /***
     * 处理事件：退出登录、显示图片弹窗、显示省份选择
     */
    @Subscribe
    public void onLoginOut(EventBusBean eventBusBean) {
        // The three checks are independent; a null event matches none of them.
        if (eventBusBean != null && eventBusBean.getCode() == EventBusBean.EVENT_BUS_LOGINOUT) {
            finish();
        }

        if (eventBusBean != null && eventBusBean.getCode() == EventBusBean.EVENT_BUS_SHOW_PIC_POPWINDOW) {
            minePhotoPopwindow.showPopWindowAtLocation(mView);
        }
        if(eventBusBean != null && eventBusBean.getCode() == EventBusBean.EVENT_BUS_SHOW_PROVINCE){
            Intent intent = new Intent(this, ProvinceDialogActivity.class);
            intent.putExtra("key_show_all",-1);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the default handling here; exit decides between a hint and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 自定义控件 并返回视图
     *
     * @param index 选项卡下标
     * @return
     */
    private View getTabItemView(int index) {
        // Builds the tab's indicator from item_main_tab, taking icon and label at index.
        View view = layoutInflater.inflate(R.layout.item_main_tab, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray1[index]);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextviewArray[index]);

        return view;
    }


    /**
     * 退出功能
     */
    public void exit() {
        // exitTime starts at 0, so the first press always shows the hint; example: a press at t
        // and another at t + 1500 ms exits, while t + 2500 ms only shows the hint again and
        // restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            T.showShort("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    OnMyDismissListener dismissListener;

    OnProgressBackKeyListener backKeyListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so EventBus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 相册popwindow的返回事件

     */
    @Override
    public void takePhotoClickListener() {
        // Photo popup choices are rebroadcast as EventBus events with an empty payload for
        // whichever subscriber handles pictures.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_TAKE_PIC, ""));
    }

    @Override
    public void photoClickListener() {
        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_CHOSE_PIC, ""));
    }

    @Override
    public void cancleClickListener() {
        // Cancel only closes the popup; no event is posted.
        minePhotoPopwindow.dissmiss();
    }


    /**
     * 获取系统属性8012
     */
    private void getSystemProperties() {
        // Queries account setting 8012 for this user and vendor and stores the upload-position
        // flag from the answer.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "querySetting");
        requestInfo.addString("type", "account");
        HashMap<String, String> m = new HashMap<>();
        m.put("itemNo", "8012");
        m.put("userNo", spUtil.getUserId());
        m.put("vendorUserNo", spUtil.getVendorCode());
        requestInfo.addString("para", m);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(this);
        httpQpwa.sendPost(requestInfo, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String obj) {
                // An empty message skips the response even when the code is 200.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                if (code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        if (jsonObject.has("defFlg") && jsonObject.has("defValue")) {
                            String defFlg = jsonObject.getString("defFlg");
                            String defValue = jsonObject.getString("defValue");
                            // Only defFlg Y with defValue Y turns the flag on; any other values or
                            // missing keys store false. A JSON parse error leaves the stored flag
                            // unchanged.
                            if (!TextUtils.isEmpty(defFlg) && defFlg.equals("Y") && !TextUtils.isEmpty(defValue) && defValue.equals("Y")) {
                                SharedPreferencesUtil.getInstance(MainActivity.this).setUploadPos(true);
                                return;
                            }
                        }
                        SharedPreferencesUtil.getInstance(MainActivity.this).setUploadPos(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * 获取系统属性8013 是否拆零提货e
     */
    private void getSystemSetting() {
        // Same query for setting 8013, sending only the vendor id, and storing the split-zero
        // flag.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "querySetting");
        requestInfo.addString("type", "account");
        HashMap<String, String> m = new HashMap<>();
        m.put("itemNo", "8013");
        m.put("vendorUserNo", spUtil.getVendorCode());
        requestInfo.addString("para", m);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(this);
        httpQpwa.sendPost(requestInfo, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String obj) {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                if (code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        if (jsonObject.has("defFlg") && jsonObject.has("defValue")) {
                            String defFlg = jsonObject.getString("defFlg");
                            String defValue = jsonObject.getString("defValue");
                            // Here the flag is true only for defFlg Y with defValue N; unlike
                            // 8012, a response lacking either key leaves the stored flag
                            // untouched.
                            if (!TextUtils.isEmpty(defFlg) && defFlg.equals("Y") && !TextUtils.isEmpty(defValue) && defValue.equals("N")) {
                                SharedPreferencesUtil.getInstance(MainActivity.this).setSplitZeroFlg(true);
                            } else {
                                SharedPreferencesUtil.getInstance(MainActivity.this).setSplitZeroFlg(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }


    /**
     * Instance fields are set during construction, so onCreate can use them although they are
     * declared last.
     */
    private final String PERMISSION_LOCATION = android.Manifest.permission.ACCESS_FINE_LOCATION;
    private final String[] PERMISSIONS = new String[]{PERMISSION_LOCATION};
    private final int REQUEST_CODE_LOCATIOn = 1;

}
