package com.zallerio.livetoolsdk.util;

/**
 * Image helpers of the live SDK.
 */
public class ImageUtils {

    /**
     * Turns a segmentation mask (0 background .. 1 person) into opaque grey ARGB pixels, one per
     * value, so that a filter can read the mask from any colour channel.
     */
    public static int[] nativeConvertMaskToPixels(float[] mask, int length) {
        int[] pixels = new int[length];
        for (int i = 0; i < length; i++) {
            int value = Math.round(Math.max(0f, Math.min(1f, mask[i])) * 255);
            pixels[i] = 0xFF000000 | (value << 16) | (value << 8) | value;
        }
        return pixels;
    }
}
