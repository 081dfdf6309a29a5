/*
 * Shows a dimmed popup, as wide as the screen, offering navigation in either the Baidu or the
 * Gaode map app from a start point to a named destination. Callers first pass coordinates with
 * setStartEndPostion and then call showPopWindow. Tapping either option dismisses the popup and
 * hands the stored coordinates and name to MapRouteManagerUtil, but only if that app is installed.
 * Cancel only dismisses.
 */
package com.welribex.app.afieldserviceoa.core.map;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.DeminUtils;
import com.welribex.app.afieldserviceoa.utils.MapRouteManagerUtil;
import com.welribex.app.afieldserviceoa.utils.T;

public class RouteMapPopuWindow {
    public PopupWindow popupWindow;
    private Activity activity;
    TextView mTvRoutWithBaidu;
    TextView mTvRoutWithAMap;
    LatLng mStartPosition;
    LatLng mEndPosition;
    String mEndName;

    public RouteMapPopuWindow(final Activity activity) {
        this.activity = activity;

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        View popupView = LayoutInflater.from(activity).inflate(R.layout.popu_layoutroutemap, null);

        // Subtracts the status bar height; e.g. a 1920-pixel-high display with a 60-pixel status
        // bar gives a popup 1860 pixels tall.
        int screenHeight = outMetrics.heightPixels - DeminUtils.getStatusBarHeight(activity);
        popupWindow = new PopupWindow(popupView, outMetrics.widthPixels, screenHeight);
        // 设置背景颜色变暗
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //取消按钮
        popupView.findViewById(R.id.popu_route_cancel).setOnClickListener(v -> dissmiss());
        //高德地图
        mTvRoutWithAMap = popupView.findViewById(R.id.popu_route_gaode);
        // Dismisses first and then starts navigation, so if the app is missing the popup is
        // already closed when the install prompt appears.
        mTvRoutWithAMap.setOnClickListener(v -> {
            dissmiss();
            startMapRoutWithGaode();
        });
        //百度地图
        mTvRoutWithBaidu = popupView.findViewById(R.id.popu_route_baidu);
        mTvRoutWithBaidu.setOnClickListener(v -> {
            dissmiss();
            startMapRoutWithBaidu();
        });
    }

    /**
     * Stores the endpoints read by both start methods. It must be called before either option is
     * tapped, because those methods read the latitude and longitude of mStartPosition and
     * mEndPosition directly.
     */
    public void setStartEndPostion(LatLng start, LatLng end, String name) {
        mStartPosition = start;
        mEndPosition = end;
        mEndName = name;
    }

    public void startMapRoutWithBaidu() {
        // Returns without opening anything when the Baidu app is absent, after passing the install
        // prompt to T.showShort.
        if (!MapRouteManagerUtil.haveBaiduMap()) {
            T.showShort("请先安装百度地图客户端");
            return;
        }
        // Argument order differs between the two utility calls: here the activity comes before the
        // destination name, while the Gaode call takes the name first.
        MapRouteManagerUtil.openBaiduMapToGuide(mStartPosition.latitude, mStartPosition.longitude,
                mEndPosition.latitude, mEndPosition.longitude, activity, mEndName);
    }

    public void startMapRoutWithGaode() {
        if (!MapRouteManagerUtil.haveGaodeMap()) {
            T.showShort("请先安装高德地图客户端");
            return;
        }
        MapRouteManagerUtil.openGaodeMapToGuide(mStartPosition.latitude, mStartPosition.longitude,
                mEndPosition.latitude, mEndPosition.longitude, mEndName, activity);
    }

    /**
     * Does nothing if the popup is already showing, so repeated taps do not show it twice.
     */
    public void showPopWindow(View view) {
        if (popupWindow.isShowing()) {
            return;
        }
        // The negative y offset lifts the popup by title_height from the anchor's bottom edge;
        // e.g. an anchor ending at y=200 with a 48-pixel title height puts the popup top at y=152.
        popupWindow.showAsDropDown(view, 0, (int) (0 - activity.getResources().getDimension(R.dimen.title_height)));
    }

    public void dissmiss() {
        // The isShowing guard lets the cancel button and both option handlers call this without
        // checking state themselves.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
