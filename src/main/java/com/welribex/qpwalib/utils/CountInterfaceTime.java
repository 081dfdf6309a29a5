/*
 * Keeps timing entries for interface calls in a local SQLite database and later uploads them in
 * one batch. countInterface stamps each complete entry with a network flag and the user and area
 * ids from the userInfo preferences, then saves it. uploadData posts all stored rows as JSON and
 * deletes those same rows when onSuccess reports code 200. checkNet and checkConn read network
 * state from ConnectivityManager.
 */
package com.welribex.qpwalib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.welribex.qpwalib.http.HttpRequestQpwa;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountInterfaceTime {

    /**
     * Preferences file userInfo, read for USER_ID and user_area_id each time an entry is saved.
     */
    private SharedPreferences saveInfo;
    private Activity activity;
    private DbUtils dbUtils;
    public static final String DB_NAME = "wlw_interface.db";
    private SharedPreferences.Editor saveEditor;

    public CountInterfaceTime(Activity activity) {
        this.activity = activity;
        saveInfo = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        saveEditor = saveInfo.edit();
        dbUtils = DbUtils.create(activity, DB_NAME);
    }

    /**
     * 保存接口数据
     *
     * @param countInerfaceInfo 数据对象
     */
    public void countInterface(CountInerfaceInfo countInerfaceInfo) {
        if (countInerfaceInfo == null)
            return;
        // Entries without type or oper are dropped without notice, and only complete entries get
        // the network flag and user fields.
        if (countInerfaceInfo.type  != null && countInerfaceInfo.oper != null){
            // The flag is "Y" only when checkNet returns 1 (ConnectivityManager.TYPE_WIFI). Mobile
            // (0), other types and no network (-1) all give "N".
            countInerfaceInfo.nettatus = 1 == checkNet(activity) ? "Y" : "N";
            countInerfaceInfo.userid = saveInfo.getString("USER_ID", "");
            countInerfaceInfo.areaid = saveInfo.getString("user_area_id", "");
            Log.d("CountInterfaceTime:" + countInerfaceInfo.toString());
            // A failed save only prints the stack trace; the entry is not kept anywhere else.
            try {
                dbUtils.save(countInerfaceInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传数据，上传成功后删除本地记录
     */
    public void uploadData() {
        try {
            // The list is final so the callback deletes exactly the rows read here. Rows saved
            // after this read stay in the database for the next upload.
            final List<CountInerfaceInfo> list = dbUtils.findAll(Selector.from(CountInerfaceInfo.class));
            if (list != null && list.size() > 0) {
                // The rows become {"list":[{...},...]}, and this text is sent as the single form
                // field content.
                String listJson = JSONUtils.parser2jsonWithoutExpose(list);
                JSONArray jsonArray = new JSONArray(listJson);
                RequestInfo requestInfo = new RequestInfo();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("list", jsonArray);
                requestInfo.addString("content", jsonObject.toString());
                Log.d("CountInterfaceTime uploadData  content=" + jsonObject.toString());
                new HttpRequestQpwa(activity).sendPost("http://download.example:9654/qpwa-app/app/upExeTimes.jhtml", requestInfo, null, false, new OnHttpResult() {
                    @Override
                    public void onSuccess(int code, String msg, Object result) {
                        // Only code 200 removes the rows. Any other code, or onFailed, leaves them
                        // stored, so the next uploadData sends them again.
                        if (code == 200) {
                            try {
                                dbUtils.deleteAll(list);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int err, String msg) {
                        Log.e("err=" + err + ",msg=" + msg);
                    }
                });
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否有网
     *
     * @param context 上下文
     * @return int类型 网络类型（1为wifi，0为手机），-1为无网络
     */
    public static int checkNet(Context context) {
        // -1 means there is no active network. Otherwise the value is NetworkInfo.getType(), e.g.
        // 0 for TYPE_MOBILE and 1 for TYPE_WIFI; other types such as ethernet give their own
        // constant.
        int code = -1;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        if (activeNetInfo == null)
            return code;
        code = activeNetInfo.getType();
        return code;

    }

    /**
     * 连接了那种网络
     * 0是无网络连接 1是wifi 2是手机网络
     *
     * @param context 上下文
     * @return int
     */
    public static int checkConn(Context context) {
        int net_type = 0; //网络状态，0为无网络
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for a network type the device lacks, so each state is
        // null-checked before getState is read.
        NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        NetworkInfo.State mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            //判断wifi是否连接状态
            net_type = 1;
        } else {
            // Reaching 2 needs both infos present, wifi not connected and mobile connected. A
            // device without wifi info therefore returns 0 even when mobile is up.
            if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {
                //wifi未连接而移动网络已连接时，使用移动网络上网
                net_type = 2;
            } else if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi) {
                net_type = 0;
            }
        }
        return net_type;
    }
}
