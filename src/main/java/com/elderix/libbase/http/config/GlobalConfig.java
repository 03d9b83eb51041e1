/*
 * Collects the settings shared by all requests through chained setters, and reset() turns them
 * into one OkHttpClient and the Retrofit ApiService that Request calls. The setters only record
 * values, so reset() must follow the last setter and come before the first request.
 */
package com.elderix.libbase.http.config;

import android.content.Context;

import com.elderix.libbase.http.apiservice.ApiService;
import com.elderix.libbase.http.cache.converter.GsonDiskConverter;
import com.elderix.libbase.http.cookie.CookieManger;
import com.elderix.libbase.http.model.HttpHeaders;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Settings shared by every request: base URL, common headers, interceptors, cookies. reset()
 * builds the client and the ApiService from them.
 */
public class GlobalConfig {

    private final Context mContext;
    /**
     * Copied into each Request by its build(), so changes here reach requests built afterwards.
     */
    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    /**
     * Added to the client in insertion order, which is the order OkHttp runs them in.
     */
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private String mBaseUrl;
    private CookieManger mCookieManger;
    /**
     * Only stored; reset() does not use it.
     */
    private GsonDiskConverter mDiskConverter;
    private ApiService mApiService;

    public GlobalConfig(Context context) {
        mContext = context;
    }

    public GlobalConfig setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public GlobalConfig addCommonHeaders(HttpHeaders headers) {
        // Adds or overwrites by header name, and headers already here under other names stay.
        mCommonHeaders.putAll(headers);
        return this;
    }

    public GlobalConfig addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
        return this;
    }

    public GlobalConfig setCookieManger(CookieManger cookieManger) {
        mCookieManger = cookieManger;
        return this;
    }

    public GlobalConfig setCacheDiskConverter(GsonDiskConverter converter) {
        mDiskConverter = converter;
        return this;
    }

    /**
     * Each call builds a new client and service. Later requests pick up the new service, while
     * calls already started keep the old one.
     */
    public void reset() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Without a cookie manager, OkHttp's default jar keeps no cookies.
        if (mCookieManger != null) {
            builder.cookieJar(mCookieManger);
        }
        for (Interceptor interceptor : mInterceptors) {
            builder.addInterceptor(interceptor);
        }
        // Retrofit rejects a null or malformed base URL, so setBaseUrl must come first. Only the
        // RxJava2 call adapter is added, so the service returns raw ResponseBody, as
        // Request.createRequest expects.
        mApiService = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public Context getContext() {
        return mContext;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
