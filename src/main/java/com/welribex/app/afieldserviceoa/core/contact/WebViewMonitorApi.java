/*
 * Measures and reports how long a web page took. The constructor stores the start and end
 * timestamps and computes their difference once. getResponseTime then records the phone model and
 * a network label and asks for the device location. Only when that location callback fires does it
 * send every value through RESTApiImpl.getResponseTime. Both the result and any error of that
 * request are discarded, so the caller gets nothing back and nothing is retried.
 */
package com.welribex.app.afieldserviceoa.core.contact;

import android.app.Activity;
import android.app.Application;

import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.update.util.PhoneUtil;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;

public class WebViewMonitorApi {
    private long startTime;//开始时间
    private long endTime;//结束时间
    private long timeDifference;//时间差
    private String apiName;//webView的h5页面名称或者Url以及获取到的H5名称
    private Activity activity;
    private Application app;
    private String phoneModel;//手机型号
    private String  areaid;//省市区
    private String  networkEnvironment;//网络情况

    public WebViewMonitorApi(long startTime, long endTime, String apiName,Activity activity,Application app) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.apiName = apiName;
        this.activity=activity;
        this.app=app;
        // Fixed at construction, so later field changes never alter it. For example, start 1000
        // and end 1350 give 350, which is sent as "350毫秒".
        timeDifference=endTime-startTime;
    }
    public void getResponseTime()  {
        phoneModel = PhoneUtil.getModelCode();//机型
        // A code outside 0 to 4 matches no case, so networkEnvironment keeps its earlier value,
        // which is null on a first call.
        switch (PhoneUtil.getCurrentNetType(activity)){
            case 0:
                networkEnvironment="未知网络";
                break;
            case 1:
                networkEnvironment="WIfI";
                break;
            case 2:
                networkEnvironment="2G";
                break;
            case 3:
                networkEnvironment="3G";
                break;
            case 4:
                networkEnvironment="4G";
                break;
        }
        new GetLoaction(app, new GetLoaction.GetMyLocationListener() {
            @Override
            public void getMyLocation(GetLocationInfo mLocationInfo) {
                // Province, city and district are joined with no separator between them.
                areaid=mLocationInfo.provice+mLocationInfo.city+mLocationInfo.district;//省市区
                // The report is sent only from inside the location callback, so if no location is
                // delivered, nothing is reported.
                RESTApiImpl.getResponseTime(areaid, apiName, String.valueOf(startTime),
                        String.valueOf(endTime), timeDifference+"毫秒", phoneModel,
                        networkEnvironment , null)
                        .subscribe((CommonResult commonResult) -> {
                        }, (Throwable throwable) -> {
                        });
            }
        });
    }
}
