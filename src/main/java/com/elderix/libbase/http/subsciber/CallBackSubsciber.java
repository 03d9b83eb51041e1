/*
 * Subscribes to a request's Observable and forwards each event to an IHttpCallBack, doing nothing
 * at any step when the callback is null. An item that is an IApiResult goes to the envelope
 * overload of onSuccess and anything else to the data overload. Any Throwable is mapped to the
 * library's HttpException before onError.
 */
package com.elderix.libbase.http.subsciber;

import android.content.Context;

import com.elderix.libbase.http.callback.IHttpCallBack;
import com.elderix.libbase.http.exception.HttpException;
import com.elderix.libbase.http.model.IApiResult;
import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;

/**
 * Delivers one request to its callback: onStart on subscribe, the answer, an error turned into an
 * HttpException, and onComplete after either.
 */
public class CallBackSubsciber<T> extends DisposableObserver<T> {

    private final IHttpCallBack mHttpCallBack;

    public CallBackSubsciber(Context context, IHttpCallBack httpCallBack) {
        mHttpCallBack = httpCallBack;
    }

    @Override
    protected void onStart() {
        if (mHttpCallBack != null) {
            mHttpCallBack.onStart();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(T t) {
        if (mHttpCallBack == null) {
            return;
        }
        // Envelope results pass through HttpCallBack's code check, which may turn them into
        // onError.
        if (t instanceof IApiResult) {
            mHttpCallBack.onSuccess((IApiResult) t);
        } else {
            mHttpCallBack.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mHttpCallBack == null) {
            return;
        }
        mHttpCallBack.onError(toHttpException(e));
        // RxJava never calls onComplete after onError, so it is called here; either way the
        // callback sees onComplete once.
        mHttpCallBack.onComplete();
    }

    @Override
    public void onComplete() {
        if (mHttpCallBack != null) {
            mHttpCallBack.onComplete();
        }
    }

    private static HttpException toHttpException(Throwable e) {
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        // A non-2xx status from Retrofit keeps its number as the code, for example "404".
        if (e instanceof retrofit2.HttpException) {
            retrofit2.HttpException http = (retrofit2.HttpException) e;
            return new HttpException(String.valueOf(http.code()), http.message());
        }
        if (e instanceof IOException) {
            return new HttpException(HttpException.CODE_NETWORK, "网络连接失败");
        }
        // An IllegalStateException is counted as a parse failure too.
        if (e instanceof JsonParseException || e instanceof IllegalStateException) {
            return new HttpException(HttpException.CODE_PARSE, "数据解析错误");
        }
        // String.valueOf turns a null message into the text "null", so the exception never carries
        // a null message.
        return new HttpException(HttpException.CODE_UNKNOWN, String.valueOf(e.getMessage()));
    }
}
