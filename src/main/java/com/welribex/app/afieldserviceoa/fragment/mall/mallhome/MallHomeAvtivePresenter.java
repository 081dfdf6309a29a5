/*
 * Fetches pages of hot activities for the mall home view and keeps all fetched items in one list,
 * which it hands to the view every time. getData appends a page to that list and refreshData
 * replaces its contents. Both read the shop, area and user names from SharedPreferencesUtil
 * through the activity set by bindActivity, and add the request to mSubscription so unSubscribe
 * can cancel it. When a response has code 200 and an array, they switch load-more on or off, end
 * the animations and call showList. intentActivityWithType uses the same activity to open one of
 * four ActiveCommons screens, chosen by MAS_CODE.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.activity.active.ActiveCommons;
import com.welribex.app.afieldserviceoa.bean.ActiveListBean;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 热门活动item数据请求
 */

public class MallHomeAvtivePresenter implements MallHomeActiveContract.MallHomeActivePresenter {

    /**
     * clear() unsubscribes the pending requests but leaves the composite open, so later fetches
     * can still be added to it.
     */
    private CompositeSubscription mSubscription;
    private MallHomeActiveContract.MallHomeActiveView mallHomeActiveView;
    /**当前布局显示的活动集合*/
    private List<ActiveListBean> list = new ArrayList<>();
    private Activity activity;
    /**
     * The composite is created here so getData and refreshData can add to it from the first call.
     */
    MallHomeAvtivePresenter(MallHomeActiveContract.MallHomeActiveView mallHomeActiveView) {
        this.mallHomeActiveView = mallHomeActiveView;
        this.mSubscription = new CompositeSubscription();
    }
    @Override
    public void unSubscribe() {
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.clear();
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void bindActivity(Activity activity) {
        // This activity supplies the preferences for every fetch and is the starting point for
        // each navigation.
        this.activity = activity;
    }

    @Override
    public void detachActivity() {
        this.activity = null;
    }

    @Override
    public boolean isActivityAttached() {
        return true;
    }
    /**
     * 获取热门活动列表
     * @param page 页码
     */
    @Override
    public void getData(int page){
        mSubscription.add(RESTApiImpl
                .prommasindexApp(SharedPreferencesUtil.getInstance(activity).getShopUserName()
                        ,SharedPreferencesUtil.getInstance(activity).getAreaId()
                        ,SharedPreferencesUtil.getInstance(activity).getUserName()
                        ,page
                        , PBUtil.getPD(activity))
                .subscribe(array -> {
                    // When the code is not 200, the current list is shown again and the animations
                    // end, while load-more stays as it was.
                    if(array.code == 200) {
                        if (array.jsonArray!=null) {
                            // Each page is added to the end of the list; two full pages make 20 +
                            // 20 = 40 items.
                            list.addAll(JSONUtils.fromJsonArray(array.jsonArray.toString(), new TypeToken<ArrayList<ActiveListBean>>() {}));
                            // Load-more stays on while a page comes back full (20, the page size)
                            // and goes off after a shorter one.
                            mallHomeActiveView.enableLoadmore(array.jsonArray.length()>=20);
                            mallHomeActiveView.finishRefreshAndLoadmore();
                            // The same list object is passed every time, so the view's click
                            // lambda reads the up-to-date items.
                            mallHomeActiveView.showList(list);
                        }
                    }else{
                        mallHomeActiveView.finishRefreshAndLoadmore();
                        mallHomeActiveView.showList(list);
                    }
                }, throwable -> {

                }));
    }

    @Override
    public void refreshData(int page) {
        // Cleared when the response arrives so the refreshed page replaces the old items instead of
        // adding to them.
        mSubscription.add(RESTApiImpl
                .prommasindexApp(SharedPreferencesUtil.getInstance(activity).getShopUserName()
                        ,SharedPreferencesUtil.getInstance(activity).getAreaId()
                        ,SharedPreferencesUtil.getInstance(activity).getUserName()
                        ,page
                        , PBUtil.getPD(activity))
                .subscribe(array -> {
                    if(array.code == 200) {
                        if (array.jsonArray!=null) {
                            // The list is cleared only when a 200 response with an array arrives,
                            // so a failed refresh keeps the old items.
                            list.clear();
                            list.addAll(JSONUtils.fromJsonArray(array.jsonArray.toString(), new TypeToken<ArrayList<ActiveListBean>>() {}));
                            // Load-more follows the same full-page rule as in getData.
                            mallHomeActiveView.enableLoadmore(array.jsonArray.length()>=20);
                            mallHomeActiveView.finishRefreshAndLoadmore();
                            mallHomeActiveView.showList(list);
                        }
                    }else{
                        mallHomeActiveView.finishRefreshAndLoadmore();
                        mallHomeActiveView.showList(list);
                    }
                }, throwable -> {

                }));
    }

    @Override
    public void intentActivityWithType(String masCode, String PKNO) {
        // A code that matches none of the four cases does nothing.
        switch (masCode){
            // The four codes open, in order, the single-gift, single-discount, mixed-gift and
            // mixed-discount screens for the PKNO.
            case "WEBPROMDB":
                ActiveCommons.intentToSingleGift(activity,PKNO);
                break;
            case "WEBPROMDA":
                ActiveCommons.intentToSingleDiscount(activity,PKNO);
                break;
            case "WEBPROMHB":
                ActiveCommons.intentToMixGift(activity,PKNO);
                break;
            case "WEBPROMHA":
                ActiveCommons.intentToMixDiscount(activity,PKNO);
                break;
        }
    }

}
