/*
 * Wraps the app's shared backend calls as static helpers that keep no state of their own. Most of
 * them build a RequestInfo from an oper/type pair and a para payload, send it through
 * HttpQpwa.sendPost, and handle the reply by refilling IndexDataUtils caches, updating
 * SharedPreferencesUtil flags, or posting EventBus events. getSignStatus drives the hourly
 * location alarm by recording attendance and then calling startAlarm or cancelAlarm. startAlarm
 * places its first trigger from the stored location time, and requestUploadPos writes that time
 * after a successful upload when isUpLocation is true. The requestUploadPos overloads chain down
 * to the five-argument form, which fills in a null rpkno and a false isUpLocation.
 */
package com.welribex.app.afieldserviceoa.http;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.AttendanceStatus;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.mall.ContentInfo;
import com.welribex.app.afieldserviceoa.bean.mall.DailySpecialInfo;
import com.welribex.app.afieldserviceoa.bean.mall.NewProductInfo;
import com.welribex.app.afieldserviceoa.service.GetLocationService;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.IndexDataUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and works only through its arguments, SharedPreferencesUtil and the
 * callbacks it registers.
 */
public class CommonRequest {
    /**
     * 首页数据缓存集成
     */
    public static void getMallIndexData(final Activity activity) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "index");
        requestInfo.addString("type", "common");
        requestInfo.addString("para", "{}");
        // Passing no result class makes the callback receive the raw JSON string; showLoading is
        // false for this call.
        HttpQpwa httpQpwa = new HttpQpwa(activity);
        httpQpwa.sendPost(requestInfo, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String jsonResult) {
                // Each of the three sections is optional and replaced on its own: an absent key
                // leaves that cache untouched, while a present one clears the cache before saving,
                // so old and new entries never mix.
                try {
                    JSONObject object = new JSONObject(jsonResult);
                    if (object.has("dailyspecial")) {
                        String specialJson = object.getJSONArray("dailyspecial").toString();
                        List<DailySpecialInfo> dailySpecialInfoList = JSONUtils.fromJsonArray(specialJson, new TypeToken<List<DailySpecialInfo>>() {
                        });
                        IndexDataUtils.instance(activity).clearDailySpecials();
                        IndexDataUtils.instance(activity).saveDailySpecials(dailySpecialInfoList);
                    }
                    if (object.has("newproduct")) {
                        String specialJson = object.getJSONArray("newproduct").toString();
                        List<NewProductInfo> newProductInfos = JSONUtils.fromJsonArray(specialJson, new TypeToken<List<NewProductInfo>>() {
                        });
                        IndexDataUtils.instance(activity).clearNewProducts();
                        IndexDataUtils.instance(activity).saveNewProducts(newProductInfos);
                    }

                    // recmendCombo is an object, and only its content array is cached; if content
                    // is missing, the cached content stays as it was.
                    if (object.has("recmendCombo")) {
                        JSONObject comboObject = object.getJSONObject("recmendCombo");
                        if (comboObject.has("content")) {
                            String specialJson = comboObject.getJSONArray("content").toString();
                            Log.i(specialJson);
                            List<ContentInfo> contentInfoList = JSONUtils.fromJsonArray(specialJson, new TypeToken<List<ContentInfo>>() {
                            });
                            IndexDataUtils.instance(activity).clearContent();
                            IndexDataUtils.instance(activity).saveContent(contentInfoList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                // Error code 40004 is shown as a network error, and any other code as a server
                // error.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

        });
    }


    /**
     * 获取签到、签退状态，并据此开启或取消定时定位上传
     */
    public static void getSignStatus(final Activity activity) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "checksign");
        requestInfo.addString("type", "attendance");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userid", SharedPreferencesUtil.getInstance(activity).getUserId());
        requestInfo.addString("para", hashMap);
        HttpQpwa httpQpwa = new HttpQpwa(activity);
        // A non-200 code or null data changes nothing, so the stored isAttend flag and any
        // scheduled alarm stay as they were.
        httpQpwa.sendPost(requestInfo, AttendanceStatus.class, false, new OnHttpResult<AttendanceStatus>() {
            @Override
            public void onSuccess(int code, String msg, AttendanceStatus data) {
                if (200 == code && data != null) {
                    Log.d("getSignStatus sigin=" + data.signIn + "  signout=" + data.signOut);
                    // Only a sign-in without a sign-out counts as attending: signIn Y with signOut
                    // N starts the alarm, while signIn Y with signOut Y, or a null signIn, cancels
                    // it.
                    if ("Y".equals(data.signIn) && !"Y".equals(data.signOut)) {
                        Log.d("getSignStatus startAlarm");
                        //签到了没有签退
                        SharedPreferencesUtil.getInstance(activity).setIsAttend(true);
                        startAlarm(activity);
                    } else {
                        SharedPreferencesUtil.getInstance(activity).setIsAttend(false);
                        cancelAlarm(activity);
                    }
                }
            }

            // Failures are ignored, which leaves the previous attendance state and alarm in place.
            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }

    /**
     * 开启定时触发
     */
    public static void startAlarm(Context activity) {
        //如果不需要定位上传，就不定时开启定位
        if (!SharedPreferencesUtil.getInstance(activity).getUploadPos()) {
            return;
        }
        cancelAlarm(activity);
        //实例化AlarmManager对象
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, GetLocationService.class);
        // Request code 0 and an intent for the same service match the PendingIntent built in
        // cancelAlarm, so both methods address the same alarm.
        PendingIntent sender = PendingIntent.getService(activity, 0, intent, 0);
        alarmManager.cancel(sender);

        // The stored location time is the moment of the last successful scheduled upload, and it
        // becomes the first trigger so the hourly rhythm continues from that point. For example,
        // an upload 20 minutes ago keeps that past time, which AlarmManager fires at once. An
        // upload 110 minutes ago exceeds 60 minutes, so the first trigger moves to now.
        long nextTime = SharedPreferencesUtil.getInstance(activity).getLocationTime();
        long time = System.currentTimeMillis();
        // 60 × 60 × 1000 = 3,600,000 ms serves as both the repeat interval and the staleness
        // limit.
        long alarmTime = 60 * 60 * 1000; //1小时
        //第一次开启定位，或上次定位已超过一小时
        if (nextTime == 0 || time - nextTime > alarmTime) {
            nextTime = time;
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextTime, alarmTime, sender);
    }

    /**
     * Builds an intent matching startAlarm's so cancel removes that alarm. FLAG_UPDATE_CURRENT
     * does not change which PendingIntent matches.
     */
    public static void cancelAlarm(Context activity) {
        Intent intent = new Intent(activity, GetLocationService.class);
        PendingIntent sender = PendingIntent.getService(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //AlarmManager对象,注意这里并不是new一个对象，Alarmmanager为系统级服务
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Requests one location fix and uploads it with the given type and order number. A fix whose
     * latitude and longitude both print as 0.0 counts as failed and only shows a toast.
     */
    public static void getPosAndUpload(final Application app, final String type, final String pkno) {
        new GetLoaction(app, new GetLoaction.GetMyLocationListener() {
            @Override
            public void getMyLocation(final GetLocationInfo info) {
                if ("0.0".equals(String.valueOf(info.lat)) && "0.0".equals(String.valueOf(info.lon))) {
                    T.showShort("定位信息保存失败");
                } else {
                    // Goes through the four-argument overload, so isUpLocation is false and the
                    // stored alarm time is left alone.
                    requestUploadPos(app.getApplicationContext(), info, type, pkno);
                }
            }
        });
    }

    /**
     * 定位上传2
     *
     * @param info 定位信息
     * @param type 定位类型
     */
    public static void requestUploadPos(final Context context, final GetLocationInfo info, final String type) {
        // Delegates with a null order number, which the full overload sends as an empty rpkno.
        requestUploadPos(context, info, type, null);
    }


    /**
     * 定位上传3
     *
     * @param info  pos info
     * @param type  签到／签退类型
     * @param rpkno 单号，可为空
     */
    public static void requestUploadPos(final Context context, final GetLocationInfo info, final String type, final String rpkno) {
        // Delegates with isUpLocation false, so a successful upload here does not move the stored
        // time that startAlarm reads.
        requestUploadPos(context, info, type, rpkno, false);
    }

    /**
     * 定位上传4
     *
     * @param info         pos info
     * @param type         签到／签退类型
     * @param rpkno        单号，可为空
     * @param isUpLocation true 记录后台定时触发上传定位
     */
    public static void requestUploadPos(final Context context, final GetLocationInfo info,
                                        final String type, final String rpkno, boolean isUpLocation) {
        RequestInfo request = new RequestInfo();
        request.addString("oper", "locate");
        request.addString("type", "attendance");
        //usertype:用户类型
        //type：定位类型
        //rpkno：单号，没有则传空字符串
        //location：定位地址
        //latitude：纬度
        //longitude：经度
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userid", SharedPreferencesUtil.getInstance(context).getUserId());
        hashMap.put("usertype", "B");
        hashMap.put("type", type);//签到签退标识
        hashMap.put("location", info.address);//签到签退地址
        hashMap.put("latitude", String.valueOf(info.lat));//签到签退纬度
        hashMap.put("longitude", String.valueOf(info.lon));//签到签退经度
        // The rpkno key is always present; a null or empty value becomes an empty string.
        if (!TextUtils.isEmpty(rpkno)) {
            hashMap.put("rpkno", rpkno);
        } else {
            hashMap.put("rpkno", "");
        }
        request.addString("para", hashMap);
        // Built without an Activity, so the code-0 update check in HttpQpwa.sendPost is skipped
        // and this callback receives every success code.
        HttpQpwa qpwa = new HttpQpwa();
        qpwa.sendPost(request, AttendanceStatus.class, false, new OnHttpResult<AttendanceStatus>() {
            @Override
            public void onSuccess(int code, String msg, AttendanceStatus data) {
                if (200 == code) {
                    // Only a scheduled upload with a 200 reply advances the stored time that
                    // startAlarm uses for its next first trigger.
                    if (isUpLocation) {
                        SharedPreferencesUtil.getInstance(context).setLocationTime(System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }

    /**
     * 获取平台标识及外勤状态
     */
    public static void isWlfs(final Activity activity) {
        final SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(activity);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "isWlfs");
        requestInfo.addString("type", "user");
        HashMap<String, String> hashMap = new HashMap<>();
        // The key here is userno, filled from the stored user id.
        hashMap.put("userno", spUtil.getUserId());
        requestInfo.addString("para", hashMap);
        HttpQpwa httpQpwa = new HttpQpwa(activity);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String jsonResult) {
                if (200 == code && jsonResult != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        // Each field updates its preference only when it is present. A platFlg of
                        // Y maps to true, and any other string maps to false.
                        if (jsonObject.has("platFlg")) {
                            String platFlg = jsonObject.getString("platFlg");
                            spUtil.setPlatFlg("Y".equals(platFlg));
                        }
                        if (jsonObject.has("status")) {
                            // getInt throws JSONException for a non-numeric status; it is caught
                            // below, after platFlg has already been stored.
                            int status = jsonObject.getInt("status");
                            spUtil.setLegworkStatus(status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }
        });
    }

    /**
     * 获取阿里图片上传密钥
     */
    public static void getAlioosKey(final Activity activity) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getAliKey");
        requestInfo.addString("type", "account");
        new HashMap<String, String>();
        requestInfo.addString("para", "{}");
        HttpQpwa httpQpwa = new HttpQpwa(activity);
        httpQpwa.sendPost(requestInfo, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String jsonResult) {
                if (200 == code && jsonResult != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        // A missing keyId or keySecret falls back to an empty string, and init is
                        // still called.
                        String keyId = jsonObject.has("keyId") ? jsonObject.getString("keyId") : "";
                        String keySecret = jsonObject.has("keySecret") ? jsonObject.getString("keySecret") : "";
                        ImageUpload.instance().init(activity.getApplicationContext(), keyId, keySecret, "http://img.mallimg.example", "www-fieldservice-example", "O");
                        // The ALIOOSKEY event is posted only after init returns, so listeners
                        // learn that the uploader now has its keys.
                        EventBusInfo eventInfo = new EventBusInfo(EventBusType.ALIOOSKEY, null);
                        EventBus.getDefault().post(eventInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }


    /**
     * 添加到购物车
     *
     * @param activity 上下文
     * @param map      请求参数
     */
    public static void addCart(final Activity activity, HashMap<String, String> map) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "save");
        requestInfo.addString("type", "cart");
        requestInfo.addString("para", map);
        HttpQpwa httpQpwa = new HttpQpwa(activity);
        // showLoading is true for this call; the reply body itself is not read, only the code and
        // message.
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String jsonResult) {
                // A 200 reply shows the success text, posts two cart-count refresh events and
                // records an addcart analytics event; any other code shows the server's msg
                // instead.
                if (200 == code) {
                    T.showShort(R.string.addd_cart_succ);
                    EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                    EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHH5CARTNUM, ""));
                    MobclickAgent.onEvent(activity, "addcart");
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Uses the same split as the index call: 40004 is shown as a network error, and
                // anything else as a server error.
                if (errorCode == 40004) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

        });
    }
}
