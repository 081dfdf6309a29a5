/*
 * Obtains one position fix from the Baidu location SDK and hands it to a callback supplied by the
 * caller. The constructor builds and starts the LocationClient at once, with a 1000 ms scan span
 * and GPS and address lookup on. MyLocationListener turns each result into a GetLocationInfo. GPS,
 * network and offline fixes get code 200 plus coordinates and address parts; every other type gets
 * code 0 and nothing else. Each branch stops the client after its callback, so a started client
 * delivers one result.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;

public class GetLoaction {
    private LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    private Context context;
    public BDLocationListener myListener = new MyLocationListener();
    private GetMyLocationListener getMyLocation;
    boolean isFirstLoc = true;

    /**
     * The callback is dereferenced for every result with no null check, so a null callback fails
     * on the first fix. Location starts as soon as the object is built.
     */
    public GetLoaction(Context context, GetMyLocationListener myLocation) {
        this.context = context;
        this.getMyLocation = myLocation;
        initLocation();
    }

    /**
     * 定位SDK监听函数
     */
    class MyLocationListener implements BDLocationListener {

        /**
         * A new GetLocationInfo is made per result, so a failure result carries code 0 and default
         * values in every other field.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            GetLocationInfo getLocationInfo = new GetLocationInfo();


            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                getLocationInfo.address = location.getAddrStr();
                getLocationInfo.code = 200;
                getLocationInfo.lat = location.getLatitude();
                getLocationInfo.lon = location.getLongitude();
                getLocationInfo.provice = location.getProvince();
                getLocationInfo.city = location.getCity();
                getLocationInfo.district = location.getDistrict();
                getLocationInfo.street = location.getStreet();
                getLocationInfo.streetNumber = location.getStreetNumber();
                getMyLocation.getMyLocation(getLocationInfo);
                // Stopping here cancels the 1000 ms repeat set in initLocation, so only the first
                // fix is reported.
                mLocClient.stop();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                getLocationInfo.address = location.getAddrStr();
                getLocationInfo.code = 200;
                getLocationInfo.lat = location.getLatitude();
                getLocationInfo.lon = location.getLongitude();
                getLocationInfo.provice = location.getProvince();
                getLocationInfo.city = location.getCity();
                getLocationInfo.district = location.getDistrict();
                getLocationInfo.street = location.getStreet();
                getLocationInfo.streetNumber = location.getStreetNumber();
                getMyLocation.getMyLocation(getLocationInfo);
                mLocClient.stop();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                getLocationInfo.address = location.getAddrStr();
                getLocationInfo.code = 200;
                getLocationInfo.lat = location.getLatitude();
                getLocationInfo.lon = location.getLongitude();
                getLocationInfo.provice = location.getProvince();
                getLocationInfo.city = location.getCity();
                getLocationInfo.district = location.getDistrict();
                getLocationInfo.street = location.getStreet();
                getLocationInfo.streetNumber = location.getStreetNumber();
                getMyLocation.getMyLocation(getLocationInfo);
                mLocClient.stop();
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                getLocationInfo.code = 0;
                getMyLocation.getMyLocation(getLocationInfo);
                mLocClient.stop();
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                getLocationInfo.code = 0;
                getMyLocation.getMyLocation(getLocationInfo);
                // Only this failure type also shows a message to the user; the callback still sees
                // nothing but code 0.
                T.showShort("网络不通导致定位失败，请检查网络是否通畅");
                mLocClient.stop();
            } else if (location.getLocType() == 62) {
                getLocationInfo.code = 0;
                getMyLocation.getMyLocation(getLocationInfo);
                mLocClient.stop();
            } else {
                getLocationInfo.code = 0;
                getMyLocation.getMyLocation(getLocationInfo);
                mLocClient.stop();
            }
        }
    }

    /**
     * The SDK note requires this to run on the main thread. The listener is registered before
     * start(), so no result arrives before the listener can receive it.
     */
    private void initLocation() {
        //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
        mLocClient = new LocationClient(context);
        //注册监听函数
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public interface GetMyLocationListener {
        void getMyLocation(GetLocationInfo getLocationInfo);
    }
}
