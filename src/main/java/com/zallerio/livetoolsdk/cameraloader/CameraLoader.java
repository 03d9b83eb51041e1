package com.zallerio.livetoolsdk.cameraloader;

/**
 * A camera that hands each preview frame, as NV21, to its listener.
 */
public abstract class CameraLoader {

    protected OnPreviewFrameListener onPreviewFrameListener;

    /**
     * Opens the current camera for a view of this size.
     */
    public abstract void onResume(int width, int height);

    public abstract void onPause();

    /**
     * Swaps front and back.
     */
    public abstract void switchCamera();

    /**
     * Degrees the frames must turn to stand upright on the display.
     */
    public abstract int getCameraOrientation();

    public abstract boolean isFrontCamera();

    public void setOnPreviewFrameListener(OnPreviewFrameListener onPreviewFrameListener) {
        this.onPreviewFrameListener = onPreviewFrameListener;
    }

    public interface OnPreviewFrameListener {
        void onPreviewFrame(byte[] data, int width, int height);
    }
}
