package com.elderix.libbase.http.callback.typeproxy;

import com.elderix.libbase.http.model.IApiResult;

import java.lang.reflect.Type;

/**
 * Carries the type that the data of an answer is parsed into.
 */
public abstract class CallTypeProxy<T extends IApiResult<R>, R> {

    private final Type mType;

    public CallTypeProxy(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }
}
