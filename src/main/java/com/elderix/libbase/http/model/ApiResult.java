/*
 * Holds the server's envelope of code, message and data, where success depends on the code alone.
 */
package com.elderix.libbase.http.model;

/**
 * {"code": .., "msg": .., "data": ..}; code "1" is success.
 */
public class ApiResult<T> implements IApiResult<T> {

    private String code;
    private String msg;
    private T data;

    public ApiResult(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public T getResultData() {
        return data;
    }

    @Override
    public boolean isResultSuccess() {
        // The string is compared exactly: "1" succeeds, while "01", " 1" or a null code count as
        // failure, which HttpCallBack turns into onError.
        return "1".equals(code);
    }
}
