package com.alibaba.android.mnnkit.entity;

/**
 * Stand-in for MNNKit's image formats (MNNKit is not served here).
 */
public enum MNNCVImageFormat {
    YUV_NV21
}
