package com.alibaba.android.mnnkit.entity;

/**
 * Stand-in for MNNKit's flips: FLIP_Y mirrors the frame about its vertical axis.
 */
public enum MNNFlipType {
    FLIP_NONE, FLIP_Y
}
