/*
 * Keys out one colour in a single pass: the shader moves both the pixel and colorToReplace into
 * the Cr/Cb chroma plane and scales the pixel by how far its chroma lies from the key's. onInit
 * looks up the three uniform locations once the program is linked, and onInitialized sends the
 * values stored in the fields with those real locations, so values set before the program existed
 * are applied.
 */
package com.zallerio.livetoolsdk.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Makes the pixels close to the key colour (green) transparent; the sensitivity is how close, the
 * smoothing how soft the edge is.
 */
public class TransparentChromaKeyFilter extends GPUImageFilter {

    /**
     * Only the Cr/Cb distance is compared and luma is not. keep is 0 below thresholdSensitivity, 1
     * above thresholdSensitivity + smoothing and smooth between; with the defaults 0.4 and 0.1, a
     * distance of 0.45 gives smoothstep t = 0.5 and keep 0.5.
     */
    public static final String CHROMA_KEY_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float thresholdSensitivity;\n" +
            "uniform float smoothing;\n" +
            "uniform vec3 colorToReplace;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float maskY = 0.2989 * colorToReplace.r + 0.5866 * colorToReplace.g + 0.1145 * colorToReplace.b;\n" +
            "    float maskCr = 0.7132 * (colorToReplace.r - maskY);\n" +
            "    float maskCb = 0.5647 * (colorToReplace.b - maskY);\n" +
            "    float y = 0.2989 * color.r + 0.5866 * color.g + 0.1145 * color.b;\n" +
            "    float cr = 0.7132 * (color.r - y);\n" +
            "    float cb = 0.5647 * (color.b - y);\n" +
            "    float keep = smoothstep(thresholdSensitivity, thresholdSensitivity + smoothing, distance(vec2(cr, cb), vec2(maskCr, maskCb)));\n" +
            "    gl_FragColor = vec4(color.rgb * keep, color.a * keep);\n" +
            "}";

    private int thresholdSensitivityLocation;
    private int smoothingLocation;
    private int colorToReplaceLocation;
    /**
     * Defaults until a setter runs; they are kept in fields so onInitialized can send them again.
     */
    private float thresholdSensitivity = 0.4f;
    private float smoothing = 0.1f;
    /**
     * Pure green; no method here changes it, so it is sent only in onInitialized.
     */
    private final float[] colorToReplace = {0f, 1f, 0f};

    public TransparentChromaKeyFilter() {
        super(NO_FILTER_VERTEX_SHADER, CHROMA_KEY_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The locations exist only after super.onInit() has linked the program.
        thresholdSensitivityLocation = GLES20.glGetUniformLocation(getProgram(), "thresholdSensitivity");
        smoothingLocation = GLES20.glGetUniformLocation(getProgram(), "smoothing");
        colorToReplaceLocation = GLES20.glGetUniformLocation(getProgram(), "colorToReplace");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Runs after onInit, so the values go to the looked-up locations here.
        setThresholdSensitivity(thresholdSensitivity);
        setSmoothing(smoothing);
        setFloatVec3(colorToReplaceLocation, colorToReplace);
    }

    /**
     * Stores the value for a later onInitialized and hands it to GPUImage's setFloat, which
     * applies it on the GL thread before a draw.
     */
    public void setThresholdSensitivity(float thresholdSensitivity) {
        this.thresholdSensitivity = thresholdSensitivity;
        setFloat(thresholdSensitivityLocation, thresholdSensitivity);
    }

    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
        setFloat(smoothingLocation, smoothing);
    }
}
