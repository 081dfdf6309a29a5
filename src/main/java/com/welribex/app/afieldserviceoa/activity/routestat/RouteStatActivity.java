/*
 * Shows a user's route statistics for a date on a map, with a side drawer for choosing the date,
 * type codes and a user from binderInfos. onCreate starts the map SDK, puts the choice fragment in
 * the drawer and loads the logged-in user's points for the choice fragment's date. getRouteStat
 * posts the query. Its reply, a list or null, goes through initMapData into a bundle, which
 * switchPage hands to a new map fragment. The top-right button opens the list screen with the last
 * loaded list, so routeStatList is shared between the reply handler and that button.
 */
package com.welribex.app.afieldserviceoa.activity.routestat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseFragmentActivity;
import com.welribex.app.afieldserviceoa.bean.BinderSuperInfo;
import com.welribex.app.afieldserviceoa.bean.RouteStat;
import com.welribex.app.afieldserviceoa.bean.RouteStatChoose;
import com.welribex.app.afieldserviceoa.fragment.RouteStatChooseFragment;
import com.welribex.app.afieldserviceoa.fragment.RouteStatMapFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.view_routestat)
public class RouteStatActivity extends BaseFragmentActivity implements
        RouteStatChooseFragment.OnChooseFragmentListener {
    /**
     * These are the page kinds for switchPage. showType starts as the map kind, and the list kind
     * has no case body.
     */
    private final int show_type_map = 0;
    private final int show_type_list = 1;
    private int showType = show_type_map;
    private RouteStatMapFragment routeStatMapFragment;
    @ViewInject(R.id.button_right)
    private ImageButton imgbtnRight;
    private List<RouteStat> routeStatList;
    private String mDate;
    private RouteStatChooseFragment routeStatChooseFragment;
    @ViewInject(R.id.rvChooseMenu)
    private RelativeLayout rvChooseMenu;
    @ViewInject(R.id.main_drawer_layout)
    private DrawerLayout dlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before ViewUtils.inject applies the @ContentView layout and
        // injects the fields.
        SDKInitializer.initialize(getApplicationContext());
        ViewUtils.inject(this);
        routeStatChooseFragment = new RouteStatChooseFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.rvChooseMenu, routeStatChooseFragment).commit();
        // The first load uses the logged-in user and an empty code string.
        getRouteStat(routeStatChooseFragment.getDate(), spUtil.getUserId(), "");
    }

    @OnClick(R.id.button_back)
    public void onClickBack(View v) {
        this.finish();
    }

    @OnClick(R.id.button_right)
    public void onClickRight(View v) {
        Intent intent = new Intent(this, RouteStatListActivity.class);
        // routeStatList holds whatever the last reply set, which is null after a non-200 code. It
        // is passed under ROUTELISTDATA.
        intent.putExtra("ROUTELISTDATA", (Serializable) routeStatList);
        startActivity(intent);
    }

    @OnClick(R.id.button_text_right)
    public void onClickChoose(View v) {
        openRightLayout();
    }


    @Override
    public void onClickOk(List<RouteStatChoose> list, String date, List<BinderSuperInfo> binderInfos) {
        // Collects the code of every checked type as a ",code" piece, while a checked ALL adds
        // nothing. For example, ALL, A and B checked give ",A,B", and substring(1) below turns
        // that into "A,B". With only ALL checked the buffer stays empty, so "" is sent.
        StringBuffer type = new StringBuffer();
        String userNo = "";
        for (RouteStatChoose routeStateType : list) {
            if (routeStateType.isCheck) {
                if (routeStateType.typeCode.equals("ALL")) {
                    type.append("");
                } else {
                    type.append(",");
                    type.append(routeStateType.typeCode);
                }
            }
        }
        // If several users are checked, the last one in the list wins. If none is checked, the
        // logged-in user is used.
        for (BinderSuperInfo binderInfo : binderInfos) {
            if (binderInfo.isCheck()) {
                userNo = binderInfo.getUserNo();
            }
        }

        if (TextUtils.isEmpty(userNo)) {
            userNo = spUtil.getUserId();
        }

        // openRightLayout toggles the drawer, so here it closes the drawer when it is open.
        openRightLayout();
        mDate = date;
        if (!TextUtils.isEmpty(type)) {
            String typeStr = type.substring(1);
            getRouteStat(mDate, userNo, typeStr);
        } else {
            getRouteStat(mDate, userNo, "");
        }

    }

    @Override
    public void onClickCancel() {
        openRightLayout();
    }

    /**
     * Each map call makes a new RouteStatMapFragment, so replaceFragment takes its not-added
     * branch and swaps in a fresh fragment with the bundle. The list case does nothing.
     */
    private void switchPage(int type, Bundle arg) {
        switch (type) {
            case show_type_map://地图页面
                showType = show_type_map;
                routeStatMapFragment = new RouteStatMapFragment();
                imgbtnRight.setImageResource(R.mipmap.topbar_view_list);
                replaceFragment(routeStatMapFragment, arg);
                break;
            case show_type_list://列表页面

                break;
        }
    }

    private void replaceFragment(BaseFragment fragment, Bundle arg) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment already added only reloads with the new bundle. Otherwise it gets the bundle
        // as arguments and replaces the container, also while the screen is stopped (its state
        // saved): a recreated screen loads the points again in onCreate.
        if (fragment.isAdded()) {
            if (fragment instanceof RouteStatMapFragment) {
                routeStatMapFragment.loadData(arg);
            }
        } else {
            fragment.setArguments(arg);
            fragmentTransaction.replace(R.id.fvFragment, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void openRightLayout() {
        // Closes the drawer when it is open, and otherwise opens it.
        if (dlLayout.isDrawerOpen(rvChooseMenu)) {
            dlLayout.closeDrawer(rvChooseMenu);
        } else {
            dlLayout.openDrawer(rvChooseMenu);
        }
    }

    private void getRouteStat(String date, String userNo, String typeStr) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getlocate");
        requestInfo.addString("type", "attendance");
        HashMap<String, String> map = new HashMap<>();
        // Sends the keys userno, date and code, where code is a comma-joined list of type codes or
        // empty.
        map.put("userno", userNo);
        map.put("date", date);
        map.put("code", typeStr);
        requestInfo.addString("para", map);
        // Creates a new HttpQpwa for each request.
        HttpQpwa httpQpwa = new HttpQpwa(this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String str) {
                // A reply to a screen already left or turned (destroyed) has no fragments to show.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A 200 reply with a body is parsed as a RouteStat list and shown. Any other reply
                // clears the list, still redraws the map page with null data, and passes the
                // message to T.showShort.
                if (200 == code && str != null) {
                    routeStatList = JSONUtils.fromJsonArray(str, new TypeToken<List<RouteStat>>() {
                    });
                    initMapData(routeStatList);
                } else {
                    routeStatList = null;
                    initMapData(routeStatList);
                    T.showShort(message);
                }
            }

            @Override
            public void onFailed(int errorcode, String message) {
                Log.e("errorcode=" + errorcode + " msssage=" + message);
                // errorcode 40004 takes the showErrorNet path and every other code the
                // showErrorServer path, while the page and the list stay as they were.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }

            }
        });
    }

    private void initMapData(List<RouteStat> routeStatList) {
        Bundle bundle = new Bundle();
        // The list, possibly null, goes to the map fragment under the key "data".
        bundle.putSerializable("data", (Serializable) routeStatList);
        bundle.putString("str", "aaaaaa");
        switchPage(showType, bundle);
    }
}
