package com.welribex.app.afieldserviceoa.http;

import android.app.Activity;

import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.update.util.UpdateUtils;
import com.welribex.b2bclient.network.util.DeviceUtils;
import com.welribex.b2bclient.network.util.GsonUtil;
import com.welribex.qpwalib.http.DeviceInfo;
import com.welribex.qpwalib.http.HttpRequestQpwa;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.OnHttpResultComplete;
import com.welribex.qpwalib.http.PaginationInfo;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.PackageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 功能简述：http请求公用封装类
 */
public class HttpQpwa<T> {
    public static final int ENVIRONMENT = 1;
    public static final String URL;
    public static final String URL_PARA;
    public static final String IMAGE_URL;
    public static final String BASE_URL;
    public static final String FORMAL_URL = "http://wl.fieldservice.example";//正式
    private Activity activity;


    static {
        // All three endpoints derive from BASE_URL, so changing it moves every request.
        BASE_URL = System.getProperty("afieldserviceoa.base.url", "https://apiios.fieldservice.example/");
        URL = BASE_URL + "handle/execute.jhtml";
        URL_PARA = BASE_URL + "api/execute";
        IMAGE_URL = BASE_URL + "api/upImg";
    }

    private HttpRequestQpwa httpRequestQpwa;
    private SharedPreferencesUtil spUtil;

    /**
     * Without an Activity the update check in sendPost is skipped.
     */
    public HttpQpwa() {
        this(null);
    }

    public HttpQpwa(Activity activity) {
        this.activity = activity;
        httpRequestQpwa = new HttpRequestQpwa(activity);
        spUtil = SharedPreferencesUtil.getInstance(activity);
    }

    /**
     * Called by both send paths, so each request carries device and user fields; "url" carries
     * URL_PARA while the post itself goes to URL.
     */
    public void addCommenInfo(RequestInfo info) {
        // 设备类型 String
        // 设备唯一码 IMEI = String
        // 系统版本 OSV = String
        Map<String, String> map = new HashMap<>();
        map.put("OS", "");
        map.put("IMEI", DeviceUtils.getUniquePsuedoID());
        map.put("OSV", "");
        info.addString("url", URL_PARA);
        info.addString("sign", "");
        info.addString("secret", "");
        info.addString("source", "O");
        info.addString("version", "1012");
        info.addString("app_version", "4.10.1");
        info.addString("deviceBrand", DeviceUtils.getManufacturer());
        info.addString("deviceModel", DeviceUtils.getModel());
        info.addString("deviceOs", "Android");
        info.addString("deviceOsVersion", DeviceUtils.getSDKVersionName());
        info.addString("userName", spUtil.getLoginName());
        info.addString("name", spUtil.getNikeName());
        // The device map is sent as one JSON string under "device".
        info.addString("device", GsonUtil.map2Json(map));

    }

    public String sendSync(RequestInfo info) {
        // A null request returns null without sending; sendPost has no such check.
        if (info == null) {
            return null;
        }
        addCommenInfo(info);
        return httpRequestQpwa.sendSync(URL, info);
    }

    public void sendPost(RequestInfo info, final Class<T> cls,
                         final boolean showLoading,
                         final OnHttpResult onHttpResult) {
        addCommenInfo(info);
        httpRequestQpwa.sendPost(URL, info, cls, showLoading, new OnHttpResultComplete() {
            @Override
            public void onSuccess(int code, String msg, Object object) {
                //需要更新app，下载 不执行请求回调
                if (code == 0 && activity != null) {
                    UpdateUtils.getInstance().checkUpdate(activity,
                            PackageUtils.getAppVersionCode(activity),
                            "com.welribex.app.afieldserviceoa",
                            1,
                            false,
                            () -> {
                            }, () -> {
                            })
                            .subscribe(result -> {
                                if (!result) {
                                    Observable.timer(1, TimeUnit.SECONDS)
                                            .subscribe(aLong -> {

                                            });
                                }
                            }, throwable -> {
                                // Any error from the update check is shown as an unstable-network
                                // message.
                                com.welribex.app.afieldserviceoa.utils.T.showShort("您的网络不稳定");
                            });
                    return;
                }
                if (onHttpResult != null) {
                    onHttpResult.onSuccess(code, msg, object);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (onHttpResult != null) {
                    onHttpResult.onFailed(code, msg);
                }
            }

            @Override
            public void onPageInfo(PaginationInfo pageInfo) {
                if (onHttpResult != null) {
                    // Callers that can receive page info must pass an OnHttpResultComplete, or
                    // this cast throws ClassCastException.
                    OnHttpResultComplete onHttpResultComplete = (OnHttpResultComplete) onHttpResult;
                    onHttpResultComplete.onPageInfo(pageInfo);
                }
            }

            @Override
            public void onDeviceInfo(DeviceInfo info) {

            }
        });
    }

    /**
     * @param imagePath path
     * @param file      图片文件
     */
    public void sendImage(String imagePath, File file, OnHttpResult onHttpResult) {
        httpRequestQpwa.sendImage(IMAGE_URL, imagePath, file, onHttpResult);
    }
}
