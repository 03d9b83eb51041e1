/*
 * Composites three textures in one shader pass: the camera frame from the main input, a mask whose
 * red channel weighs it, and a background image from the third input that ThreeInputFilter adds.
 */
package com.zallerio.livetoolsdk.filter;

import com.zallerio.livetoolsdk.filter.base.ThreeInputFilter;

/**
 * Puts the person the mask (second input) marks over a background image (third input).
 */
public class MaskAndImageFilter extends ThreeInputFilter {

    /**
     * mix(background, color, mask) gives the background where the red value is 0, the frame where
     * it is 1 and a blend between; a mask value of 0.25 yields 75% background and 25% frame.
     */
    public static final String MASK_AND_IMAGE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "varying highp vec2 textureCoordinate3;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D inputImageTexture3;\n" +
            "void main() {\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float mask = texture2D(inputImageTexture2, textureCoordinate2).r;\n" +
            "    lowp vec4 background = texture2D(inputImageTexture3, textureCoordinate3);\n" +
            "    gl_FragColor = mix(background, color, mask);\n" +
            "}";

    public MaskAndImageFilter() {
        super(MASK_AND_IMAGE_FRAGMENT_SHADER);
    }
}
