/*
 * Draws each frame for a GLTextureView in two passes. First the subclass draws into an offscreen
 * RenderTarget. Then ImageFilter draws that target's texture to the default framebuffer. Runnables
 * queued in pendingTasks run on the render thread at the start of each frame. onSurfaceCreated
 * must run before the other callbacks, because it creates the target and the filter that they use.
 */
package com.ixdevex.epf.texture;

import android.opengl.GLES20;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.ImageFilter;
import unnamed.RenderTarget;

public abstract class FrameRenderer implements GLTextureView.Renderer {

    public ImageFilter   filter;
    public RenderTarget  renderTarget;
    /**
     * Other threads add tasks while synchronized on this queue; tasks run in insertion order
     * before the next frame is drawn.
     */
    public final Queue<Runnable> pendingTasks = new LinkedList<>();

    @Override
    public final void onDrawFrame(GL10 gl) {
        //执行線程事件
        synchronized (pendingTasks) {
            // Runs every task queued so far; while the lock is held, other threads that try to add
            // tasks wait.
            while (!pendingTasks.isEmpty()) {
                pendingTasks.poll().run();
            }
        }

        // 使用Renderer内部的FrameBuffer作为RenderTarget
        renderTarget.bind();
        // Sizes the viewport to the target, so drawContent covers the whole offscreen buffer.
        GLES20.glViewport(0, 0, renderTarget.getWidth(), renderTarget.getHeight());
        // Renderer内容渲染
        drawContent(renderTarget);

        //使用滤镜渲染到屏幕
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Binding framebuffer 0 above sends output to the surface; the target was resized to the
        // surface size in onSurfaceChanged, so the same dimensions apply.
        GLES20.glViewport(0, 0, renderTarget.getWidth(), renderTarget.getHeight());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The filter samples the texture that drawContent just filled.
        filter.draw(renderTarget.getTextureId(), null);
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // The target and the filter are resized to the same width and height before the subclass
        // is notified.
        renderTarget.resize(width, height);
        filter.setFrameSize(width, height);
        onViewportChanged(width, height);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Every onSurfaceCreated builds a new target and filter, replacing any earlier ones;
        // filter.init runs before onInit, so subclasses can use the filter.
        renderTarget = new RenderTarget();
        filter = new ImageFilter();
        filter.init();
        onInit(config);
    }

    /**
     * Viewport改变监听
     * @param width
     * @param height
     */
    public abstract void onViewportChanged(int width, int height);

    /**
     * Render初始化事件
     * @param config
     */
    public abstract void onInit(EGLConfig config);

    /**
     * 渲染到FBO内
     * @param fbo
     */
    public abstract void drawContent(RenderTarget fbo);

    @Override
    public void finalize() throws Throwable {}
}
