/*
 * Reads the result code from HTTP 200 response bodies and reacts to some codes as a side effect.
 * It returns the response unchanged in every case, so callers still receive it.
 */
package com.evsatix.yibo.project.common.interceptor;

import com.blankj.utilcode.util.ToastUtils;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.elderix.libbase.http.interceptor.ServiceExcetpionInterceptor;
import com.elderix.libbase.http.json.JsonUtil;
import com.elderix.libbase.http.model.ApiResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenExceptionInterceptor extends ServiceExcetpionInterceptor {

    @Override
    public Response onInterceptor(Interceptor.Chain chain, Request request, Response response, String
            rep) throws IOException {

        if (response.code() == 200) {

            // Parses the whole body into ApiResult only to read its code; non-200 responses skip
            // this.
            ApiResult apiResult = JsonUtil.fromJsonToBean(rep, ApiResult.class);

            switch (apiResult.getCode()) {
                // 清除本地token和用户数据
                case "10001":
                    // Code 10001 empties the stored token and deletes the cached user row, so
                    // UserManager.isLogin reports false afterwards.
                    UserManager.getInstance().setUserToken("");
                    UserManager.getInstance().clear();

                    break;

                // Code 301 is matched but does nothing, and unlisted codes pass through the same
                // way.
                case "301":
                    break;

                case "500":
                    // Code 500 shows a short toast as well as returning the response.
                    ToastUtils.showShort("\u7cfb\u7edf\u5f02\u5e38,\u7a0d\u540e\u91cd\u8bd5");
                    break;

            }
        }
        return response;
    }


}
