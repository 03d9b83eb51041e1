package com.elderix.libbase.http.model;

/**
 * The server's envelope: code, msg and data.
 */
public interface IApiResult<T> {

    String getCode();

    String getMsg();

    T getResultData();

    boolean isResultSuccess();
}
