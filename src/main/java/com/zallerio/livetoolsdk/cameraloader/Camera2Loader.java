/*
 * Opens the camera of the chosen facing, picks a YUV output size from the view's size, and keeps
 * frames flowing into an ImageReader through a repeating preview request. onResume and
 * switchCamera each release whatever is open and then call setUpCamera; the open callback of
 * setUpCamera starts the capture session. onPause only releases. Every camera, session and image
 * callback is posted to the main-looper handler. getCameraOrientation combines the display
 * rotation with the sensor orientation of the current facing.
 */
package com.zallerio.livetoolsdk.cameraloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * The camera through camera2: opens the back or front camera, reads YUV_420_888 frames from an
 * ImageReader and hands them on as NV21, on the main thread.
 */
public class Camera2Loader extends CameraLoader {

    private static final String TAG = "Camera2Loader";
    /**
     * Used only when the camera reports no YUV_420_888 output sizes.
     */
    private static final int DEFAULT_WIDTH = 640, DEFAULT_HEIGHT = 480;

    private final Context mContext;
    private final CameraManager mCameraManager;
    /**
     * Passed to openCamera, createCaptureSession, setRepeatingRequest and the image listener, so
     * their callbacks run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession;
    private ImageReader mImageReader;
    /**
     * Set by each setUpCamera and null when no lens of the facing exists; characteristic then
     * looks the id up by facing instead.
     */
    private String mCameraId;
    /**
     * Starts on the back lens; switchCamera toggles it between the two LENS_FACING values.
     */
    private int mCameraFacing = CameraCharacteristics.LENS_FACING_BACK;
    /**
     * Kept from onResume for choosePreviewSize, which runs later, once the device has opened.
     */
    private int mViewWidth, mViewHeight;

