package com.alibaba.android.mnnkit.actor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mnnkit.entity.MNNCVImageFormat;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;

/**
 * Stand-in for MNNKit's PortraitSegmentor (no served package, no model here): a plain segmentor
 * that computes its mask from the frame it is given. A pixel is background as far as its colour
 * is close to a green screen, person otherwise; the 216x384 mask stands upright.
 */
public class PortraitSegmentor {

    public static final int MASK_WIDTH = 216, MASK_HEIGHT = 384;

    public static void createInstanceAsync(Context context, InstanceCreatedListener<PortraitSegmentor> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSucceeded(new PortraitSegmentor()));
    }

    /**
     * Mask values 0 (background) to 1 (person) for an NV21 frame that must turn by orientation
     * degrees to stand upright.
     */
    public float[] inference(byte[] data, int width, int height, MNNCVImageFormat format, int orientation, MNNFlipType flipType) {
        float[] mask = new float[MASK_WIDTH * MASK_HEIGHT];
        for (int my = 0; my < MASK_HEIGHT; my++) {
            for (int mx = 0; mx < MASK_WIDTH; mx++) {
                float u = (mx + 0.5f) / MASK_WIDTH, v = (my + 0.5f) / MASK_HEIGHT;
                if (flipType == MNNFlipType.FLIP_Y) {
                    u = 1 - u;
                }
                float sx, sy;
                switch (orientation) {
                    case 90:
                        sx = v;
                        sy = 1 - u;
                        break;
                    case 180:
                        sx = 1 - u;
                        sy = 1 - v;
                        break;
                    case 270:
                        sx = 1 - v;
                        sy = u;
                        break;
                    default:
                        sx = u;
                        sy = v;
                        break;
                }
                int x = Math.min(width - 1, (int) (sx * width)), y = Math.min(height - 1, (int) (sy * height));
                int uv = width * height + (y / 2) * width + (x / 2) * 2;
                int cr = (data[uv] & 0xFF) - 128, cb = (data[uv + 1] & 0xFF) - 128;
                // green has both chroma parts well below neutral
                float greenness = Math.min(-cr, -cb) / 40f;
                mask[my * MASK_WIDTH + mx] = 1 - Math.max(0f, Math.min(1f, greenness));
            }
        }
        return mask;
    }

    public void release() {
    }
}
