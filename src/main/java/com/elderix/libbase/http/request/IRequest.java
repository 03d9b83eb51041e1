package com.elderix.libbase.http.request;

import com.elderix.libbase.http.callback.IHttpCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

/**
 * Request 所继承的接口
 */
public interface IRequest  {

    //异步请求
    <T> Disposable execute(final IHttpCallBack<T> httpCallBack);
    <T> Disposable execute();
    <T> Observable<T> execute(Type type);

    //同步请求
    <T> Disposable executeSyn(final IHttpCallBack<T> httpCallBack);
    <T> Disposable executeSyn();
    <T> Observable<T> executeSyn(Type type);



}
