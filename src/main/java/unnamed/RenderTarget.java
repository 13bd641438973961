/*
 * Owns one framebuffer with an RGBA texture as its colour attachment. resize frees any previous
 * pair and makes a new one of the given size, and bind sends drawing to it until the caller binds
 * another framebuffer. Every method that touches GL needs a current GL context on the calling
 * thread.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * An offscreen frame buffer with a colour texture that content is drawn into (FrameRenderer's
 * target): bind() draws into it; resize() makes its buffers for a size.
 */
public class RenderTarget {
    private final int[] frameBuffer = new int[1];
    private final int[] texture = new int[1];
    private int width;
    private int height;

    public void resize(int width, int height) {
        // Releasing first keeps repeated resizes from leaking the old framebuffer and texture.
        release();
        this.width = width;
        this.height = height;
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // Passing null data allocates width by height storage whose contents are undefined until
        // drawn.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Because no mipmaps are made, a non-mipmap minification filter is needed, or the texture
        // would be incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
        // Binding 0 again leaves the default framebuffer current, so making the target does not
        // redirect drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextureId() {
        return texture[0];
    }

    public void release() {
        // GL never generates the name 0, so 0 marks that nothing is allocated; calling release
        // before any resize, or twice, does nothing.
        if (frameBuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, texture, 0);
            frameBuffer[0] = 0;
            texture[0] = 0;
        }
    }
}
