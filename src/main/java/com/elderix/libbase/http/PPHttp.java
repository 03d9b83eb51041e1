package com.elderix.libbase.http;

import com.elderix.libbase.http.config.GlobalConfig;
import com.elderix.libbase.http.request.IRequestMethod;
import com.elderix.libbase.http.request.Request;
import com.elderix.libbase.http.request.RequestMethod;

/**
 * Entry of the request library: holds the global config and builds requests through RequestMethod.
 */
public class PPHttp {

    private static final PPHttp INSTANCE = new PPHttp();
    private static final IRequestMethod REQUEST_METHOD = new RequestMethod();
    private GlobalConfig mGlobalConfig;
    private boolean mDebug;

    public static PPHttp getInstance() {
        return INSTANCE;
    }

    public PPHttp init(GlobalConfig config) {
        mGlobalConfig = config;
        return this;
    }

    /**
     * With debug on, every answer is written to the log.
     */
    public PPHttp debug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public GlobalConfig getGlobalConfig() {
        return mGlobalConfig;
    }

    public static Request get(String url) {
        return REQUEST_METHOD.doGet(url);
    }

    public static Request post(String url) {
        return REQUEST_METHOD.doPost(url);
    }
}
