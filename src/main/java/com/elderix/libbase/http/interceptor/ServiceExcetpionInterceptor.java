/*
 * Lets a subclass look at the body text of every answer and return that response, or a
 * replacement, through onInterceptor.
 */
package com.elderix.libbase.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads each answer's body, without consuming it, and hands it to onInterceptor.
 */
public abstract class ServiceExcetpionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // peekBody with Long.MAX_VALUE copies the whole body into memory and leaves the original
        // stream unread for the later parsing.
        return onInterceptor(chain, request, response, response.peekBody(Long.MAX_VALUE).string());
    }

    public abstract Response onInterceptor(Chain chain, Request request, Response response, String body) throws IOException;
}
