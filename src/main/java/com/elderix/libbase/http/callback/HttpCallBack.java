package com.elderix.libbase.http.callback;

import com.elderix.libbase.http.exception.HttpException;
import com.elderix.libbase.http.model.IApiResult;

/**
 * Hands the data of a successful answer to onSuccess(T) and turns any other code into onError.
 */
public abstract class HttpCallBack<T> implements IHttpCallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(IApiResult<T> result) {
        if (result.isResultSuccess()) {
            onSuccess(result.getResultData());
        } else {
            onError(new HttpException(result.getCode(), result.getMsg()));
        }
    }

    @Override
    public void onComplete() {
    }
}
