/*
 * Runs a fragment shader within GPUImageFilter's lifecycle. onInit looks up the two uniform
 * locations, onInitialized sends the stored level, and onOutputSizeChanged sets the one-texel step
 * from the output size. setBeautyLevel both stores the level and sends it through GPUImageFilter's
 * setFloat, which queues the value until the next draw.
 */
package com.zallerio.livetoolsdk.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Skin smoothing: each pixel is mixed, by the beauty level, with the average of its neighbours
 * weighted by how alike their colours are, so edges stay sharp.
 */
public class GPUImageBeautyFilter extends GPUImageFilter {

    /**
     * Samples a 5x5 grid spaced two texels apart, reaching up to 4 texels away, with weight
     * exp(-20 x squared colour distance). The centre counts once before the loop and again at i =
     * j = 0. Example: a neighbour 0.1 away in each channel has squared distance 0.03 and weight
     * exp(-0.6) ≈ 0.55, while one 0.5 away weighs exp(-15), almost nothing.
     */
    public static final String BEAUTY_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec2 singleStepOffset;\n" +
            "uniform float beautyLevel;\n" +
            "void main() {\n" +
            "    vec4 center = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 sum = center.rgb;\n" +
            "    float weights = 1.0;\n" +
            "    for (int i = -2; i <= 2; i++) {\n" +
            "        for (int j = -2; j <= 2; j++) {\n" +
            "            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(i), float(j)) * singleStepOffset * 2.0).rgb;\n" +
            "            float w = exp(-dot(c - center.rgb, c - center.rgb) * 20.0);\n" +
            "            sum += c * w;\n" +
            "            weights += w;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = vec4(mix(center.rgb, sum / weights, beautyLevel), center.a);\n" +
            "}";

    private int singleStepOffsetLocation;
    private int beautyLevelLocation;
    /**
     * Mixes in 42% of the smoothed colour until setBeautyLevel changes it; 0 leaves the image
     * unchanged.
     */
    private float beautyLevel = 0.42f;

    public GPUImageBeautyFilter() {
        super(NO_FILTER_VERTEX_SHADER, BEAUTY_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        beautyLevelLocation = GLES20.glGetUniformLocation(getProgram(), "beautyLevel");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setBeautyLevel(beautyLevel);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // One texel in texture coordinates; for example, an output 720 wide gives 1/720
        // horizontally.
        setFloatVec2(singleStepOffsetLocation, new float[]{1f / width, 1f / height});
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
        setFloat(beautyLevelLocation, beautyLevel);
    }
}
