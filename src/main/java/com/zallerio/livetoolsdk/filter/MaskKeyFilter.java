/*
 * Multiplies every channel of the frame, alpha included, by the red value of the mask texture, so
 * the output is premultiplied and its alpha follows the mask.
 */
package com.zallerio.livetoolsdk.filter;

import com.zallerio.livetoolsdk.filter.base.TwoInputFilterV2;

/**
 * Keeps the pixels the mask (second input) marks as person and makes the rest transparent.
 */
public class MaskKeyFilter extends TwoInputFilterV2 {

    /**
     * A mask value of 0.5 turns an opaque white pixel (1,1,1,1) into (0.5,0.5,0.5,0.5).
     */
    public static final String MASK_KEY_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "void main() {\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float mask = texture2D(inputImageTexture2, textureCoordinate2).r;\n" +
            "    gl_FragColor = vec4(color.rgb * mask, color.a * mask);\n" +
            "}";

    public MaskKeyFilter() {
        super(MASK_KEY_FRAGMENT_SHADER);
    }
}
