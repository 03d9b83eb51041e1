/*
 * Describes one HTTP call and runs it. Chained setters gather parameters and a life cycle.
 * createRequest copies in the global config and common headers, then picks the ApiService method
 * that matches the HTTP method. The execute variants hand the resulting Observable to HttpRxUtil:
 * the callback forms subscribe at once through CallBackSubsciber and return the Disposable, while
 * the Type forms return the Observable unsubscribed. The boolean passed down tells HttpRxUtil
 * whether to run synchronously.
 */
package com.elderix.libbase.http.request;

import android.content.Context;

import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.apiservice.ApiService;
import com.elderix.libbase.http.callback.IHttpCallBack;
import com.elderix.libbase.http.callback.typeproxy.CallBackProxy;
import com.elderix.libbase.http.callback.typeproxy.CallTypeProxy;
import com.elderix.libbase.http.config.GlobalConfig;
import com.elderix.libbase.http.model.HttpHeaders;
import com.elderix.libbase.http.model.IApiResult;
import com.elderix.libbase.http.model.RequestMethodModel;
import com.elderix.libbase.http.subsciber.CallBackSubsciber;
import com.elderix.libbase.http.utils.HttpRxUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * One call: URL, method, parameters (query string for GET, PUT and DELETE, form body for POST),
 * the common headers, and an optional life cycle that drops the callback.
 */
public class Request implements IRequest {

    private final String mUrl;
    private final RequestMethodModel mMethod;
    /**
     * Insertion-ordered, so a repeated key keeps its first position but takes the last value.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final HttpHeaders mHttpHeaders = new HttpHeaders();
    private Observable<?> mLifeCycle;
    /**
     * Kept so that the no-argument execute variants can reuse the callback given to an earlier
     * call.
     */
    private IHttpCallBack mHttpCallBack;
    private GlobalConfig mConfig;

    public Request(String url, RequestMethodModel method) {
        mUrl = url;
        mMethod = method;
    }

    public Request params(Map<String, String> params) {
        mParams.putAll(params);
        return this;
    }

    /**
     * Once lifeCycle emits, the call is dropped and its callback hears nothing more.
     */
    public Request lifeCycle(Observable<?> lifeCycle) {
        mLifeCycle = lifeCycle;
        return this;
    }

    public Request build() {
        // Reads the global config at build time. PPHttp.init must already have run; otherwise
        // mConfig is null and the next line throws NullPointerException.
        mConfig = PPHttp.getInstance().getGlobalConfig();
        // Runs on every createRequest, so the common headers are copied again on each execute and
        // override same-named headers set on this request.
        mHttpHeaders.putAll(mConfig.getCommonHeaders());
        return this;
    }

    public ApiService getApiService() {
        // Valid only after build() has set mConfig.
        return mConfig.getApiService();
    }

    public HttpHeaders getHttpHeaders() {
        return mHttpHeaders;
    }

    public String getRequestUrl() {
        return mUrl;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Context getContext() {
        // Reads the global config directly rather than mConfig, so it works before build().
        return PPHttp.getInstance().getGlobalConfig().getContext();
    }

    public IHttpCallBack getHttpCallBack() {
        return mHttpCallBack;
    }

    public Observable<?> getLifeCycle() {
        return mLifeCycle;
    }

    protected Observable<ResponseBody> createRequest() {
        build();
        Map<String, String> headers = getHttpHeaders().getHeadersMap();
        // GET, and any method not listed, take the default branch.
        switch (mMethod) {
            case POST:
                return getApiService().post(headers, mUrl, mParams);
            case PUT:
                return getApiService().put(headers, mUrl, mParams);
            case DELET:
                return getApiService().delete(headers, mUrl, mParams);
            default:
                return getApiService().get(headers, mUrl, mParams);
        }
    }

    @Override
    public <T> Disposable execute(IHttpCallBack<T> httpCallBack) {
        mHttpCallBack = httpCallBack;
        // The empty braces create an anonymous subclass, because CallBackProxy is abstract.
        return execute(new CallBackProxy<IApiResult<T>, T>(httpCallBack) {
        }, false);
    }

    @Override
    public <T> Disposable execute() {
        // Reuses the callback stored by an earlier execute(callBack). If there is none, the
        // proxy's type falls back to Object and the subscriber, with a null callback, stays
        // silent.
        return execute(new CallBackProxy<IApiResult<T>, T>(getHttpCallBack()) {
        }, false);
    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // The caller supplies the data type directly instead of through a callback's type
        // argument.
        return execute(new CallTypeProxy<IApiResult<T>, T>(type) {
        }, false);
    }

    @Override
    public <T> Disposable executeSyn(IHttpCallBack<T> httpCallBack) {
        mHttpCallBack = httpCallBack;
        return execute(new CallBackProxy<IApiResult<T>, T>(httpCallBack) {
        }, true);
    }

    @Override
    public <T> Disposable executeSyn() {
        return execute(new CallBackProxy<IApiResult<T>, T>(getHttpCallBack()) {
        }, true);
    }

    @Override
    public <T> Observable<T> executeSyn(Type type) {
        return execute(new CallTypeProxy<IApiResult<T>, T>(type) {
        }, true);
    }

    protected <T> Disposable execute(final CallBackProxy<? extends IApiResult<T>, T> proxy, boolean isSync) {
        Observable<T> observable = HttpRxUtil.<T>createObservable(createRequest(), proxy, this, isSync);
        // Subscribing starts the call, and the returned Disposable can cancel it.
        return observable.subscribeWith(new CallBackSubsciber<T>(getContext(), proxy.getHttpCallBack()));
    }

    protected <T> Observable<T> execute(CallTypeProxy<? extends IApiResult<T>, T> proxy, final boolean isSync) {
        return HttpRxUtil.<T>createObservable(createRequest(), proxy, this, isSync);
    }
}
