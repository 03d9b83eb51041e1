package com.elderix.libbase.http.callback;

/**
 * Upload progress: bytes written so far of the total, called from the upload thread.
 */
public interface IProgressCallBack {

    void onProgress(long current, long total);
}
