/*
 * Retrofit endpoint declarations for the update module. The version-check and statistics calls
 * return the response body as an RxJava Observable of String. downFile returns a Call marked
 * @Streaming, so the APK body is read from the network as it is consumed rather than buffered in
 * memory. Its @Url parameter lets it take a full download address.
 */
package com.welribex.app.update.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RESTApi {

    /**
     * @param verNum 当前app版本号
     * @return 升级信息
     */
    @GET("qpwa-app/app/versionUpdate.jhtml")
    Observable<String> getUpdateInfo(@Query("verNum") int verNum,
                                     @Query("appCode") String appCode,
                                     @Query("verSource") int verSource);

    @GET
    @Streaming
    Call<ResponseBody> downFile(@Url String apkUrl);

    @GET("qpwa-app/app/saveMobileInfo.jhtml")
    Observable<String> postStatistics(@Query("para") String para);

    /**
     *
     * @param deviceType 平台标识
     * @param appCode 应用标识
     * @return Json String
     */
    @GET("api/common/version")
    Observable<String> newUpdateVersion(@Query("deviceType") String deviceType,
                                        @Query("appCode") String appCode);

}
