/*
 * Creates and caches the two Retrofit interfaces to the backend. One uses a plain OkHttp client,
 * and the other's client runs every reply through an interceptor first. Both getters are
 * synchronized on the class and build only on their first call. Every caller therefore shares one
 * instance of each, and the base URL property is read only when that first build happens.
 */
package com.welribex.b2bclient.network;

import com.welribex.b2bclient.network.interceptor.ApplicationJsonRequestInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients of RESTApiImpl. The backend is BuildConfig.HOSTNAME unless the
 * system property "afieldserviceoa.base.url" names another base URL (ending in "/").
 */
public class RetrofitHelp {
    public static final String BASE_URL_PROPERTY = "afieldserviceoa.base.url";

    /**
     * Each field stays null until its getter first succeeds and is never reset afterwards; the
     * class lock of the getters guards it.
     */
    private static RESTApi api;
    private static RESTApi apiJson;

    /**
     * For replies that already come as {"result":{...}}.
     */
    public static synchronized RESTApi getApi() {
        if (api == null) {
            api = create(new OkHttpClient.Builder().build());
        }
        return api;
    }

    /**
     * For replies that come as a bare JSON object: ApplicationJsonRequestInterceptor wraps them as
     * {"result":{...}}.
     */
    public static synchronized RESTApi getApiJson() {
        if (apiJson == null) {
            apiJson = create(new OkHttpClient.Builder()
                    .addInterceptor(new ApplicationJsonRequestInterceptor())
                    .build());
        }
        return apiJson;
    }

    /**
     * ScalarsConverterFactory converts only String and primitive bodies, and
     * RxJavaCallAdapterFactory lets methods return RxJava Observables. A base URL without its
     * trailing "/" makes Retrofit throw here, so the field stays null and the next call tries
     * again.
     */
    private static RESTApi create(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.HOSTNAME))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(RESTApi.class);
    }
}
