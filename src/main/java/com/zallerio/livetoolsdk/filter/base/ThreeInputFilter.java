/*
 * Extends TwoInputFilterV2 with a third texture on unit GL_TEXTURE4, wired through every lifecycle
 * hook after the parent's own handling: onInit looks up its attribute and sampler, onInitialized
 * queues a kept bitmap again, onDrawArraysPre binds it and onDestroy deletes its texture. Its
 * vertex shader passes three coordinate sets so fragment shaders can sample textureCoordinate3.
 */
package com.zallerio.livetoolsdk.filter.base;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * A filter with two extra image inputs: setBitmap / setRotation for the second, setBitmap2 /
 * setRotation2 for the third.
 */
public class ThreeInputFilter extends TwoInputFilterV2 {

    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "attribute vec4 inputTextureCoordinate3;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "varying vec2 textureCoordinate3;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
            "}";

    /**
     * Index 3 selects inputTextureCoordinate3 and inputImageTexture3; unit 4 keeps it apart from
     * the second input's GL_TEXTURE3.
     */
    private final InputTexture input3 = new InputTexture(3, GLES20.GL_TEXTURE4);

    public ThreeInputFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
        // bind() reads the coordinate buffer on each draw, so it must exist before the first draw;
        // without this call it would be null.
        setRotation2(Rotation.NORMAL, false, false);
    }

    @Override
    public void onInit() {
        super.onInit();
        input3.init();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        input3.reload();
    }

    public void setBitmap2(Bitmap bitmap) {
        input3.setBitmap(bitmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        input3.destroy();
    }

    @Override
    protected void onDrawArraysPre() {
        // The parent binds the second input first; both stay bound for the same draw because they
        // use different units.
        super.onDrawArraysPre();
        input3.bind();
    }

    public void setRotation2(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        input3.setRotation(rotation, flipHorizontal, flipVertical);
    }
}
