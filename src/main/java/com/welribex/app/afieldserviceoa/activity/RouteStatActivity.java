/*
 * Shows route statistics for a date either on a map or as a list, with a right-hand drawer for
 * choosing the date and type filters. onCreate injects the annotated views, puts the choice
 * fragment into the drawer and requests the default data. Each successful response is stored in
 * routeStatList and handed through initMapData and switchPage to whichever view showType selects.
 * The top-right button flips showType and re-sends the stored list to the other fragment without a
 * new request, while confirming in the drawer sends a new request with the chosen date and type
 * codes.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.RouteStat;
import com.welribex.app.afieldserviceoa.bean.RouteStatChoose;
import com.welribex.app.afieldserviceoa.fragment.BaseFragment;
import com.welribex.app.afieldserviceoa.fragment.RouteStatChooseFragment;
import com.welribex.app.afieldserviceoa.fragment.RouteStatListFragment;
import com.welribex.app.afieldserviceoa.fragment.RouteStatMapFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：路线统计
 */
@ContentView(R.layout.view_routestat)
public class RouteStatActivity extends BaseFragmentActivity implements RouteStatChooseFragment.OnChooseFragmentListener {
    /***************  instance variable ***************/
    private final int show_type_map = 0;// 显示地图标识
    /**
     * Both are compile-time constants, which is what lets switchPage use them as case labels.
     */
    private final int show_type_list = 1;// 显示list标识
    /**
     * Starts as map, so the first result appears on the map; only switchPage changes it.
     */
    private int showType = show_type_map;//当前显示 地图型 默认
    /***************  instance object ***************/
    private RouteStatMapFragment routeStatMapFragment;//地图
    /**
     * Created once in onCreate and reused, unlike the map fragment, which switchPage creates anew
     * on every switch to the map.
     */
    private RouteStatListFragment routeStatListFragment;//列表
    private RouteStatChooseFragment routeStatChooseFragment;//右边选择框
    /**
     * Set only in onClickOk; the default query in onCreate takes its date from the choice fragment
     * instead.
     */
    private String mDate;// 选择日期
    @ViewInject(R.id.main_drawer_layout)
    private DrawerLayout drawerLayout;// drawerlayout根布局
    @ViewInject(R.id.layout_right)
    private RelativeLayout rvRight;//右边选择框根容器
    @ViewInject(R.id.button_right)
    private ImageButton imgbtnRight;//右按钮
    @ViewInject(R.id.rvChooseMenu)
    private RelativeLayout rvChooseMenu;//右边选择框
    /**
     * Replaced by each successful response, set to null when the response code is not 200 or the
     * body is null, and passed unchanged to either fragment when the view is toggled.
     */
    private List<RouteStat> routeStatList;//多条路线统计数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化地图
        SDKInitializer.initialize(getApplicationContext());
        ViewUtils.inject(this);
        routeStatListFragment = new RouteStatListFragment();
        routeStatChooseFragment = new RouteStatChooseFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.rvChooseMenu, routeStatChooseFragment).commit();
        //默认查询
        getRouteStat(routeStatChooseFragment.getDate(), spUtil.getUserId(), "");
    }

    @OnClick(R.id.button_left)
    public void onClickBack(View v) {
        finish();
    }

    @OnClick(R.id.layout_right)
    public void onClickRight(View v) {
        // Sends the last loaded list, possibly null, to the other view; no network request is
        // made.
        if (showType == show_type_map) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) this.routeStatList);
            switchPage(show_type_list, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) this.routeStatList);
            switchPage(show_type_map, bundle);

        }
    }

    @OnClick(R.id.search_btn)
    public void onClickChoose(View v) {
        openRightLayout();
    }

    @Override
    public void onClickOk(List<RouteStatChoose> list, String date, List<com.welribex.app.afieldserviceoa.bean.BinderSuperInfo> binderInfos) {
        // Joins the checked type codes behind leading commas that substring(1) strips, e.g.
        // checked codes A and C give ",A,C" and then "A,C"; with nothing checked the empty string
        // is sent.
        StringBuffer code = new StringBuffer();
        for (RouteStatChoose data : list) {
            if (data.isCheck) {
                code.append(",");
                code.append(data.typeCode);
            }
        }
        // openRightLayout toggles, so this closes the drawer when it is open.
        openRightLayout();
        // The view toggle stays hidden until a response reaches onSuccess and initMapData shows it
        // again.
        rvRight.setVisibility(View.GONE);
        mDate = date;
        if (!TextUtils.isEmpty(code)) {
            String typeCode = code.substring(1);
            //查询路线统计
            getRouteStat(mDate, spUtil.getUserId(), typeCode);
        } else {
            getRouteStat(mDate, spUtil.getUserId(), "");
        }

    }

    @Override
    public void onClickCancel() {
        openRightLayout();
    }

    /**
     * 更换页面
     *
     * @param type
     */
    private void switchPage(int type, Bundle bundle) {
        // Sets showType, switches the right button's icon to the view reachable next, and hands
        // the bundle to the chosen fragment.
        switch (type) {
            case show_type_map:
                showType = show_type_map;
                // Because the instance is new each time, replaceFragment always takes its
                // not-added branch for the map.
                routeStatMapFragment = new RouteStatMapFragment();
                imgbtnRight.setImageResource(R.mipmap.topbar_view_list);
                replaceFragment(routeStatMapFragment, bundle);
                break;
            case show_type_list:
                showType = show_type_list;
                imgbtnRight.setImageResource(R.mipmap.topbar_view_map);
                replaceFragment(routeStatListFragment, bundle);
                break;
        }
    }

    private void replaceFragment(android.support.v4.app.Fragment fragment, Bundle bundle) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment already added gets the new data through loadData instead of being replaced;
        // one not added receives the bundle as its arguments and is placed into fvFragment.
        if (fragment.isAdded()) {
            if (fragment instanceof RouteStatListFragment) {
                routeStatListFragment.loadData(bundle);
            }
            if (fragment instanceof RouteStatMapFragment) {
                routeStatMapFragment.loadData(bundle);
            }
        } else {
            fragment.setArguments(bundle);
            ft.replace(R.id.fvFragment, fragment);
            ft.commit();
        }
    }


    /**
     * 打开右侧菜单栏
     */
    public void openRightLayout() {
        // Works as a toggle, closing the drawer when open and opening it otherwise, so each caller
        // depends on the drawer's current state.
        if (drawerLayout.isDrawerOpen(rvChooseMenu)) {
            drawerLayout.closeDrawer(rvChooseMenu);
        } else {
            drawerLayout.openDrawer(rvChooseMenu);
        }
    }

    /**
     * 获取线路统计
     */
    private void getRouteStat(String date, String userNo, String code) {
        // Sends fixed oper and type values plus a para map of userno, date and code; code is the
        // empty string when no type is chosen.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getlocate");
        info.addString("type", "attendance");
        Map<String, String> params = new HashMap<>();
        params.put("userno", userNo);
        params.put("date", date);
        params.put("code", code);
        info.addString("para", params);

        HttpQpwa<String> httpQpwa = new HttpQpwa<>(RouteStatActivity.this);
        // Both onSuccess paths go through initMapData, so the current view is refreshed even when
        // the list ends up null.
        httpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                // Only code 200 with a non-null body is parsed; anything else clears the list,
                // still redraws the current view and shows the server message as a toast.
                if (200 == code && result != null) {
                    routeStatList = JSONUtils.fromJsonArray(result, new TypeToken<List<RouteStat>>() {
                    });
                    initMapData(routeStatList);
                } else {
                    routeStatList = null;
                    initMapData(routeStatList);
                    Toast.makeText(RouteStatActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Failures leave routeStatList and the current view unchanged and only show an
                // error message.
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                // 40004：无网络
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }


    /**
     * Makes the toggle button visible again and shows the list in whichever view showType
     * currently selects.
     */
    private void initMapData(List<RouteStat> list) {
        rvRight.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) list);
        bundle.putString("str", "aaaaaa");
        switchPage(showType, bundle);
    }

}
