/*
 * Passes the raw OkHttp request, response and body string unchanged to the abstract
 * onHttpResponse, so subclasses work on raw responses.
 */
package com.evsatix.yibo.project.common.httputil;

import com.elderix.libbase.http.callback.IHttpResponseCallBack;

import okhttp3.Request;
import okhttp3.Response;

public abstract class EduHttpResponseCallBack implements IHttpResponseCallBack {

    @Override
    public void onResponse(final Request request, final Response response, final String responseStr) {
        onHttpResponse(request, response, responseStr);
    }

    public abstract void onHttpResponse(final Request request, final Response response, final String responseStr);

}
