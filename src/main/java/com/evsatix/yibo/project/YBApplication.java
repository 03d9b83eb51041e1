package com.evsatix.yibo.project;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;
import com.elderix.libbase.config.PP;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.interceptor.TokenExceptionInterceptor;
import com.evsatix.yibo.project.common.manager.DbHelper;
import com.evsatix.yibo.project.common.manager.UserManager;

/**
 * The start: utilcode, the request library (base URL from the base_url setting, the token
 * interceptors) and the database, before any screen opens.
 */
public class YBApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PP.init(this)
                .withEduHttp(this, getString(R.string.base_url), debug, new TokenExceptionInterceptor(),
                        chain -> chain.proceed(chain.request().newBuilder()
                                .header("XX-Token", UserManager.getInstance().getUserToken())
                                .build()))
                .config();
        DbHelper.initDb(this);
    }
}
