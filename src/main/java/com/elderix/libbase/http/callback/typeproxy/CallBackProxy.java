/*
 * Hands CallTypeProxy the type the answer's data is parsed into, found by reflection on the
 * callback object's class, and keeps the callback for delivery.
 */
package com.elderix.libbase.http.callback.typeproxy;

import com.elderix.libbase.http.callback.IHttpCallBack;
import com.elderix.libbase.http.model.IApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Takes the data type from the callback's own type argument, e.g. UserData for
 * new EduHttpCallBack&lt;UserData&gt;() {}, or List&lt;HomeData&gt;.
 */
public abstract class CallBackProxy<T extends IApiResult<R>, R> extends CallTypeProxy<T, R> {

    private final IHttpCallBack<R> mHttpCallBack;

    public CallBackProxy(IHttpCallBack<R> httpCallBack) {
        super(dataType(httpCallBack));
        mHttpCallBack = httpCallBack;
    }

    public IHttpCallBack<R> getHttpCallBack() {
        return mHttpCallBack;
    }

    private static Type dataType(Object callBack) {
        // Walks up from the callback's class to the first superclass declared with type arguments.
        // For an anonymous new HttpCallBack<UserData>() {} that is HttpCallBack<UserData>, which
        // gives UserData. A null callback, or a hierarchy without type arguments, yields Object.
        for (Class<?> c = callBack == null ? Object.class : callBack.getClass(); c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // A type variable or wildcard, as in a generic subclass passing its own T through,
                // cannot be resolved here, so Object is used.
                return argument instanceof Class || argument instanceof ParameterizedType ? argument : Object.class;
            }
        }
        return Object.class;
    }
}