    public Camera2Loader(Context context) {
        mContext = context;
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public void onResume(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
        // Closes anything still open first, so that a second onResume without onPause replaces the
        // device instead of opening another one next to it.
        releaseCamera();
        setUpCamera();
    }

    @Override
    public void onPause() {
        releaseCamera();
    }

    @Override
    public void switchCamera() {
        // The facing is flipped before setUpCamera so that its lookup finds the other lens.
        mCameraFacing = isFrontCamera() ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
        releaseCamera();
        setUpCamera();
    }

    @Override
    public int getCameraOrientation() {
        // Display rotation in degrees; ROTATION_0 and any other value give 0.
        int degrees = 0;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Null when no camera matches or access fails; it is then treated as 0.
        Integer sensor = characteristic(CameraCharacteristics.SENSOR_ORIENTATION);
        int orientation = sensor == null ? 0 : sensor;
        // The front lens adds the display rotation and the back lens subtracts it, and the +360
        // keeps the result non-negative. For example, a back sensor at 90 with the display at 270
        // gives (90 - 270 + 360) % 360 = 180, and a front sensor at 270 with the display at 90
        // gives 0.
        return isFrontCamera() ? (orientation + degrees) % 360 : (orientation - degrees + 360) % 360;
    }

    @Override
    public boolean isFrontCamera() {
        return mCameraFacing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    /**
     * Reads one characteristic of the current camera; gives null when no camera of the facing
     * exists or CameraAccessException is thrown, so every caller must handle null.
     */
    private <T> T characteristic(CameraCharacteristics.Key<T> key) {
        try {
            String id = mCameraId != null ? mCameraId : getCameraId(mCameraFacing);
            return id == null ? null : mCameraManager.getCameraCharacteristics(id).get(key);
        } catch (CameraAccessException e) {
            return null;
        }
    }

    /**
     * Gives the first id, in getCameraIdList order, whose LENS_FACING equals facing, or null when
     * no camera has it.
     */
    private String getCameraId(int facing) throws CameraAccessException {
        for (String id : mCameraManager.getCameraIdList()) {
            Integer lensFacing = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (lensFacing != null && lensFacing == facing) {
                return id;
            }
        }
        return null;
    }

    /**
     * The camera permission is not checked here; if it is missing, openCamera throws a
     * SecurityException, which the catch below only logs.
     */
    @SuppressLint("MissingPermission")
    private void setUpCamera() {
        try {
            mCameraId = getCameraId(mCameraFacing);
            if (mCameraId == null) {
                Log.e(TAG, "no camera facing " + mCameraFacing);
                return;
            }
            // Opening is asynchronous: nothing streams until onOpened stores the device and builds
            // the session.
            mCameraManager.openCamera(mCameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mCameraDevice = camera;
                    startCaptureSession();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // After a disconnect or an error the device is only closed, with no retry;
                    // frames stop until the next onResume or switchCamera.
                    camera.close();
                    mCameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    mCameraDevice = null;
                }
            }, mHandler);
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "open camera: " + e);
        }
    }

    private void startCaptureSession() {
        Size size = choosePreviewSize();
        // The reader holds at most two images, so each one must be closed before the reader can
        // deliver more.
        mImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
        mImageReader.setOnImageAvailableListener(reader -> {
            // acquireLatestImage returns the newest frame and drops older ones, so a slow listener
            // skips frames instead of queueing them; it gives null when no frame is pending.
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            if (onPreviewFrameListener != null) {
                // The NV21 copy and the listener both run on the main thread, once per frame.
                onPreviewFrameListener.onPreviewFrame(toNv21(image), image.getWidth(), image.getHeight());
            }
            // Frees the reader's slot; without this the two-image limit stops delivery.
            image.close();
        }, mHandler);
        try {
            // The reader's surface is the only output of the session, so there is no on-screen
            // preview, only frames.
            mCameraDevice.createCaptureSession(Collections.singletonList(mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The device may have been closed by releaseCamera or an error callback before
                    // the session finished configuring.
                    if (mCameraDevice == null) {
                        return;
                    }
                    mCaptureSession = session;
                    try {
                        CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        builder.addTarget(mImageReader.getSurface());
                        // Repeats until the session is closed, with no per-capture callback.
                        session.setRepeatingRequest(builder.build(), null, mHandler);
                    } catch (CameraAccessException e) {
                        Log.e(TAG, "start preview: " + e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // Only logged, with no retry.
                    Log.e(TAG, "capture session failed");
                }
            }, mHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "create session: " + e);
        }
    }

    /**
     * The smallest YUV size that still covers the view (frames are landscape, the view portrait),
     * else the largest one offered.
     */
    private Size choosePreviewSize() {
        StreamConfigurationMap map = characteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Falls back to 640x480 when the map is missing or offers no YUV size.
        Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.YUV_420_888);
        if (sizes == null || sizes.length == 0) {
            return new Size(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
        // Example: for a 1080x1920 view, longSide is 1920 and shortSide 1080. From the sizes
        // 1280x720, 1920x1080 and 4032x3024, the loop picks 1920x1080. For a 2160x3840 view, no
        // size covers it, so the result is 4032x3024.
        int longSide = Math.max(mViewWidth, mViewHeight), shortSide = Math.min(mViewWidth, mViewHeight);
        Size best = null, largest = sizes[0];
        for (Size size : sizes) {
            // The products are taken as long so that area comparisons cannot overflow int.
            long area = (long) size.getWidth() * size.getHeight();
            if (area > (long) largest.getWidth() * largest.getHeight()) {
                largest = size;
            }
            // Width is held against the long side and height against the short side; among the
            // sizes that cover both, the smallest area wins.
            if (size.getWidth() >= longSide && size.getHeight() >= shortSide
                    && (best == null || area < (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }

    /**
     * Closes the session, then the device it runs on, then the reader whose surface they fed. Each
     * field is nulled, so a repeated call does nothing.
     */
    private void releaseCamera() {
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }

    /**
     * YUV_420_888 planes (any row and pixel stride) to NV21: the Y plane, then V and U interleaved.
     */
    static byte[] toNv21(Image image) {
        int width = image.getWidth(), height = image.getHeight();
        // Full-size luma plus two quarter-size chroma planes; for example, 640x480 needs 307,200 +
        // 153,600 = 460,800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        // Luma goes to offset 0, packed with no gaps.
        copyPlane(planes[0], width, height, nv21, 0, 1);
        // Plane 2 of YUV_420_888 is V. NV21 puts V first in each chroma pair, so V goes to the
        // even bytes after the luma and U to the odd bytes on the next line.
        copyPlane(planes[2], width / 2, height / 2, nv21, width * height, 2);
        copyPlane(planes[1], width / 2, height / 2, nv21, width * height + 1, 2);
        return nv21;
    }

    private static void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int outStride) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride(), pixelStride = plane.getPixelStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Example: chroma width 320, rowStride 704 and pixelStride 2 make row 1, column 3
                // read buffer index 704 + 6 = 710 and write out[offset + 646]. The absolute get
                // leaves the buffer position unchanged.
                out[offset + (row * width + col) * outStride] = buffer.get(row * rowStride + col * pixelStride);
            }
        }
    }
}
