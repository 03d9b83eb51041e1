/*
 * Adds a second texture input to a GPUImageFilter through an inner InputTexture that owns one
 * attribute, one sampler, one texture unit and one coordinate buffer. setBitmap keeps the bitmap
 * and queues its upload with runOnDraw, so GL work runs on the render thread. onInit looks up the
 * locations, onInitialized queues the kept bitmap again, onDrawArraysPre binds texture and
 * coordinates before each draw, and onDestroy deletes the texture. The constructor sets NORMAL
 * rotation so coordinates exist before any draw.
 */
package com.zallerio.livetoolsdk.filter.base;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * A filter with a second image input. Unlike GPUImage's two-input filter, every setBitmap uploads
 * the new bitmap, so the input can change on each frame (a mask).
 */
public class TwoInputFilterV2 extends GPUImageFilter {

    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    private final InputTexture input2 = new InputTexture(2, GLES20.GL_TEXTURE3);

    public TwoInputFilterV2(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }

    public TwoInputFilterV2(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onInit() {
        super.onInit();
        input2.init();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        input2.reload();
    }

    public void setBitmap(Bitmap bitmap) {
        input2.setBitmap(bitmap);
    }

    /**
     * The last bitmap setBitmap accepted; null before any, and after recycleBitmap.
     */
    public Bitmap getBitmap() {
        return input2.bitmap;
    }

    /**
     * The uploaded texture is not deleted, so the last uploaded image keeps drawing until another
     * setBitmap; an upload still queued for this bitmap is skipped by its isRecycled check.
     */
    public void recycleBitmap() {
        input2.recycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        input2.destroy();
    }

    @Override
    protected void onDrawArraysPre() {
        input2.bind();
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        input2.setRotation(rotation, flipHorizontal, flipVertical);
    }

    /**
     * One extra input: attribute inputTextureCoordinateN, sampler inputImageTextureN, its own
     * texture unit and texture coordinates.
     */
    protected class InputTexture {
        private final int index;
        private final int unit;
        private int attribute;
        private int uniform;
        /**
         * loadTexture gets this id as the texture to reuse: NO_TEXTURE makes the first upload
         * create one, and later uploads write into the same id.
         */
        private int texture = OpenGlUtils.NO_TEXTURE;
        private ByteBuffer coordinates;
        private Bitmap bitmap;

        protected InputTexture(int index, int unit) {
            this.index = index;
            this.unit = unit;
        }

        protected void init() {
            // Names are built from the index, so index 2 needs inputTextureCoordinate2 and
            // inputImageTexture2 declared in the shader.
            attribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate" + index);
            uniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + index);
            GLES20.glEnableVertexAttribArray(attribute);
        }

        /**
         * After onDestroy the texture is NO_TEXTURE, so a kept bitmap is queued again to create a
         * new one; with no bitmap yet nothing happens.
         */
        protected void reload() {
            if (bitmap != null) {
                setBitmap(bitmap);
            }
        }

        protected void setBitmap(final Bitmap newBitmap) {
            // A null or recycled bitmap is ignored, leaving the previous bitmap and texture in
            // place.
            if (newBitmap == null || newBitmap.isRecycled()) {
                return;
            }
            bitmap = newBitmap;
            // The recycled check repeats because the bitmap can be recycled between queueing and
            // the draw, for example by recycleBitmap.
            runOnDraw(() -> {
                if (!newBitmap.isRecycled()) {
                    // Activates this input's unit so loadTexture's binding lands on it and not on
                    // whichever unit was active.
                    GLES20.glActiveTexture(unit);
                    texture = OpenGlUtils.loadTexture(newBitmap, texture, false);
                }
            });
        }

        protected void recycle() {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }

        /**
         * GL ignores deleting texture 0 (NO_TEXTURE), so destroying before any upload has no
         * effect.
         */
        protected void destroy() {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = OpenGlUtils.NO_TEXTURE;
        }

        protected void bind() {
            GLES20.glEnableVertexAttribArray(attribute);
            GLES20.glActiveTexture(unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // The sampler takes the unit number, not the enum: GL_TEXTURE3 - GL_TEXTURE0 = 3.
            GLES20.glUniform1i(uniform, unit - GLES20.GL_TEXTURE0);
            // Rewinds the buffer before GL reads it: two floats per vertex, tightly packed.
            coordinates.position(0);
            GLES20.glVertexAttribPointer(attribute, 2, GLES20.GL_FLOAT, false, 0, coordinates);
        }

        protected void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
            // Eight floats, four (u,v) corners, go into a direct native-order buffer of 8 x 4 = 32
            // bytes, as glVertexAttribPointer reads client memory directly.
            float[] buffer = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
            ByteBuffer bytes = ByteBuffer.allocateDirect(buffer.length * 4).order(ByteOrder.nativeOrder());
            bytes.asFloatBuffer().put(buffer);
            coordinates = bytes;
        }
    }
}
