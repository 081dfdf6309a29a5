/*
 * Backs the work-platform screen as its presenter. onInit fires four independent requests:
 * performance figures, the menu list, sign status and the online-sales flag. Their callbacks may
 * finish in any order, and each result goes to the view, to the shared preferences or to
 * wlwqStatus. The menu comes from the server when the network is up, and its raw JSON is cached.
 * Offline it is parsed from that cache. Either way it is sorted by sortBy and passed to ShowMenu.
 * Taps enter through MenuItemClick, which leads to switchMenu, either directly or after a server
 * role check. switchMenu opens a WebActivity with a built URL or maps the item's url key to a
 * screen.
 */
package com.welribex.app.afieldserviceoa.fragment.workplatform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.activity.AttendanceActivity;
import com.welribex.app.afieldserviceoa.activity.CourierOrderListActivity;
import com.welribex.app.afieldserviceoa.activity.CustomerServiceActivity;
import com.welribex.app.afieldserviceoa.activity.HelpShopListActivity;
import com.welribex.app.afieldserviceoa.activity.RecordOfVisitPriceActivity;
import com.welribex.app.afieldserviceoa.activity.SorterOrderListActivity;
import com.welribex.app.afieldserviceoa.activity.WayBillActivity;
import com.welribex.app.afieldserviceoa.activity.WebActivity;
import com.welribex.app.afieldserviceoa.activity.offline.OfflineOrderStepActivity;
import com.welribex.app.afieldserviceoa.activity.routestat.RouteStatActivity;
import com.welribex.app.afieldserviceoa.activity.stockcheck.StockCheckActivity;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.app.afieldserviceoa.bean.WorkSalePerformanceInfo;
import com.welribex.app.afieldserviceoa.core.http.xhttp.GetSystemParamApi;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BitmapUtil;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.NetUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.update.bean.StatisticsInfo;
import com.welribex.app.update.util.PhoneUtil;
import com.welribex.app.update.util.SystemUtils;
import com.welribex.app.update.util.UpdateUtils;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkPlatFormPresent {
    /**
     * Used as the Context for requests and toasts and to start every screen; statistics takes its
     * Application for the location lookup.
     */
    private Activity mContext;
    private HttpQpwa httpQpwa;
    private SharedPreferencesUtil spUtil;
    WorkplatFormView mvpView;

    /**
     * Replaced on each initMenu call with the freshly parsed and sorted list; stays null if the
     * offline cache holds nothing.
     */
    private List<MenuInfo> mMenuInfos;

    //网销通状态
    private int wlwqStatus=1;

    /**
     * Created on the first "chexiao" tap and reused for later ones.
     */
    GetSystemParamApi mGetSystemApi;

    /**
     * Only stores collaborators; no request is sent until onInit is called.
     */
    public WorkPlatFormPresent(WorkplatFormView view, SharedPreferencesUtil sp, HttpQpwa httpQpwa, Activity context){
        this.spUtil=sp;
        this.httpQpwa=httpQpwa;
        this.mContext=context;
        this.mvpView=view;

    }

    /**
     * getSalesmen() is concatenated with "" before the comparison, so a null or any value other
     * than "true" hides the bar; only the text "true" keeps it visible.
     */
    public void dealWithTop(LinearLayout topBar){
        if(!(spUtil.getSalesmen() + "").equals("true")){
            topBar.setVisibility(View.GONE);
        }
    }

    /**
     * None of these calls waits for another, and a failure in one does not stop the others.
     */
    public void onInit() {
        initTopData();
        initMenu();
        CommonRequest.getSignStatus(mContext);
        isWlfs();
    }

    /**
     * Asks for the salesman's performance by user number and pushes the nested "performance"
     * object to showSaleData; every failure path only logs.
     */
    public void initTopData() {
        final RequestInfo info = new RequestInfo();
        info.addString("oper", "myAllPerformance");
        info.addString("type", "wqSalesman");
        Map<String, String> map = new HashMap<>();
        Log.v("myp1", "topmenu" + "--userno>" + spUtil.getUserId());
        map.put("userno", spUtil.getUserId());
        info.addString("para", map);
        httpQpwa.sendPost(info, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String model) {

                if (code == 200 && null != model) {
                    Log.v("myp1", "topmenu" + "-->" + model);
                    try {
                        JSONObject object4 = new JSONObject(model);
                        // Without a "performance" key the view is not updated and keeps whatever
                        // it showed before.
                        if(object4.has("performance")){
                            object4 = object4.getJSONObject("performance");
                            WorkSalePerformanceInfo info = new Gson().fromJson(object4.toString(), WorkSalePerformanceInfo.class);
                            Log.v("myp1", "per-m-" + info.getD_ORDER_AMOUNT());
                            if (info != null) {
                                mvpView.showSaleData(info);
                            }
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                } else {
                    // Code 4 and other non-200 codes differ only in the log text; the user sees
                    // nothing.
                    if (4 == code) {
                        Log.v("myp1", "topmenu" + "--1->" + code);
                    } else {
                        Log.v("myp1", "topmenu" + "--2->" + code + msg);
                    }
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                Log.v("myp1", "topmenu" + "--fail>" + code);
            }
        });
    }

    /**
     * Chooses the source by network state; both branches parse the same JSON list shape because
     * the online branch caches exactly the body it parses.
     */
    void initMenu(){

        if(NetUtils.isNetworkAvailable(mContext)){

            RequestInfo info = new RequestInfo();
            info.addString("oper", "findMenus");
            info.addString("type", "user");
            Map<String, String> map = new HashMap<>();
            map.put("userName", spUtil.getUserName());
            info.addString("para", map);
            httpQpwa.sendPost(info, null, false, new OnHttpResult<String>() {
                @Override
                public void onSuccess(int code, String msg, String model) {

                    if (code == 200 && null != model) {
                        // Saved before parsing, so the cache is refreshed even if parsing or
                        // sorting later throws.
                        spUtil.saveOfflineWorkplatform(model);
                        Log.v("myp1", "workmenu" +  "-->" + model);

                        //解析 mMenuInfo
                        mMenuInfos = new Gson().fromJson(model, new TypeToken<List<MenuInfo>>() {
                        }.getType());

                        //排序
                        Collections.sort(mMenuInfos, new Comparator<MenuInfo>() {
                            @Override
                            public int compare(MenuInfo menuInfo, MenuInfo t1) {
                                // Orders ascending by sortBy converted to Integer; e.g. items with
                                // sortBy 3, 1, 2 end up as 1, 2, 3. Collections.sort is stable, so
                                // equal sortBy values keep their server order.
                                Integer menu1 = new Integer(menuInfo.getSortBy());
                                Integer menu2 = new Integer(t1.getSortBy());
                                return menu1.compareTo(menu2);
                            }
                        });
                        mvpView.ShowMenu(mMenuInfos);
                    } else {
                        // Code 4 shows a fixed "no role or resource configured" toast; any other
                        // code shows the server's own message.
                        if (4 == code) {
                            Log.v("myp1","workmenu" +  "--code>" + code);
                            Toast.makeText(mContext, "未配置角色或资源.", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.v("myp1","workmenu" +  "--msg>" + code);
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    Log.v("myp1","workmenu" +  "--fial-code>" + code);
                    // Transport failures show "menu init failed:" followed by the library's
                    // message.
                    Toast.makeText(mContext, "菜单初始化失败:" + msg, Toast.LENGTH_SHORT).show();
                }
            });

        }else {
            // Offline path: if nothing was ever cached, Gson returns null for the missing text and
            // the early return below is taken.
            String menuInfos = spUtil.getOfflineWorkplatform();
            Log.v("myp1", "workmenu" + "-->" + menuInfos);
            //解析 mMenuInfo
            mMenuInfos = new Gson().fromJson(menuInfos, new TypeToken<List<MenuInfo>>() {
            }.getType());
            //本地空菜单处理
            if(mMenuInfos==null){
                // The view's ShowMenu is not called, so the grid stays as it was.
                return;
            }

            //排序
            Collections.sort(mMenuInfos, new Comparator<MenuInfo>() {
                @Override
                public int compare(MenuInfo menuInfo, MenuInfo t1) {
                    // Same ascending sortBy order as the online branch, so online and offline
                    // menus appear identically.
                    Integer menu1 = new Integer(menuInfo.getSortBy());
                    Integer menu2 = new Integer(t1.getSortBy());
                    return menu1.compareTo(menu2);
                }
            });
            mvpView.ShowMenu(mMenuInfos);
        }
    }

    /**
     * Items whose urlType is not "N" go straight to switchMenu. "N" items go through the server
     * role check, but only when the network is available. Offline, only "offlineOrder" opens
     * anything.
     */
    void MenuItemClick(MenuInfo mainMenuInfo){
        if (mainMenuInfo.getUrlType().equals("N")) {
            //打开离线工作台
            if(mainMenuInfo.getUrl().trim().equals("offlineOrder")){
                // Opens immediately, without network. The role check that may follow reaches
                // switchMenu, which has no "offlineOrder" case, so only this one screen opens.
                Intent offline_intent = new Intent(mContext, OfflineOrderStepActivity.class);
                mContext.startActivity(offline_intent);
            }

            if (NetUtils.isNetworkAvailable(mContext)) {
                checkRole(mainMenuInfo);
            }
        } else {
            switchMenu(mainMenuInfo);
        }

    }


    /**
     * Asks the server whether this user may use this menu id; only a 200 reply proceeds to
     * switchMenu, any other code shows the server message.
     */
    private void checkRole(final MenuInfo mainMenuInfo) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getSysRoleByMenuId");
        info.addString("type", "user");
        Map<String, String> map = new HashMap<>();
        map.put("userName", spUtil.getUserName());
        map.put("menuId", mainMenuInfo.getId());
        info.addString("para", map);
        httpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String model) {

                Log.v("myp1","role-->"+model);
                if (code == 200) {//200表示正常的Code

                    switchMenu(mainMenuInfo);
                } else {

                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // 40004 is reported as a network error, every other failure code as a server
                // error.
                if (code==40004) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }


    /**
     * Reached from MenuItemClick for web items and from checkRole for "N" items, so the urlType
     * test below routes both callers. An item with an empty name opens nothing.
     */
    private void switchMenu(MenuInfo mainMenuInfo) {
        //不同功能 采用webView跳转
        if (TextUtils.isEmpty(mainMenuInfo.getName()))
            return;
        // Builds BASE_URL + url + "?userId=...&...&time=<millis>". Only vendorName is URL-encoded;
        // the other values are inserted as they are. The millisecond timestamp makes each URL
        // differ between taps.
        if (!mainMenuInfo.getUrlType().equals("N")) {
            String vendorName = "";
            try {
                // If encoding throws, vendorName stays "" and the URL is still built and opened.
                vendorName = URLEncoder.encode(spUtil.getVendorName(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = HttpQpwa.BASE_URL + mainMenuInfo.getUrl() + "?" + String.format(
                    "userId=%s&username=%s&vandercode=%s&vandername=%s&areaid=%s&menuId=%s&versonCode=%s&version=%s&time=%s",
                    spUtil.getUserId(), spUtil.getUserName(), spUtil.getVendorUserName(), vendorName, spUtil.getAreaId(), mainMenuInfo.getId()
                    , 1012, 1012, System.currentTimeMillis());
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", mainMenuInfo.getName());
            intent.putExtra("url", url);
            mContext.startActivity(intent);
            return;
        } else {
            // The trimmed url is the routing key; a key with no case here opens nothing.
            switch (mainMenuInfo.getUrl().trim()) {
                case "wodebaifang":
                    Intent recordOfVisitPriceActivity = new Intent(mContext, RecordOfVisitPriceActivity.class);
                    mContext.startActivity(recordOfVisitPriceActivity);
                    break;
                case "jianhuo":
                    Intent pickUpGoodsBillNumIntent = new Intent(mContext, SorterOrderListActivity.class);
                    mContext.startActivity(pickUpGoodsBillNumIntent);
                    break;
                case "jiagecaiji":
                    // Same screen as "wodebaifang", but type 1 and the menu id select its
                    // price-collection use.
                    Intent recordOfVisitPriceActivity2 = new Intent(mContext, RecordOfVisitPriceActivity.class);
                    recordOfVisitPriceActivity2.putExtra("type", 1);
                    recordOfVisitPriceActivity2.putExtra("MAIN_MENU_ID", mainMenuInfo.getId());
                    mContext.startActivity(recordOfVisitPriceActivity2);
                    break;
                case "kehuliebiao":
                    Intent customerServiceActivity = new Intent(mContext, CustomerServiceActivity.class);
                    mContext.startActivity(customerServiceActivity);
                    break;
                case "pandian":
                    Intent stockCheckActivity = new Intent(mContext, StockCheckActivity.class);
                    mContext.startActivity(stockCheckActivity);
                    break;
                case "chexiao":
                    // Opens only after a system-parameter request returns.
                    intentToChexiaoMainPage();
                    break;
                case "b2byundan":
                    Intent orderBillNum_b2b = new Intent(mContext, WayBillActivity.class);
                    orderBillNum_b2b.putExtra("MAIN_MENU_ID",mainMenuInfo.getId());
                    mContext.startActivity(orderBillNum_b2b);
                    break;
                case "kaoqin":
                    Intent attendanceActivity = new Intent(mContext, AttendanceActivity.class);
                    mContext.startActivity(attendanceActivity);
                    break;
                case "peisongdingdan":
                    // Opens the courier list only after the server returns the delivery flag.
                    getPSDDInfo();
                    break;
                case "wodeguiji":
                    Intent routeStatActivity = new Intent(mContext, RouteStatActivity.class);
                    mContext.startActivity(routeStatActivity);
                    break;
                case "代店下单":
                    // The three Chinese-keyed cases share HelpShopListActivity and differ only in
                    // the "module" extra: helpShop, newStore or shopVisit.
                    Intent help_intent = new Intent(mContext,HelpShopListActivity.class);
                    help_intent.putExtra("module","helpShop");
                    help_intent.putExtra("MAIN_MENU_ID",mainMenuInfo.getId());
                    mContext.startActivity(help_intent);
                    break;
                case "新店登记":
                    Intent new_intent = new Intent(mContext,HelpShopListActivity.class);
                    new_intent.putExtra("module","newStore");
                    new_intent.putExtra("MAIN_MENU_ID",mainMenuInfo.getId());
                    mContext.startActivity(new_intent);
                    break;
                case "店铺拜访":
                    Intent visit_intent = new Intent(mContext,HelpShopListActivity.class);
                    visit_intent.putExtra("module","shopVisit");
                    visit_intent.putExtra("MAIN_MENU_ID",mainMenuInfo.getId());
                    mContext.startActivity(visit_intent);
                    break;
            }
        }
    }

    /**
     * Sends the user and vendor numbers. On code 200, "defFlg" is stored with setDelZero before
     * CourierOrderListActivity starts, so the flag is in the preferences first. Non-200 results do
     * nothing and errors are only logged.
     */
    private void getPSDDInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userNo", spUtil.getUserId());
        params.put("vendorUserNo", spUtil.getVendorCode());

        RESTApiImpl.getPsddInfo(params, null).subscribe(commonResult -> {
            if (commonResult.getCode() == 200) {
                try {
                    // The data is stringified and parsed as a JSON object; a null data gives
                    // "null", which throws, so the list is not opened.
                    JSONObject jsonObject = new JSONObject(String.valueOf(commonResult.getData()));
                    String flgStatus = jsonObject.getString("defFlg");
                    spUtil.setDelZero(flgStatus);
                    Intent intent = new Intent(mContext, CourierOrderListActivity.class);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing "defFlg" also lands here, so navigation is skipped without telling
                    // the user.
                    return;
                }
            }
        }, throwable -> Log.v("myp1", "psdd--fail>" + throwable.getMessage()));
    }

    /**
     * Hands the returned model and isExtend flag to IntentUtils, which opens the car-sales screen;
     * the url argument of the callback is not used.
     */
    private void intentToChexiaoMainPage(){
        if(mGetSystemApi == null){
            mGetSystemApi = new GetSystemParamApi(mContext);
        }

        mGetSystemApi.getSystemParam(new GetSystemParamApi.CallBack() {

            @Override
            public void actionSuccess(String url, String model, boolean isExtend) {
                IntentUtils.intentToCarSalesManager(mContext, model, isExtend);
            }

        });
    }

    /**
     * Sends nothing without a user id. Otherwise it waits for a location fix, times an image
     * download, gathers IP details and posts a statistics record built from all of these.
     */
    private void statistics() {
        if(TextUtils.isEmpty(spUtil.getUserId())){
            return;
        }

        new GetLoaction(mContext.getApplication(), new GetLocationInfo.IGetLoactionInfo() {
            @Override
            public void getSuccess(GetLocationInfo.AddressInfo info) {
                // Timing starts when the location arrives, so the span covers the thread hop and
                // the download. E.g. start 1000 ms and end 1350 ms give "350".
                long start = System.currentTimeMillis();
                // observeOn(newThread) moves the download and IP lookups off the main thread; the
                // second observeOn brings the result back for the builder and post.
                Observable.just(UpdateUtils.getInstance().getImageUrl())
                        .observeOn(Schedulers.newThread())
                        .<String>map(url -> {
                        BitmapUtil.getNetBitmap(url, null);
                        long end = System.currentTimeMillis();
                        return end - start + "";
                    }).<Map<String, String>>map(timeSpace -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("timeSpace", timeSpace);
                    params.put("hostIp", PhoneUtil.getHostIp(UpdateUtils.getInstance().getImageUrl()));
                    // On Wi-Fi the local Wi-Fi address is sent; on any other connection, the
                    // address from getNetIpAddress is sent.
                    if (PhoneUtil.isWifi(mContext)) {
                        params.put("ip", PhoneUtil.GetWifiIp());
                    } else {
                        params.put("ip", PhoneUtil.getNetIpAddress());
                    }
                    return params;
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(params -> {
                            // Success record: carries the measured load time plus device and host
                            // IPs alongside the location fields.
                            StatisticsInfo statisticsInfo = new StatisticsInfo.Builder(mContext)
                                    .setAppVersionName("4.10.1")
                                    .setAppVersionCode("155")
                                    .setChannel(SystemUtils.getMetaData(mContext, "UMENG_CHANNEL"))
                                    .setSource("O")
                                    .setUserId(spUtil.getUserId())
                                    .setProvice(info.getProvice())
                                    .setCity(info.getCity())
                                    .setDistrict(info.getDistrict())
                                    .setLat(info.getLat() + "")
                                    .setLon(info.getLon() + "")
                                    .setImgLoadSpace(params.get("timeSpace"))
                                    .setIp(params.get("ip"))
                                    .setHostIp(params.get("hostIp"))
                                    .build();
                            UpdateUtils.getInstance().postStatistics(statisticsInfo);
                        }, throwable -> {
                            // Any error in the chain still posts a record with the same location
                            // fields, but with load time "0" and no IP fields.
                            StatisticsInfo statisticsInfo = new StatisticsInfo.Builder(mContext)
                                    .setAppVersionName("4.10.1")
                                    .setAppVersionCode("155")
                                    .setChannel(SystemUtils.getMetaData(mContext, "UMENG_CHANNEL"))
                                    .setSource("O")
                                    .setUserId(spUtil.getUserId())
                                    .setProvice(info.getProvice())
                                    .setCity(info.getCity())
                                    .setDistrict(info.getDistrict())
                                    .setLat(info.getLat() + "")
                                    .setLon(info.getLon() + "")
                                    .setImgLoadSpace("0")
                                    .build();
                            UpdateUtils.getInstance().postStatistics(statisticsInfo);
                        });
            }
        });

    }

    /**
     * 判断该业务员是否属于网销通
     */
    public void isWlfs(){
        // A platFlg of "Y" stores true and any other value stores false. Without the key, the
        // stored flag is left unchanged. Each key is read on its own, so a missing one does not
        // block the other.
        final RequestInfo info = new RequestInfo();
        info.addString("oper", "isWlfs");
        info.addString("type", "user");
        Map<String, String> map = new HashMap<>();
        map.put("userno", spUtil.getUserId());
        info.addString("para", map);
        httpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String model) {
                if (code == 200 && null != model) {
                    try {
                        JSONObject object = new JSONObject(model);
                        if(object.has("platFlg")){
                           String isWread = object.getString("platFlg");
                            spUtil.setPlatFlg("Y".equals(isWread));
                        }
                        if(object.has("status")){
                            // Overwrites the default of 1 only when the reply carries "status".
                            wlwqStatus=object.getInt("status");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            // Transport failures are ignored, leaving the stored flag and wlwqStatus untouched.
            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

}
