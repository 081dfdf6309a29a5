/*
 * Drives a customer list screen. initList fetches the user's menus to find the id of the entry
 * whose url is "kehuliebiao", gets a location fix, loads that menu's resources, then loads a paged
 * shop list, and buildUpData turns each shop into a HomeShopInfoBean row carrying the shared menu
 * list. Paging and filter state (pageno, keywords, customerType, AREAID, isRefreshLoadmore) is
 * kept in fields written by initList, refreshData, loadmoreData and reLoadList and read later by
 * getShopList. bindActivity must be called before any loading method, because requests, preference
 * reads and intents all use the stored Activity. A tap on a row's menu item goes through
 * requestMenuId: an optional server role check, then either a web page or a shop detail fetch that
 * opens a native screen.
 */
package com.welribex.app.afieldserviceoa.fragment.home.customer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.activity.CommonH5Activity;
import com.welribex.app.afieldserviceoa.activity.RecordPriceActivity;
import com.welribex.app.afieldserviceoa.activity.RecordVisitingActivity;
import com.welribex.app.afieldserviceoa.activity.ReturnBillListRedoActivity;
import com.welribex.app.afieldserviceoa.activity.account.ChargeAccountActivity;
import com.welribex.app.afieldserviceoa.activity.mall.ReMallActivity;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.bean.HomeShopInfoBean;
import com.welribex.app.afieldserviceoa.bean.HomeShopListBean;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.NetUtils;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class CustomerPresenter implements CustomerContract.CustomerPretener {
    public static final String CUSTOMER_ALL = "0";
    public static final String CUSTOMER_MY = "1";
    public static final String CUSTOMER_COMPANY = "2";

    private CustomerContract.CustomerView mCustomerView;
    private Activity activity;
    private CompositeSubscription mSubscription;
    /**
     * Id of the "kehuliebiao" menu found by initList; while it is empty, findResources ends the
     * load without requesting any list.
     */
    String menuId = "";
    /**
     * Coordinates kept as text from a number plus "", so a fix with no position reads "0.0"; both
     * are empty until the first fix arrives.
     */
    String latitude = "";
    String longTitude = "";
    String keywords="";
    String customerType="";
    String AREAID="";
    /**
     * Page sent to getShopList; refreshData and reLoadList reset it to 1 and loadmoreData raises
     * it.
     */
    int pageno=1;
    private String bannerUrl="";
    String eventLink="";
    String eventPic2="";//第二张图
    String isWlwq="";//是否大区
    String onlyWlwq="";//是否为大区
    String username="";
    /**
     * When true, getShopList passes the PBUtil progress dialog to the request; on the first load
     * it passes null, because initList has already shown the view's own loading progress.
     */
    boolean isRefreshLoadmore=false;//是否为刷新或加载更多

    /**
     * Menu entries attached to every row; replaced each time findResources succeeds.
     */
    List<MenuInfo> menuList=new ArrayList<>();
    /**
     * Accumulated rows: each page is appended, and only refreshData and reLoadList clear it, so
     * load more keeps earlier pages.
     */
    List<HomeShopInfoBean> menuData=new ArrayList<>();

    public CustomerPresenter(CustomerContract.CustomerView customerView) {
        mCustomerView = customerView;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        if (mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void bindActivity(Activity ac) {
        activity = ac;
    }

    @Override
    public void detachActivity() {

    }

    @Override
    public boolean isActivityAttached() {
        return false;
    }

    @Override
    public void initList(String username,int pageno,String keywords,String customerType,String areaid) {
        this.keywords = keywords;
        this.customerType = customerType;
        this.AREAID = areaid;
        this.pageno = pageno;
        this.username=username;
        isRefreshLoadmore=false;//默认是首次进入列表
        mCustomerView.showLoadDataProgress();
        if (JudgeNetAvailabilable()) return;
        RESTApiImpl.findMenus(username, PBUtil.getPD(activity)).subscribe(result -> {
            if (result.code == 200) {
                List<MenuInfo> menuinfolist = new Gson().fromJson(result.jsonArray.toString(), new TypeToken<List<MenuInfo>>() {}.getType());
                // If several menus have that url the last one wins; if none matches, menuId keeps
                // its earlier value and findResources may end the load with no list.
                for (MenuInfo info : menuinfolist) {
                    if(info.getUrl().equals("kehuliebiao")){
                        menuId = info.getId();
                    }
                }
                // The location callback decides whether resources load now or after a second fix.
                new GetLoaction(activity.getApplication(), loc -> {
                    Log.v("latitude-->"+loc.getLat()+"--logntitude-->"+loc.getLon());
                    latitude=loc.getLat()+"";
                    longTitude=loc.getLon()+"";//经纬度
                    if(TextUtils.isEmpty(latitude)||TextUtils.isEmpty(longTitude)){
                        T.showShort("获取定位信息失败");

                    }else {
                        // A fix of exactly 0.0/0.0 counts as no position, so getLoactionInfo asks
                        // once more, and that second attempt loads resources whatever it returns.
                        if(latitude.equals("0.0")&&longTitude.equals("0.0")){
                            getLoactionInfo();

                        }else {
                            findResources(username,menuId);

                        }

                    }


                });
            }else{
                T.showShort(result.msg);
            }
        }, e -> {
            T.showErrorNet();
        });
    }
    /**
     * A single extra location request; unlike initList it does not test the result before calling
     * findResources.
     */
    private void getLoactionInfo() {
        new GetLoaction(activity.getApplication(), loc -> {
            Log.v("latitude-->"+loc.getLat()+"--logntitude-->"+loc.getLon());
            latitude=loc.getLat()+"";
            longTitude=loc.getLon()+"";//经纬度
            findResources(username,menuId);

        });

    }
    /**
     * Returns true when offline, after showing the error toast, re-rendering menuData and stopping
     * refresh and load more; every caller except menuItemClick returns at once on true.
     */
    private boolean JudgeNetAvailabilable() {
        if (!NetUtils.isNetworkAvailable(activity)) {
            T.showErrorNet();
            mCustomerView.notifyList(menuData);//加载列表
            mCustomerView.finishLoadmoreAndRefresh(menuId);
            return true;
        }
        return false;
    }
    @Override
    public void loadmoreData() {
        // The page number is raised after the network check.
        isRefreshLoadmore=true;//加载更多
        if (JudgeNetAvailabilable()) return;
        this.pageno++;
        // Goes back through findResources, not straight to getShopList, so the menus are fetched
        // again with each page; the user name comes from preferences rather than initList's
        // argument.
        findResources(SharedPreferencesUtil.getInstance(activity).getUserName(), menuId);
    }

    @Override
    public void refreshData() {
        this.pageno=1;
        isRefreshLoadmore=true;//刷新
        // Clearing happens before the network check, so an offline refresh shows an empty list.
        menuData.clear();
        if (JudgeNetAvailabilable()) return;
        findResources(SharedPreferencesUtil.getInstance(activity).getUserName(), menuId);

    }

    @Override
    public void initBanner() {
        // Shows the banner values cached from the last getBanner success; before one arrives, all
        // four are empty strings.
        mCustomerView.setBanner(bannerUrl,onlyWlwq,isWlwq,eventLink);
    }


    @Override
    public void initRecycle() {
        mCustomerView.setRecycleview(menuData);

    }

    @Override
    public void reLoadList(String keywords,String customerType,String areaid) {
        this.keywords= keywords;
        this.customerType= customerType;
        this.AREAID= areaid;
        isRefreshLoadmore=true;//重新加载
        this.pageno=1;
        // Skips findResources and reuses the current menuList, so a filter change only repeats the
        // shop query from page 1.
        menuData.clear();
        if (JudgeNetAvailabilable()) return;
        getShopList();
    }
    private void findResources(String username, String menuId) {//获取菜单资源
        if (JudgeNetAvailabilable()) return;
        // With no menu id, no shop list is requested; the view only stops its spinners and
        // progress.
        if (TextUtils.isEmpty(menuId)) {
            mCustomerView.finishLoadmoreAndRefresh(menuId);
            mCustomerView.hideLoadDataProgress();
            return;
        }
        RESTApiImpl.findResources(username, menuId, PBUtil.getPD(activity)).subscribe(result -> {
            if (result.code == 200) {
                // The saved menu list from preferences is merged with the sorted server list by
                // getDifferent, so a saved order takes priority.
                List<MenuInfo> existList=  SharedPreferencesUtil.getInstance(activity).getShopDetailListPosition();
                List<MenuInfo> resurltlist= new Gson().fromJson(result.jsonArray.toString(), new TypeToken<List<MenuInfo>>() {}.getType());
                //对数据排序
                Collections.sort(resurltlist, new Comparator<MenuInfo>() {
                    @Override
                    public int compare(MenuInfo o1, MenuInfo o2) {
                        // Ascending by sortBy, e.g. values 3, 1, 2 come out as 1, 2, 3.
                        return new Integer(o1.getSortBy()).compareTo(new Integer(o2.getSortBy()));  //按序号
                    }
                });
                menuList = getDifferent(existList, resurltlist);

                getShopList();
            } else {
                // A non-200 code only stops the loading indicators; no message is shown.
                mCustomerView.finishLoadmoreAndRefresh(menuId);
                mCustomerView.hideLoadDataProgress();
            }
        }, ex -> {
            mCustomerView.finishLoadmoreAndRefresh(menuId);
            T.showErrorNet();
        });
    }



    //获取客户列表
    private void getShopList() {
        if (JudgeNetAvailabilable()) return;
        String currentuser=SharedPreferencesUtil.getInstance(activity).getUserId();
        // A fix is requested only when both coordinates are empty. The request below still goes
        // out at once with the empty values, and getLoactionInfo later starts another
        // findResources and getShopList pass once it has a fix.
        if(TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longTitude)){
            getLoactionInfo(); 
        } 
        // The progress dialog is passed only for refresh, load more and reload; see
        // isRefreshLoadmore.
        RESTApiImpl.getShopList(latitude, longTitude,keywords,currentuser,customerType,AREAID,pageno,isRefreshLoadmore? PBUtil.getPD(activity):null)
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        try {
                            // Rows come from data.shopslist; if that key is missing, JSONException
                            // is only printed and the spinners and progress stay as they were.
                            List<HomeShopListBean> list = JSONUtils.fromJsonArray(result.getData().getJSONArray("shopslist").toString(), new TypeToken<List<HomeShopListBean>>() {
                            });
                            mCustomerView.finishLoadmoreAndRefresh(menuId);
                            // Spinners stop first, then rows are appended and shown, and the
                            // banner is fetched again after every successful page.
                            buildUpData(list,menuList);
                            getBanner();
                            mCustomerView.hideLoadDataProgress();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any non-200 code re-shows the rows already loaded and a no-customer
                        // toast, which also covers a request past the last page.
                        mCustomerView.finishLoadmoreAndRefresh(menuId);
                        mCustomerView.notifyList(menuData);//加载列表
                        T.showShort("暂无客户信息");

                    }
                }, ex -> {
                    mCustomerView.finishLoadmoreAndRefresh(menuId);
                    T.showErrorNet();
                });
    }
    private void getBanner() {
        if (JudgeNetAvailabilable()) return;

        Map<String,String> maps=new HashMap<>();
        // The banner query uses the area and user name from preferences, not the list filters.
        maps.put("areaid", SharedPreferencesUtil.getInstance(activity).getUserAreaId());
        maps.put("username", SharedPreferencesUtil.getInstance(activity).getUserName());

        RESTApiImpl.getActivityDet(maps
                ,null)
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        try {
                            JSONObject jsonObject=result.getData();
                            // getString throws on the first missing key; fields read before it
                            // keep their new values, but setBanner is not called.
                            bannerUrl=jsonObject.getString("EVENT_PIC_1");//第一张图片
                            eventLink=jsonObject.getString("EVENT_LINK");
                            eventPic2=jsonObject.getString("EVENT_PIC_2");
                            isWlwq=jsonObject.getString("isWlwq");//是否大区用户
                            onlyWlwq=jsonObject.getString("onlyWlwq");//是否为大区
                            mCustomerView.setBanner(bannerUrl,onlyWlwq,isWlwq,eventLink);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, ex -> {
                });
    }
    /**
     * 比较菜单数据
     */
    private static List<MenuInfo> getDifferent(List<MenuInfo> nativeTypes, List<MenuInfo> jsonList) {
        // Merges the saved menu list with the server list. A null or empty saved list returns the
        // server list unchanged. Otherwise, server entries whose id is not saved are appended, and
        // saved entries whose id the server no longer sends are removed. The saved list is changed
        // in place and returned, e.g. saved [B,A,C] with server [A,B,D] becomes [B,A,C,D] and then
        // [B,A,D].
        if (nativeTypes == null) {
            return jsonList;
        }
        if (nativeTypes.size()==0)
        { return jsonList;
        }
        List<MenuInfo> diffrence = new ArrayList<MenuInfo>();
        Map<String, MenuInfo> maps = new HashMap<String, MenuInfo>();
        for (MenuInfo menuInfo : nativeTypes)
        {
            maps.put(menuInfo.getId(), menuInfo);

        }

        for (int i = 0; i < jsonList.size(); i++) {
            String attributeId = jsonList.get(i).getId();
            MenuInfo menuInfo = maps.get(attributeId);
            if (menuInfo == null) {
                nativeTypes.add(jsonList.get(i));
            }
        }
        List<MenuInfo> remove = new ArrayList<MenuInfo>();

        Map<String, MenuInfo> rmaps = new HashMap<String, MenuInfo>();
        for (MenuInfo menuInfo : jsonList) {
            rmaps.put(menuInfo.getId(), menuInfo);
        }
        for (int i = 0; i < nativeTypes.size(); i++) {
            String attributeId = nativeTypes.get(i).getId();
            MenuInfo menuInfo = rmaps.get(attributeId);
            if (menuInfo == null) {
                nativeTypes.remove(i);
                // Stepping back keeps the index on the element that shifted into the removed slot,
                // so two stale entries in a row are both removed.
                i--;
            }
        }

        return nativeTypes;
    }

    /**
     * 重新装配数据
     */
    private void buildUpData(List<HomeShopListBean> shopslist,List<MenuInfo> menuinfolist) {
        // Copies the listed shop fields into a new row object; every row refers to the same
        // menuinfolist object, and isShowMenu starts false.
        for (int i=0;i< shopslist.size();i++){
            HomeShopInfoBean homeShopInfoBean=new HomeShopInfoBean();
            homeShopInfoBean.ADDRESS=shopslist.get(i).ADDRESS;//门店地址
            homeShopInfoBean.AREA_ID=shopslist.get(i).AREA_ID;//区域

            homeShopInfoBean.CRMPIC=shopslist.get(i).CRMPIC;
            homeShopInfoBean.DISTANCE=shopslist.get(i).DISTANCE;//距离
            homeShopInfoBean.MOBILE=shopslist.get(i).MOBILE;//手机
            homeShopInfoBean.ORDERINFOR=shopslist.get(i).ORDERINFOR;//订单提示信息
            homeShopInfoBean.SHOP_CODE=shopslist.get(i).SHOP_CODE;//shipid
            homeShopInfoBean.SHOP_IMAGE=shopslist.get(i).SHOP_IMAGE;//门店图像
            homeShopInfoBean.SHOP_NAME=shopslist.get(i).SHOP_NAME;//门店名称
            homeShopInfoBean.SHOP_OWNER=shopslist.get(i).SHOP_OWNER;//店主
            homeShopInfoBean.ON_ACCOUNT_FLG=shopslist.get(i).ON_ACCOUNT_FLG;
            homeShopInfoBean.TEL=shopslist.get(i).TEL;//电话
            homeShopInfoBean.isShowMenu=false;//默认隐藏

            homeShopInfoBean.menuinfolist=menuinfolist;//菜单列表
            menuData.add(homeShopInfoBean);
        }

        // The whole accumulated list is handed to the view after each page, not only the new rows.
        mCustomerView.setRecycleview(menuData);
    }


    @Override
    public void requestMenuId(HomeShopInfoBean homeShopInfoBean, int position) {
        // position indexes the row's menu list, not the shop list. Items with a non-empty id are
        // checked on the server first, and items without one open directly.
        if(homeShopInfoBean.menuinfolist.get(position)!=null&&!TextUtils.isEmpty(homeShopInfoBean.menuinfolist.get(position).getId())){
            checkMenuId(homeShopInfoBean,position);
        }else {
            menuItemClick(homeShopInfoBean,position);
        }
    }
    private void checkMenuId(HomeShopInfoBean homeShopInfoBean, int position) {
        if (JudgeNetAvailabilable()) return;
        RequestInfo request = new RequestInfo();
        // Asks the server whether the current user holds a role for this resource id; only code
        // 200 goes on to menuItemClick, and any other code shows the server's message.
        request.addString("oper", "getSysRoleByResourceId");
        request.addString("type", "user");
        HashMap<String, String> param = new HashMap<>();
        param.put("userName", SharedPreferencesUtil.getInstance(activity).getUserName());
        param.put("resourceId", homeShopInfoBean.menuinfolist.get(position).getId());
        request.addString("para", param);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(activity);
        httpQpwa.sendPost(request, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (200 == code) {
                    menuItemClick(homeShopInfoBean,position);

                } else {
                    T.showShort(msg);
                }

            }

            @Override
            public void onFailed(int errorCode, String message) {
                T.showShort(message);
            }

        });

    }
    /**
     * A url type of "N" goes to getShopDetail and then a native screen. Any other type builds a
     * web page address from the menu url and user and vendor values from preferences, then opens
     * it in CommonH5Activity. The network check result is ignored here, so the branch runs even
     * when offline.
     */
    void menuItemClick(HomeShopInfoBean homeShopInfoBean, int position) {
        JudgeNetAvailabilable();
        //判断菜单跳转类型
        if(homeShopInfoBean.menuinfolist.get(position).getUrlType().equals("N")){
            getShopDetail(homeShopInfoBean,homeShopInfoBean.SHOP_CODE+"",position);

        }else {
            String customerServe=homeShopInfoBean.menuinfolist.get(position).getUrl();
            String USERNO=SharedPreferencesUtil.getInstance(activity).getUserId();
            String USERNAME=SharedPreferencesUtil.getInstance(activity).getUserName();
            String VANDERCODE=SharedPreferencesUtil.getInstance(activity).getVendorUserName();
            // Only the vendor name and shop name are URL-encoded, using the platform default
            // charset; the other values are inserted as they are.
            String VANDERNAME= URLEncoder.encode(SharedPreferencesUtil.getInstance(activity).getVendorName());
            String AREAID=SharedPreferencesUtil.getInstance(activity).getAreaId();
            String CUSTCODE=URLEncoder.encode(homeShopInfoBean.SHOP_NAME);

            String BASE_URLNEWS="https://api.example/";
            // After formatting, every "null" substring is removed, so a missing preference value
            // becomes an empty parameter, e.g. "areaid=null&" turns into "areaid=&".
            String name = String.format(BASE_URLNEWS+customerServe+"?userid=%s&username=%s&vandercode=%s&vandername=%s&areaid=%s&custcode=%s&version=%s",
                    USERNO,USERNAME,VANDERCODE,VANDERNAME,AREAID,CUSTCODE,1012).replaceAll("null", "");
            Log.v("customerServe-->h5--"+name);
            Intent intent = new Intent(activity, CommonH5Activity.class);
            intent.putExtra("key_url", name);
            activity.startActivity(intent);
        }

    }
    /**
     * 获取门店详情
     */
    public void getShopDetail(HomeShopInfoBean homeShopInfoBean, String shopCode, int positon) {

        // Fetches shop visit details by shop code and user id. A 200 reply with data goes to
        // jumpToNativeMenu, and a 200 reply without data does nothing. On failure, code 40004
        // shows the network error toast and any other code the server error toast.
        if (JudgeNetAvailabilable()) return;
        RequestInfo request = new RequestInfo();
        request.addString("oper", "detail");
        request.addString("type", "shopvisit");
        Map<String, String> param = new HashMap<>();
        param.put("shipid", String.valueOf(shopCode));
        param.put("userno", SharedPreferencesUtil.getInstance(activity).getUserId());
        request.addString("para", param);

        HttpQpwa<HelpShopInfo> httpQpwa = new HttpQpwa<>(activity);
        httpQpwa.sendPost(request, HelpShopInfo.class, true, new OnHttpResult<HelpShopInfo>() {
            @Override
            public void onSuccess(int code, String msg, HelpShopInfo data) {
                if (200 == code) {
                    if (data != null) {
                        jumpToNativeMenu(homeShopInfoBean,data,positon);
                    }
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

        });
    }

    /**
     * 跳转相应菜单
     */
    private void jumpToNativeMenu(HomeShopInfoBean homeShopInfoBean, HelpShopInfo helpShopInfo, int positon) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(activity);
        // Chooses the screen by the menu's url key. "xiadan", "chexiao" and "tuihuo" are refused
        // with a toast when getOpcFlg returns "Y", and an unmatched key opens nothing.
        if (homeShopInfoBean.menuinfolist.get(positon).getUrl().equals("xiadan")) {
            // 运营中心角色  去掉下单功能
            if ("Y".equals(sp.getOpcFlg())) {
                T.showShort("运营中心角色不能下单");
                return;
            }
            Intent intent = new Intent(activity, ReMallActivity.class);//shopid
            intent.putExtra("shopid", helpShopInfo.shopId);
            intent.putExtra("areaid", helpShopInfo.addressObj.areaId);//用户area
            intent.putExtra("shopname", helpShopInfo.name);
            intent.putExtra("shopusername", helpShopInfo.userName);
            activity.startActivity(intent);
        } else if (homeShopInfoBean.menuinfolist.get(positon).getUrl().equals("baifang")) {
            Intent intent = new Intent(activity, RecordVisitingActivity.class);
            intent.putExtra("shopInfo", helpShopInfo);
            activity.startActivity(intent);
        } else if (homeShopInfoBean.menuinfolist.get(positon).getUrl().equals("chexiao")) {
            // 运营中心角色  去掉车销功能
            if ("Y".equals(sp.getOpcFlg())) {
                T.showShort("运营中心角色不能车销");
                return;
            }
            // An analytics event is recorded before the car sell page opens.
            MobclickAgent.onEvent(activity, "customerListchexiao");
            IntentUtils.intentToCarSellPage(activity, String.valueOf(helpShopInfo.shopId),
                    helpShopInfo.name, helpShopInfo.userName, helpShopInfo.areaId);
        } else if (homeShopInfoBean.menuinfolist.get(positon).getUrl().equals("tuihuo")) {
            // 运营中心角色  去掉退货功能
            if ("Y".equals(sp.getOpcFlg())) {
                T.showShort("运营中心角色不能退货");
                return;
            }
            Intent intent = new Intent(activity, ReturnBillListRedoActivity.class);
            intent.putExtra("shopMobile", helpShopInfo.mobile);
            intent.putExtra("shopusername", helpShopInfo.userName);
            intent.putExtra("shopname", helpShopInfo.name);
            intent.putExtra("AREA_DETAIL", helpShopInfo.address);
            intent.putExtra("shopAddress", helpShopInfo.fullAddress);
            activity.startActivity(intent);
        } else if (homeShopInfoBean.menuinfolist.get(positon).getUrl().equals("caiji")) {
            Intent intent = new Intent(activity, RecordPriceActivity.class);
            intent.putExtra("shopInfo", helpShopInfo);
            activity.startActivity(intent);
        } else if (homeShopInfoBean.menuinfolist.get(positon).getUrl().equals("chargeAccount")) {
            Intent intent = new Intent(activity, ChargeAccountActivity.class);
            intent.putExtra("shop_name", helpShopInfo.name);
            intent.putExtra("place_order_user_account", helpShopInfo.userName);
            activity.startActivity(intent);
        }
    }


}
