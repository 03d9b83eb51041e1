package com.elderix.libbase.http.callback;

import com.elderix.libbase.http.exception.HttpException;
import com.elderix.libbase.http.model.IApiResult;

/**
 * onStart, then the parsed answer or an error, then onComplete; all on the main thread.
 */
public interface IHttpCallBack<T> {

    void onStart();

    void onSuccess(IApiResult<T> result);

    void onSuccess(T data);

    void onError(HttpException e);

    void onComplete();
}
