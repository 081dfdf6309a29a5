/*
 * Keeps one shared UpdateUtils that asks the server for a newer app version, shows or reuses a
 * single UpdateDialog, and uploads device statistics. checkUpdate first confirms that the calling
 * activity is on top and stores its arguments in fields. It then requests update info on an io
 * thread and handles the JSON reply on the main thread. The stored fields let reTry rerun the
 * check later from the download dialog. The context and listeners are cleared when no newer
 * version is reported, so reTry fails until checkUpdate succeeds again. postStatistics is
 * independent: it sends a URL-encoded JSON object as one query parameter.
 */
package com.welribex.app.update.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welribex.app.update.bean.StatisticsInfo;
import com.welribex.app.update.bean.UpdateInfo;
import com.welribex.app.update.dialog.UpdateDialog;
import com.welribex.app.update.interfaces.OnMyDismissListener;
import com.welribex.app.update.interfaces.OnProgressBackKeyListener;
import com.welribex.app.update.network.RetrofitHelp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUtils {

    private static UpdateUtils instance;
    /**
     * Activity from the last accepted checkUpdate call. reTry needs it non-null, and it is reset
     * to null when no update is found.
     */
    Activity context;
    int versionCode;
    String appCode;
    String deviceType;
    String packageName;
    int environment;
    //是否手动检查更新
    boolean isHandUpdate;

    OnMyDismissListener dismissListener;

    OnProgressBackKeyListener backKeyListener;

    /**
     * A single UpdateDialog is kept and reused across checks; only its arguments and listeners
     * change.
     */
    private UpdateDialog updateDialog;
    /**
     * Image from the latest update response, recorded whether or not a newer version is reported.
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Creates the instance on first use. Later calls return the same object together with whatever
     * state earlier checks stored.
     */
    public static UpdateUtils getInstance() {
        if (instance == null) {
            instance = new UpdateUtils();
        }
        return instance;
    }

    /**
     * Shows the update dialog with a cancel option ("showCancle" true) and toasts only when
     * isHandUpdate marks a manual check. Emits true once a dialog for the new version is in place,
     * and false when the activity isn't on top or no update exists. Request or parse errors reach
     * the subscriber's onError.
     */
    public Observable<Boolean> checkUpdate(Activity context,
                                           int versionCode,
                                           String packageName,    // 包名
                                           int environment,
                                           boolean isHandUpdate, // 是否手动检查更新
                                           OnMyDismissListener dismissListener,
                                           OnProgressBackKeyListener backKeyListener) {
        //判断当前在哪个activity
        boolean isTop = isTopActivity(context, context.getPackageName(), context.getClass().getSimpleName());
        // No request is made when the calling activity is not the top activity of the task.
        if (!isTop) {
            return Observable.just(false);
        }


        this.context = context;
        this.versionCode = versionCode;
        this.packageName = packageName;

        this.environment = environment;
        this.isHandUpdate = isHandUpdate;

        this.dismissListener = dismissListener;
        this.backKeyListener = backKeyListener;

        return RetrofitHelp.getApi().getUpdateInfo(versionCode, packageName, environment)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(updateStr -> {
                Log.v("wlw", "updateInfo======>" + updateStr);
                UpdateInfo updateInfo = new Gson().fromJson(updateStr, UpdateInfo.class);
                imageUrl = updateInfo.getImage();
                if (updateInfo.getCode() == 200) { //有新版本
                    if (updateDialog == null) {
                        updateDialog = new UpdateDialog();
                        updateDialog.setDismissListener(dismissListener);
                        updateDialog.setBackKeyListener(backKeyListener);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("updateBean", updateInfo.getData());
                        bundle.putSerializable("showCancle", true);
                        updateDialog.setArguments(bundle);
                        updateDialog.show(context.getFragmentManager(), "升级对话框");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("updateBean", updateInfo.getData());
                        bundle.putSerializable("showCancle", true);
                        updateDialog.setDismissListener(dismissListener);
                        updateDialog.setBackKeyListener(backKeyListener);
                        // An already added dialog only gets its listeners replaced. Arguments are
                        // set only while the fragment is not added, because an active fragment
                        // does not accept new arguments.
                        if (!updateDialog.isAdded()) {
                            updateDialog.setArguments(bundle);
                            updateDialog.show(context.getFragmentManager(), "升级对话框");
                        }
                    }
                    return Observable.just(true);
                } else {
                    if (isHandUpdate) {
                        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    // Clearing these makes a later reTry return an error until a new check stores
                    // an activity again.
                    this.context = null;
                    this.dismissListener = null;
                    this.backKeyListener = null;
                    return Observable.just(false);
                }
            });
    }

    /**
     * Same flow as the other overload, but the dialog gets "showCancle" false and no toast is
     * shown. It does not set isHandUpdate or the listeners, so the dialog receives whatever an
     * earlier seven-argument call stored, or null.
     */
    public Observable<Boolean> checkUpdate(Activity context,
                                           int versionCode,
                                           String appCode, // 包名
                                           int environment) {
        //判断当前在哪个activity
        boolean isTop = isTopActivity(context, context.getPackageName(), context.getClass().getSimpleName());
        if (!isTop) {
            return Observable.just(false);
        }


        this.context = context;
        this.versionCode = versionCode;
        // appCode is kept in packageName; reTry later sends it back as the appCode query
        // parameter.
        this.packageName = appCode;

        this.environment = environment;

        return RetrofitHelp.getApi().getUpdateInfo(versionCode, appCode, environment)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(updateStr -> {
                Log.v("wlw", "updateInfo======>" + updateStr);
                UpdateInfo updateInfo = new Gson().fromJson(updateStr, UpdateInfo.class);
                imageUrl = updateInfo.getImage();
                if (updateInfo.getCode() == 200) {
                    if (updateDialog == null) {
                        updateDialog = new UpdateDialog();
                        updateDialog.setDismissListener(dismissListener);
                        updateDialog.setBackKeyListener(backKeyListener);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("showCancle", false);
                        bundle.putSerializable("updateBean", updateInfo.getData());
                        updateDialog.setArguments(bundle);
                        updateDialog.show(context.getFragmentManager(), "升级对话框");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("showCancle", false);
                        bundle.putSerializable("updateBean", updateInfo.getData());
                        updateDialog.setDismissListener(dismissListener);
                        updateDialog.setBackKeyListener(backKeyListener);
                        if (!updateDialog.isAdded()) {
                            updateDialog.setArguments(bundle);
                            updateDialog.show(context.getFragmentManager(), "升级对话框");
                        }
                    }
                    return Observable.just(true);
                } else {
                    this.context = null;
                    this.dismissListener = null;
                    this.backKeyListener = null;
                    return Observable.just(false);
                }
            });
    }

    public void postStatistics(StatisticsInfo statisticsInfo) {
        //根据上传规则当用户身份信息为空时不向后台发送用户信息
        if (TextUtils.isEmpty(statisticsInfo.getUserId())) {
            return;
        }
        Map<String, String> postMap = new HashMap<>();
        postMap.put("source", statisticsInfo.getSource());
        postMap.put("appName", statisticsInfo.getAppVersionName());
        postMap.put("appCode", statisticsInfo.getAppVersionCode());
        postMap.put("mobileSystem", statisticsInfo.getOS());
        postMap.put("mobileName", statisticsInfo.getPhoneName());
        postMap.put("mobileSystemCode", statisticsInfo.getPhoneOSVersion());
        postMap.put("ip", statisticsInfo.getIp());
        postMap.put("networkType", statisticsInfo.getNetworkType());
        postMap.put("nowLat", statisticsInfo.getLat());
        postMap.put("nowLon", statisticsInfo.getLon());
        postMap.put("province", statisticsInfo.getProvice());
        postMap.put("city", statisticsInfo.getCity());
        postMap.put("county", statisticsInfo.getDistrict());
        postMap.put("userId", statisticsInfo.getUserId());
        postMap.put("imei", statisticsInfo.getImei());

        postMap.put("imageTime", statisticsInfo.getImgLoadSpace());
        postMap.put("channel", statisticsInfo.getChannel());
        postMap.put("sim", statisticsInfo.getProvidersName());
        postMap.put("imageIp", statisticsInfo.getHostIp());
        // The map becomes one JSON object with these keys. It is then URL-encoded as UTF-8 and
        // sent as the "para" query parameter; the result and any error are only logged.
        String json = map2Json(postMap);
        Log.i("wlw", json);
        try {
            json = URLEncoder.encode(json, "utf-8");
            RetrofitHelp.getApi().postStatistics(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                        Log.i("wlw", s);
                    },
                    throwable -> {
                        throwable.printStackTrace();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String map2Json(Map<String, String> map) {
        return new Gson().toJson(map);
    }

    /**
     * Rebuilds the last check from the stored fields, always through the seven-argument overload.
     * Failures are returned as Observable.error instead of thrown, so the caller's onError runs. A
     * null context produces a NullPointerException, and no connection as reported by SystemUtils
     * produces a RuntimeException.
     */
    public Observable<Boolean> reTry() {
        if (context == null) {
            return Observable.error(new NullPointerException("参数为空"));
        }
        if (!SystemUtils.isNetConnecting(context)) {
            return Observable.error(new RuntimeException("网络未连接"));
        }
        return checkUpdate(context, versionCode, packageName, environment, isHandUpdate, dismissListener, backKeyListener);
    }

    //获取当前的 Task
    private ActivityManager.RunningTaskInfo getTopTask(Context context) {
        // Asks for at most one running task, the most recently active one. A null or empty list
        // yields null.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList =
            activityManager.getRunningTasks(1);
        if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
            return runningTaskInfoList.get(0);
        }
        return null;
    }

    /**
     * Compares the package and only the last dot-separated segment of the top activity's class
     * name. Example: a top activity "a.b.MainActivity" in package "a.b" matches clsName
     * "MainActivity". Returns false when no task info is available.
     */
    private boolean isTopActivity(@NonNull Context context, @NonNull String pkgName, @NonNull String clsName) {
        ActivityManager.RunningTaskInfo taskInfo = getTopTask(context);
        if (taskInfo != null) {
            ComponentName topActivityName = taskInfo.topActivity;
            String[] clsArray = topActivityName.getClassName().split("\\.");
            String shortClsName = clsArray[clsArray.length - 1];
            return topActivityName.getPackageName().equals(pkgName) && shortClsName.equals(clsName);
        }
        return false;
    }

}
