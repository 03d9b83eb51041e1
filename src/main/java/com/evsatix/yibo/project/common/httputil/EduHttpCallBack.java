/*
 * Adapts the base HTTP callback into a smaller API for screens. Failures arrive as onHttpError
 * with just a code and a message. A successful result goes to onHttpSuccessEmpty when it is null
 * or an empty list, and to onHttpSuccess otherwise. A full ApiResult wrapper can also be seen
 * through the overridable onHttpSuccess(ApiResult) overload.
 */
package com.evsatix.yibo.project.common.httputil;

import com.elderix.libbase.http.callback.HttpCallBack;
import com.elderix.libbase.http.exception.HttpException;
import com.elderix.libbase.http.model.ApiResult;
import com.elderix.libbase.http.model.IApiResult;

import java.util.List;

public abstract class EduHttpCallBack<T> extends HttpCallBack<T> {


    @Override
    public void onError(HttpException e) {
        // Unpacks the exception so subclasses get only the code and message strings.
        onHttpError(e.getCode(), e.getMessage());
    }

    /**
     * Final so every subclass keeps this empty/non-empty routing and overrides the narrower hooks
     * instead.
     */
    @Override
    public final void onSuccess(T t) {

        if (t == null) {
            onHttpSuccessEmpty();
        } else if (t instanceof List) {
            List list = (List) t;
            if (list.isEmpty()) {
                // 空列表直接回调空数据对应方法
                onHttpSuccessEmpty();
            } else {
                // 非空列表走这
                onHttpSuccess(t);
            }
        } else {
            onHttpSuccess(t);
        }
    }

    @Override
    public final void onSuccess(IApiResult<T> result) {
        super.onSuccess(result);
        // Only the concrete ApiResult type is forwarded, after the superclass call; other
        // IApiResult implementations reach no hook here.
        if (result instanceof ApiResult) {
            onHttpSuccess((ApiResult<T>) result);
        }

    }

    /**
     * 返回内容为空的回调
     */
    public void onHttpSuccessEmpty() {
    }



    /**
     * 服务器返回异常回调
     */
    public abstract void onHttpError(String code, String message);


    /**
     * 网络请求成功并且Api的data中有数据
     *
     * @param data null 不会回调在onHttpSuccessEmpty中
     */
    public abstract void onHttpSuccess(T data);


    /**
     * 获取Api
     * 想获取Api中的除Data和Code以外的数据重写这个方法
     */
    public void onHttpSuccess(ApiResult<T> result) {
    }


}
