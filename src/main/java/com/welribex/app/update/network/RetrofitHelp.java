/*
 * Lazily builds and caches one Retrofit proxy of RESTApi whose methods return RxJava Observables
 * of the raw reply text. The base URL property is read only on the first getApi call, so setting
 * it later has no effect on the cached proxy.
 */
package com.welribex.app.update.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit client of the update service. Its host is http://download.example:9654/ unless the
 * system property "afieldserviceoa.base.url" names another base URL (ending in "/").
 */
public class RetrofitHelp {
    public static final String BASE_URL_PROPERTY = "afieldserviceoa.base.url";
    public static final String BASE_URL = "http://download.example:9654/";

    private static RESTApi api;

    /**
     * Synchronized so two threads making the first call cannot each build a proxy.
     */
    public static synchronized RESTApi getApi() {
        if (api == null) {
            // Retrofit rejects a base URL whose path does not end in "/" with an
            // IllegalArgumentException here, so a bad property value fails on the first call.
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(RESTApi.class);
        }
        return api;
    }
}
