/*
 * Requests the storage and camera permission groups together through utilcode's PermissionUtils.
 * It forwards the outcome to one of two listener interfaces.
 */
package com.evsatix.yibo.project.common.helper;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

/**
 * Asks for the storage and camera permissions the live screen needs.
 */
public class PermissionHelper {

    /**
     * Neither listener may be null, since each callback calls its listener without a check.
     */
    public static void requestStorage(final OnPermissionGrantedListener granted, final OnPermissionDeniedListener denied) {
        PermissionUtils.permission(PermissionConstants.STORAGE, PermissionConstants.CAMERA)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        granted.onPermissionGranted();
                    }

                    @Override
                    public void onDenied() {
                        denied.onPermissionDenied();
                    }
                })
                .request();
    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }
}
