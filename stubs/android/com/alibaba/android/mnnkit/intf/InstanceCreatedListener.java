package com.alibaba.android.mnnkit.intf;

/**
 * Stand-in for MNNKit's callback of an instance creation.
 */
public interface InstanceCreatedListener<T> {

    void onSucceeded(T instance);

    void onFailed(int code, Error error);
}
