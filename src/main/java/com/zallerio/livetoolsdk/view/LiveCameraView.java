/*
 * Shows a live camera preview in a GPUImageView and renders each frame through a filter chain that
 * is rebuilt from a set of toggles. Each toggle setter changes a flag and then calls updateFilter.
 * That method builds an ordered list from the chosen colour lookup, chroma-key matting, a
 * whitening lookup, beauty smoothing and an AI mask key, and installs it as one filter group. A
 * portrait segmentor is created in the background; once it is ready and AI matting is on, every
 * preview frame is segmented and the resulting mask bitmap is swapped into the mask key filter.
 * The host must forward onResume, onPause and onDestroy, and onResume holds off starting the
 * camera until the preview view has a size.
 */
package com.zallerio.livetoolsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.alibaba.android.mnnkit.actor.PortraitSegmentor;
import com.alibaba.android.mnnkit.entity.MNNCVImageFormat;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.zallerio.livetoolsdk.R;
import com.zallerio.livetoolsdk.cameraloader.Camera2Loader;
import com.zallerio.livetoolsdk.cameraloader.CameraLoader;
import com.zallerio.livetoolsdk.filter.GPUImageBeautyFilter;
import com.zallerio.livetoolsdk.filter.Lookup64Filter;
import com.zallerio.livetoolsdk.filter.LookupFilter;
import com.zallerio.livetoolsdk.filter.MaskAndImageFilter;
import com.zallerio.livetoolsdk.filter.MaskKeyFilter;
import com.zallerio.livetoolsdk.filter.TransparentChromaKeyFilter;
import com.zallerio.livetoolsdk.filter.base.ThreeInputFilter;
import com.zallerio.livetoolsdk.filter.base.TwoInputFilterV2;
import com.zallerio.livetoolsdk.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class LiveCameraView extends RelativeLayout {
    /**
     * Set only from the asynchronous creation callback, so it stays null if creation fails or has
     * not finished; onDestroy checks for null before releasing it.
     */
    PortraitSegmentor mPortraitSegmentor;
    private final String TAG = "LiveCameraView";
    private CameraLoader mCameraLoader;
    private GPUImageView mGPUImageView;
    private Bitmap alphaBitmap = null;
    private String videoPath;
    /**
     * Working list that updateFilter clears and refills on every rebuild; it is copied into each
     * new filter group, so clearing it later does not change the group already installed.
     */
    private List<GPUImageFilter> filters = new ArrayList<>();
    /**
     * Receives a new mask bitmap on every preview frame while AI matting runs, but it joins the
     * chain only when matting is enabled, AI matting is selected and the segmentor is ready.
     */
    private MaskKeyFilter maskKeyFilter = new MaskKeyFilter();
    /**
     * Pass-through filter that fills slot 0 of candidateFilters and is installed on its own when
     * the chain would otherwise be empty.
     */
    private GPUImageFilter NO_FILTER = new GPUImageFilter();
    private GPUImageBeautyFilter beautyFilter = new GPUImageBeautyFilter();
    private GPUImageChromaKeyBlendFilter chromaKeyBlendFilter = new GPUImageChromaKeyBlendFilter();
    private boolean hasBeautyFace = false;
    private boolean isVideoPlayerBindSurface = false;
    @Deprecated
    public enum BACKGROUND_TYPE {
        VIDEO,
        IMAGE
    }
    private BACKGROUND_TYPE backgroundType = BACKGROUND_TYPE.IMAGE;
    /**
     * Size of the bitmap built from each segmentation mask; Bitmap.createBitmap needs a pixel
     * array of at least 216 × 384 = 82,944 entries, read with a row stride of 216.
     */
    public static final float MASK_WIDTH = 216f, MASK_HEIGHT = 384f;
    /**
     * initFilters fills this in a fixed order: index 0 is NO_FILTER and indices 1 to 5 are lookup
     * filters decoded from koi_1 to koi_5, which is the order selectFilter relies on.
     */
    private List<GPUImageFilter> candidateFilters = new ArrayList<>(10);

    /**
     * These four values are percentages from 0 to 100; the setters clamp them before storing, and
     * the getters return them.
     */
    private int beautyValue = 42;
    private int beautyWhite = 80;
    private int mattingSmoothPercent = 10;
    private int mattingSensitivityPercent = 40;

    private boolean enableMatting = false;
    private MaskAndImageFilter maskAndImageFilter = new MaskAndImageFilter();

    public LiveCameraView(Context context) {
        this(context, null);
    }

    public LiveCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LiveCameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Turns the enum into an index in candidateFilters, so FILTER_C gives index 3, the koi_3
     * lookup; a constant missing from the switch keeps index 0 and returns NO_FILTER.
     */
    private GPUImageFilter selectFilter(FILTER_TYPE ftp) {
        int index = 0;
        switch (ftp) {
            case NO_FILTER:
                index = 0;
                break;
            case FILTER_A:
                index = 1;
                break;
            case FILTER_B:
                index = 2;
                break;
            case FILTER_C:
                index = 3;
                break;
            case FILTER_D:
                index = 4;
                break;
            case FILTER_E:
                index = 5;
                break;
        }
        return candidateFilters.get(index);
    }

    /**
     * Creation happens in the background, so isAIReady stays false until onSucceeded runs; failure
     * is only logged. Success does not rebuild the chain, so maskKeyFilter joins it at the first
     * updateFilter call made after isAIReady turns true.
     */
    private void initAIMNN() {
        PortraitSegmentor.createInstanceAsync(getContext(),
                new InstanceCreatedListener<PortraitSegmentor>() {
                    @Override
                    public void onSucceeded(PortraitSegmentor segmentor) {
                        mPortraitSegmentor = segmentor;
                        isAIReady = true;
                        Log.d(TAG, "AI OK");
                    }

                    @Override
                    public void onFailed(int code, Error error) {
                        Log.e(TAG, "create AI: " + error);
                    }
                });
    }

    /**
     * Decodes each lookup bitmap once, while the view is constructed, and keeps the filters for
     * reuse whenever the filter type changes.
     */
    private void initFilters() {
        candidateFilters.add(NO_FILTER);
        int[] resIds = new int[]{
                R.drawable.koi_1, R.drawable.koi_2,
                R.drawable.koi_3, R.drawable.koi_4, R.drawable.koi_5
        };
        for (int resId : resIds) {
            LookupFilter lf = new LookupFilter();
            lf.setBitmap(BitmapFactory.decodeResource(getContext().getResources(), resId));
            candidateFilters.add(lf);
        }
        // whiteFilter is declared further down, but field initializers run before the constructor
        // body calls init, so it already exists here. The 0.8 intensity matches the default
        // beautyWhite of 80 percent.
        whiteFilter.setBitmap(BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.skin_lookup));
        // 美白程度
        whiteFilter.setIntensity(0.8f);
    }
    /**
     * First resets the orientation of every multi-input filter's extra inputs to unflipped, so
     * stale flips from an earlier chain do not carry over.
     */
    private void adjustFlip(List<GPUImageFilter> filters) {
        for (GPUImageFilter filter:filters){
            if (filter instanceof GPUImageTwoInputFilter){
                GPUImageTwoInputFilter f = (GPUImageTwoInputFilter) filter;
                f.setRotation(Rotation.NORMAL, false, false);
            }else if (filter instanceof TwoInputFilterV2) {
                TwoInputFilterV2 f = (TwoInputFilterV2) filter;
                f.setRotation(Rotation.NORMAL, false, false);
            }else if (filter instanceof ThreeInputFilter) {
                ThreeInputFilter f = (ThreeInputFilter) filter;
                f.setRotation(Rotation.NORMAL, false, false);
                f.setRotation2(Rotation.NORMAL, false, false);
            }
        }
        // Then flips the extra inputs vertically for filters at odd positions, leaving out the
        // last one. For a four-entry chain the loop visits indices 0 to 2, so only index 1 is
        // flipped.
        for (int i = 0; i < filters.size()-1; i++) {
            GPUImageFilter filter = filters.get(i);
            if (i % 2 == 1) {
                if (filter instanceof GPUImageTwoInputFilter){
                    GPUImageTwoInputFilter f = (GPUImageTwoInputFilter) filter;
                    f.setRotation(Rotation.NORMAL, false, true);
                } else if (filter instanceof TwoInputFilterV2) {
                    TwoInputFilterV2 f = (TwoInputFilterV2) filter;
                    f.setRotation(Rotation.NORMAL, false, true);
                } else if (filter instanceof ThreeInputFilter) {
                    ThreeInputFilter f = (ThreeInputFilter) filter;
                    f.setRotation(Rotation.NORMAL, false, true);
                    f.setRotation2(Rotation.NORMAL, false, true);
                }
            }
        }
    }

    /**
     * The order of these steps is the order of rendering. For example, FILTER_B with chroma
     * matting and beauty gives [koi_2 lookup, transparentChromaKeyFilter, beautyFilter]. Chroma
     * keying and the AI mask key never appear together. With AI matting chosen but the segmentor
     * not ready, no matting filter is added at all.
     */
    private void updateFilter() {
        filters.clear();
        if (current_filter != FILTER_TYPE.NO_FILTER)
            filters.add(selectFilter(current_filter));
        if (enableMatting && !isAIMatting) {
            filters.add(transparentChromaKeyFilter);
        }
        if (enableWhite) {
            filters.add(whiteFilter);
        }
        if (hasBeautyFace) {
            filters.add(beautyFilter);
        }
        if (enableMatting) {
            if (isAIMatting && isAIReady)
                filters.add(maskKeyFilter);
        }
        // An empty list installs NO_FILTER directly instead of an empty group. adjustFlip must run
        // before the group is built so that each position's flip matches its final index.
        if (filters.size() > 0) {
            adjustFlip(filters);
            mGPUImageView.setFilter(new GPUImageFilterGroup(new ArrayList<>(filters)));
        } else {
            mGPUImageView.setFilter(NO_FILTER);
        }
        Log.d(TAG, "filters:::" + filters.size());
    }

    /**
     * Returns false until the camera loader exists.
     */
    public boolean isFrontCamera() {
        if (mCameraLoader != null) {
            return mCameraLoader.isFrontCamera();
        }
        return false;
    }


    public enum FILTER_TYPE {
        NO_FILTER,
        FILTER_A,
        FILTER_B,
        FILTER_C,
        FILTER_D,
        FILTER_E
    }

    /**
     * Used by the non-AI matting path and tuned by the matting sensitivity and smoothing setters.
     */
    private TransparentChromaKeyFilter transparentChromaKeyFilter = new TransparentChromaKeyFilter();
    /**
     * The order matters: the layout is inflated first because initCamera and updateFilter use
     * mGPUImageView, and initFilters runs before updateFilter so that selectFilter finds its
     * entries.
     */
    private void init(Context context, AttributeSet attrs) {
        mGPUImageView = LayoutInflater.from(context).inflate(R.layout.zallerio_livecamera_view, this).
                findViewById(R.id.zallerio_gpuimage_view);
        initFilters();
        initCamera();
        initAIMNN();
        updateFilter();
    }

    private void initCamera() {
        mCameraLoader = new Camera2Loader(getContext());
        mCameraLoader.setOnPreviewFrameListener(new CameraLoader.OnPreviewFrameListener() {
            @Override
            public void onPreviewFrame(byte[] data, int width, int height) {
                    // Every frame goes to the preview first; segmentation only adds work when all
                    // three AI conditions hold.
                    mGPUImageView.updatePreviewFrame(data, width, height);
                    if (isAIReady && isAIMatting && enableMatting) {
                        int orientation = mCameraLoader.getCameraOrientation();
                        boolean needFlip = mCameraLoader.isFrontCamera();
                        // Adding 360 and then taking the remainder leaves any value from 0 to 359
                        // unchanged, for example 270 + 360 = 630, and 630 % 360 = 270.
                        if (needFlip) {
                            orientation += 360;
                        }
                        orientation %= 360;

                        // The front camera image is mirrored on the Y axis during inference so
                        // that the mask lines up with the mirrored preview.
                        float[] mask = mPortraitSegmentor.inference(data, width, height,
                                MNNCVImageFormat.YUV_NV21, orientation, needFlip ?
                                        MNNFlipType.FLIP_Y : MNNFlipType.FLIP_NONE);
                        Bitmap b = Bitmap.createBitmap(ImageUtils.nativeConvertMaskToPixels(mask, mask.length),
                                0, (int) MASK_WIDTH, (int) MASK_WIDTH, (int) MASK_HEIGHT, Bitmap.Config.ARGB_8888);
                        // The previous mask bitmap is recycled before the new one is set, so only
                        // one mask bitmap per frame is kept alive.
                        maskKeyFilter.recycleBitmap();
                        maskKeyFilter.setBitmap(b);
                    }
            }
        });
        updateGPUImageRotate();
        mGPUImageView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /**
     * Any value other than 90, 180 or 270, including 0 or a negative number, maps to NORMAL.
     */
    private Rotation getRotation(int rotation) {
        Rotation r;
        switch (rotation) {
            case 90:
                r = Rotation.ROTATION_90;
                break;
            case 180:
                r = Rotation.ROTATION_180;
                break;
            case 270:
                r = Rotation.ROTATION_270;
                break;
            default:
                r = Rotation.NORMAL;
        }
        return r;
    }

    public boolean isEnableMatting() {
        return enableMatting;
    }

    public boolean isAIMatting() {
        return isAIMatting;
    }

    /**
     * Package-private; written from the segmentor callback and read both on each preview frame and
     * in updateFilter.
     */
    boolean isAIReady = false;
    private boolean isAIMatting = false;

    public void enableAIMatting(boolean enable) {
        this.isAIMatting = enable;
        updateFilter();
    }

    /**
     * The front camera is mirrored horizontally at 0 and 180 degrees and vertically at 90 and 270
     * degrees, because those rotations swap the axes. For example, an orientation of 270 gives
     * ROTATION_270 with flipHorizontal false and flipVertical true.
     */
    private void updateGPUImageRotate() {
        Rotation rotation = getRotation(mCameraLoader.getCameraOrientation());

        boolean flipHorizontal = mCameraLoader.isFrontCamera();
        boolean flipVertical = false;
        if (flipHorizontal) {
            if (rotation == Rotation.NORMAL || rotation == Rotation.ROTATION_180) {
                flipHorizontal = true;
                flipVertical = false;
            } else {
                flipHorizontal = false;
                flipVertical = true;
            }
        }

        mGPUImageView.getGPUImage().setRotation(rotation, flipHorizontal, flipVertical);
    }

    public boolean isEnableWhite() {
        return enableWhite;
    }

    public void setEnableWhite(boolean enableWhite) {
        this.enableWhite = enableWhite;
        updateFilter();
    }

    public void setEnableMatting(boolean enableMatting) {
        this.enableMatting = enableMatting;
        updateFilter();
    }

    @Deprecated
    public void setBackgroundImage(Bitmap resource) {
        chromaKeyBlendFilter.setBitmap(resource);
        maskAndImageFilter.setBitmap2(resource);
    }

    public void setOnBeautyFace(boolean b) {
        hasBeautyFace = b;
        updateFilter();
    }

    /**
     * Clamps the value and then scales it to 0 to 1, so 42 becomes 0.42. Only the filter's level
     * changes; the chain is not rebuilt.
     */
    public void setBeautyValue(int beautyValue) {
        this.beautyValue = validPercent(beautyValue);
        Log.d("beaty", this.beautyValue + "");
        float level = range(this.beautyValue, 0f, 1f);
        beautyFilter.setBeautyLevel(level);
    }
    private boolean enableWhite = false;

    /**
     * Clamps the value and scales it to the whitening intensity, so 80 becomes 0.8; it has no
     * effect on the image unless enableWhite has put whiteFilter in the chain.
     */
    public void setBeautyWhite(int beautyWhite) {
        this.beautyWhite = validPercent(beautyWhite);
        float level = range(this.beautyWhite, 0f, 1f);
        whiteFilter.setIntensity(level);

    }

    private Lookup64Filter whiteFilter = new Lookup64Filter();


    public int getBeautyValue() {
        return beautyValue;
    }

    public int getBeautyWhite() {
        return beautyWhite;
    }


    /**
     * Clears the current GPU image before switching cameras, then recomputes rotation and
     * mirroring because front and back cameras differ in both.
     */
    public void switchCamera() {
        GPUImage gpu = mGPUImageView.getGPUImage();
        gpu.deleteImage();
        mCameraLoader.switchCamera();
        updateGPUImageRotate();
    }

    private FILTER_TYPE current_filter = FILTER_TYPE.NO_FILTER;

    public void setFilterType(FILTER_TYPE filter) {
        this.current_filter = filter;
        updateFilter();
    }


    public FILTER_TYPE getCurrentFilterType() {
        return current_filter;
    }


    public boolean isHasBeautyFace() {
        return hasBeautyFace;
    }

    @Deprecated
    public void setPlayVideo(String videoUrl) {
    }

    @Deprecated
    public void setBackgroundType(BACKGROUND_TYPE type) {
    }

    @Deprecated
    public BACKGROUND_TYPE getBackgroundType() {
        return backgroundType;
    }


    /**
     * Linear map from a percentage with integer division, which truncates: range(42, 0, 10) = 10 ×
     * 42 / 100 = 420 / 100 = 4.
     */
    protected int range(final int percentage, final int start, final int end) {
        return (end - start) * percentage / 100 + start;
    }

    /**
     * Float version of the same map; range(40, 0f, 1f) = 0.4.
     */
    protected float range(final int percentage, final float start, final float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * If the preview already has a valid layout, the camera starts at its current size. Otherwise
     * a one-shot listener waits for the preview's next layout and removes itself before starting
     * the camera, so one call starts the camera once. The listener added to this layout only logs.
     */
    public void onResume() {
        Log.d(TAG, ">>>调用onResume");
        if (ViewCompat.isLaidOut(mGPUImageView) && !mGPUImageView.isLayoutRequested()) {
            Log.d(">>>size0", mGPUImageView.getWidth() + " " + mGPUImageView.getHeight());
            mCameraLoader.onResume(mGPUImageView.getWidth(), mGPUImageView.getHeight());
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Log.d(TAG, ">>>out size1:" + getWidth() + " " + getHeight());
                }
            });
            mGPUImageView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mGPUImageView.removeOnLayoutChangeListener(this);
                    mCameraLoader.onResume(mGPUImageView.getWidth(), mGPUImageView.getHeight());
                    Log.d(TAG, ">>>out size2:" + getWidth() + " " + getHeight());
                }
            });
        }
    }

    public int getMattingSensitivityPercent() {
        return mattingSensitivityPercent;
    }

    public int getMattingSmoothPercent() {
        return mattingSmoothPercent;
    }

    /**
     * Clamps the value and gives the same scaled threshold to both chroma-key filters, so 40
     * becomes 0.4, then stores the clamped percent for the getter.
     */
    public void setMattingSensitivityPercent(int mattingSensitivityPercent) {
        int percent = validPercent(mattingSensitivityPercent);
        transparentChromaKeyFilter.setThresholdSensitivity(range(percent, 0f, 1f));
        chromaKeyBlendFilter.setThresholdSensitivity(range(percent, 0f, 1f));
        this.mattingSensitivityPercent = percent;
    }

    /**
     * Works the same way for smoothing; for example, 10 becomes 0.1 on both filters.
     */
    public void setMattingSmoothPercent(int mattingSmoothPercent) {
        int percent = validPercent(mattingSmoothPercent);
        transparentChromaKeyFilter.setSmoothing(range(percent, 0f, 1f));
        chromaKeyBlendFilter.setSmoothing(range(percent, 0f, 1f));
        this.mattingSmoothPercent = percent;
    }

    /**
     * Must be paired with onResume; the camera is released by the loader here.
     */
    public void onPause() {
        mCameraLoader.onPause();
    }

    /**
     * Releases the segmentor only if background creation has succeeded.
     */
    public void onDestroy() {
        if (mPortraitSegmentor != null)
            mPortraitSegmentor.release();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Clamps to the range 0 to 100: 150 becomes 100, -5 becomes 0, and 42 stays 42.
     */
    private int validPercent(int x) {
        if (x > 100)
            return 100;
        if (x < 0)
            return 0;
        return x;
    }


}
