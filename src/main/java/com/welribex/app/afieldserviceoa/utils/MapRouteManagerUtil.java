/*
 * Checks whether the Gaode (Amap) or Baidu map apps are installed and hands a driving route to one
 * of them through a URI-scheme Intent. Installed package names are gathered into a static list
 * from the application's PackageManager, which is fetched once when the class loads. The Gaode
 * route first converts both points from Baidu to Amap coordinates; the Baidu route passes them
 * through as given.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.welribex.app.afieldserviceoa.LegWorkApp;

import java.util.ArrayList;
import java.util.List;

/**
 * description：地图操作发送工具类
 */

public class MapRouteManagerUtil {

    private static final String GAODE_PACKAGE_NAME = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
    private static PackageManager mPackageManager;
    /**
     * initPackageManager appends to this shared list on every haveGaodeMap or haveBaiduMap call
     * and never clears it. Entries therefore repeat across calls, which does not change the
     * contains results.
     */
    private static List<String> mPackageNames = new ArrayList<>();

    static {
        // Runs once on class load, so LegWorkApp.getApp() must already return the application by
        // the first use of this class.
        mPackageManager = LegWorkApp.getApp().getPackageManager();
    }

    private static void initPackageManager() {
        List<PackageInfo> pinfo = mPackageManager.getInstalledPackages(0);
        // With no package list, the names gathered so far are left as they are.
        if (pinfo == null) {
            return;
        }
        for (int i = 0; i < pinfo.size(); i++) {
            mPackageNames.add(pinfo.get(i).packageName);
        }
    }

    public static boolean haveGaodeMap() {
        initPackageManager();
        return mPackageNames.contains(GAODE_PACKAGE_NAME);
    }

    public static boolean haveBaiduMap() {
        initPackageManager();
        return mPackageNames.contains(BAIDU_PACKAGE_NAME);
    }

    /**
     * 发送到百度地图客户端
     */
    public static void openBaiduMapToGuide(double startLat, double startLng, double endLat, double endLng, Activity activity, String endName) {
        Intent intent = new Intent();
        // %s writes each double with Double.toString, e.g. 31.2 becomes "31.2", and endName is
        // inserted unencoded. If no app handles the scheme, startActivity throws
        // ActivityNotFoundException; haveBaiduMap lets a caller check first.
        intent.setData(Uri.parse(String.format("baidumap://map/direction?origin=latlng:%s,%s|name:当前位置&destination=latlng:%s,%s|name:%s&mode=driving",
                startLat, startLng, endLat, endLng, endName)));
        activity.startActivity(intent);
    }

    /**
     * 发送到高德地图客户端
     */
    public static void openGaodeMapToGuide(double startLat, double startLng, double endLat, double endLng, String endName, Activity activity) {

        Intent intent = new Intent();

        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");

        DPoint dStart = null;
        DPoint dEnd = null;
        CoordinateConverter converter = new CoordinateConverter(activity);
        // 百度坐标转换为高德坐标
        converter.from(CoordinateConverter.CoordType.BAIDU);
        // One converter is reused: coord sets the input point and convert returns it in Amap
        // coordinates, first for the start and then for the end. If a conversion throws, the
        // exception is only printed and the corresponding points remain null.
        try {
            converter.coord(new DPoint(startLat, startLng));
            dStart = converter.convert();

            converter.coord(new DPoint(endLat, endLng));
            dEnd = converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each DPoint was built latitude-first, so getLatitude and getLongitude fill slat/slon and
        // dlat/dlon in matching order. The remaining query values are fixed.
        intent.setData(Uri.parse(String.format("androidamap://route?sourceApplication=lework360&slat=%s&slon=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=0&style=2&sname=当前位置", dStart.getLatitude(), dStart.getLongitude(), dEnd.getLatitude(), dEnd.getLongitude(), endName)));
        activity.startActivity(intent);
    }
}
